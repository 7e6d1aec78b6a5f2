package sat;

/**
 * Total efectivamente pagado, en pesos sin comas.
 */
public class TotalEfectivamentePagado extends ConceptoSAT
{
    public TotalEfectivamentePagado( )
    {
        super( "40001", "Total efectivamente pagado", ToolkitSAT.NUMERIC, 14 );
    }
}

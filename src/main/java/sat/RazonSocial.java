package sat;

/**
 * Razón social de la persona moral.
 */
public class RazonSocial extends ConceptoSAT
{
    public RazonSocial( )
    {
        super( "10005", "Razón social", NOMBRES + ToolkitSAT.NUMERIC + "&.,-", 150 );
    }
}

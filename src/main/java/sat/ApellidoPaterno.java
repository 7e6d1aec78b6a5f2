package sat;

/**
 * Apellido paterno de la persona física.
 */
public class ApellidoPaterno extends ConceptoSAT
{
    public ApellidoPaterno( )
    {
        super( "10002", "Apellido paterno", NOMBRES, 40 );
    }
}

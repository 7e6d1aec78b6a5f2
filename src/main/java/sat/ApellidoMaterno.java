package sat;

/**
 * Apellido materno de la persona física.
 */
public class ApellidoMaterno extends ConceptoSAT
{
    public ApellidoMaterno( )
    {
        super( "10003", "Apellido materno", NOMBRES, 40 );
    }
}

package sat;

/**
 * Nombre de la persona física.
 */
public class Nombre extends ConceptoSAT
{
    public Nombre( )
    {
        super( "10004", "Nombre", NOMBRES, 40 );
    }
}

package sat.awt;

/**
 * Campo de texto que pasa a mayúsculas las letras tecleadas.
 */
public class TextFieldUpperCaseSAT extends TextFieldSAT
{
    public TextFieldUpperCaseSAT( String charValues, int maxSize )
    {
        super( charValues, maxSize );
    }

    protected char convert( char character )
    {
        return Character.toUpperCase( character );
    }
}

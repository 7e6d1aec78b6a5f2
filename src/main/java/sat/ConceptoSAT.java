package sat;

import java.awt.TextField;

/**
 * Dato capturado con su clave, su descripción, su valor y el campo de donde se toma; valida el
 * valor contra sus caracteres permitidos y su longitud máxima.
 */
public abstract class ConceptoSAT
{
    protected static final String LETRAS  = "ABCDEFGHIJKLMNÑOPQRSTUVWXYZ";
    protected static final String NOMBRES = LETRAS + "ÁÉÍÓÚ ";

    private final String key;
    private final String description;
    private final String charValues;
    private final int    maxSize;
    private String       value;
    private TextField    source;

    protected ConceptoSAT( String key, String description, String charValues, int maxSize )
    {
        this.key         = key;
        this.description = description;
        this.charValues  = charValues;
        this.maxSize     = maxSize;
        this.value       = "";
    }

    public void setSource( TextField source )
    {
        this.source = source;
    }

    /**
     * Guarda el valor si no está vacío, si sólo tiene caracteres permitidos y si no excede la
     * longitud máxima; si no, lanza ExceptionSAT con el campo de origen
     */
    public void setValue( String value ) throws ExceptionSAT
    {
        if( value == null || value.length( ) == 0 )
            throw new ExceptionSAT( "Debe capturar " + this.description + ".", this.source );

        for( int index = 0;index < value.length( );index++ )
        {
            if( this.charValues.indexOf( value.charAt( index ) ) < 0 )
                throw new ExceptionSAT( this.description + " contiene caracteres no válidos.", this.source );
        }

        if( value.length( ) > this.maxSize )
            throw new ExceptionSAT( this.description + " no debe exceder " + this.maxSize + " caracteres.", this.source );

        String error = getError( value );

        if( error != null )
            throw new ExceptionSAT( error, this.source );

        this.value = value;
    }

    /**
     * Reglas propias de cada dato, después de las comunes: el mensaje de error, o null si el valor
     * es correcto
     */
    protected String getError( String value )
    {
        return null;
    }

    public String getValue( )
    {
        return this.value;
    }

    public String getKey( )
    {
        return this.key;
    }

    public String getDescription( )
    {
        return this.description;
    }

    public String getPrintValue( )
    {
        return this.value;
    }

    public String getCharValues( )
    {
        return this.charValues;
    }

    public int getMaxSize( )
    {
        return this.maxSize;
    }

    public String getXMLValue( )
    {
        String XML;

        XML  = "<" + "CONCEPTO" + ">";
        XML += "<" + "CLAVE"       + ">" + this.key + "</" + "CLAVE"       + ">";
        XML += "<" + "DESCRIPCION" + ">" + ToolkitSAT.getXMLFormat( this.description ) + "</" + "DESCRIPCION" + ">";
        XML += "<" + "VALOR"       + ">" + ToolkitSAT.getXMLFormat( this.value ) + "</" + "VALOR"       + ">";
        XML += "<" + "VALORIMPRESION" + ">" + ToolkitSAT.getXMLFormat( getPrintValue( ) ) + "</" + "VALORIMPRESION" + ">";
        XML += "</" + "CONCEPTO" + ">";

        return XML;
    }
}

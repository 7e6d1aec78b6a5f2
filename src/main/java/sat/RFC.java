package sat;

/**
 * RFC del contribuyente: 13 caracteres para persona física y 12 para persona moral, con una fecha
 * yyMMdd válida antes de la homoclave.
 */
public class RFC extends ConceptoSAT
{
    public RFC( )
    {
        super( "10001", "RFC", LETRAS + "&" + ToolkitSAT.NUMERIC, 13 );
    }

    protected String getError( String value )
    {
        if( !value.matches( "[A-ZÑ&]{3,4}[0-9]{6}[A-Z0-9]{3}" ) )
            return "El RFC no tiene un formato válido.";

        if( ToolkitSAT.getCalendar( value.substring( value.length( ) - 9, value.length( ) - 3 ), "yyMMdd" ) == null )
            return "La fecha del RFC no es válida.";

        return null;
    }

    public String getTipoContribuyente( )
    {
        return ToolkitSAT.VALUES_TIPO_CONTRIBUYENTE[ getValue( ).length( ) == 13 ? 0 : 1 ];
    }
}

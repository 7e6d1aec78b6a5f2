package sat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Constantes y conversiones de texto, importes, fechas y XML comunes a las aplicaciones.
 */
public class ToolkitSAT
{
    public static final String    NUMERIC                   = "0123456789";
    public static final String[ ] VALUES_TIPO_CONTRIBUYENTE = { "PERSONA FISICA", "PERSONA MORAL" };

    public static String removeSpecifiedCharacter( String text, char character )
    {
        return text.replace( String.valueOf( character ), "" );
    }

    /**
     * El número que representa el texto, o 0 si está vacío o no es numérico
     */
    public static long getLongValue( String text )
    {
        try
        {
            return Long.parseLong( text );
        }
        catch( NumberFormatException exception )
        {
            return 0;
        }
    }

    /**
     * El importe con los miles separados por comas: "12500" da "12,500"
     */
    public static String getAmountFormat( String amount )
    {
        return String.format( Locale.US, "%,d", getLongValue( amount ) );
    }

    public static String getXMLFormat( String text )
    {
        return text.replace( "&", "&amp;" ).replace( "<", "&lt;" ).replace( ">", "&gt;" ).replace( "\"", "&quot;" ).replace( "'", "&apos;" );
    }

    /**
     * La fecha leída con el patrón, o null si no es una fecha real
     */
    public static Calendar getCalendar( String date, String pattern )
    {
        SimpleDateFormat format   = new SimpleDateFormat( pattern );
        Calendar         calendar = Calendar.getInstance( );

        format.setLenient( false );

        try
        {
            calendar.setTime( format.parse( date ) );
            return calendar;
        }
        catch( ParseException exception )
        {
            return null;
        }
    }

    public static String getStringDate( Calendar calendar, String pattern )
    {
        return new SimpleDateFormat( pattern ).format( calendar.getTime( ) );
    }

    /**
     * La fecha escrita con el patrón, revisada y normalizada con el mismo patrón
     */
    public static String getStringDateFormat( String date, String pattern )
    {
        return getStringDate( getCalendar( date, pattern ), pattern );
    }
}

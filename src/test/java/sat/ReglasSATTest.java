/*
 * Unit-tests the sat rules without the applet. refusal returns the message of the ExceptionSAT a
 * value provokes; typed sets a field's text and passes one synthetic KEY_TYPED event to its
 * filter, reporting the character kept or converted, or 0 when it is dropped.
 */
package sat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.util.Locale;

import org.junit.jupiter.api.Test;

import sat.awt.TextFieldSAT;
import sat.awt.TextFieldUpperCaseSAT;

/**
 * The rules that the form's jobs rest on: the RFC, setValue's refusals, ToolkitSAT's conversions
 * and the typing filter of the text fields.
 */
class ReglasSATTest
{
    private static String refusal( ConceptoSAT concepto, String value )
    {
        return assertThrows( ExceptionSAT.class, ( ) -> concepto.setValue( value ) ).getMessage( );
    }

    /**
     * The character that the field takes for the one typed, or 0 when it drops it.
     */
    private static char typed( TextFieldSAT field, String text, char character )
    {
        KeyEvent event = new KeyEvent( field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, character );

        field.setText( text );
        // Index 0 is the listener that the TextFieldSAT constructor adds.
        field.getKeyListeners( )[ 0 ].keyTyped( event );
        return event.isConsumed( ) ? 0 : event.getKeyChar( );
    }

    @Test
    void rfcFormatDateAndKind( ) throws ExceptionSAT
    {
        RFC rfc = new RFC( );

        rfc.setValue( "LOMA850315AB1" );
        assertEquals( ToolkitSAT.VALUES_TIPO_CONTRIBUYENTE[ 0 ], rfc.getTipoContribuyente( ) );
        // "&ÑZ000229AB4" has 12 characters, so a legal entity; 000229 is 29 February 2000, a leap
        // year, while 010229 fails since 2001 is not one.
        rfc.setValue( "&ÑZ000229AB4" );
        assertEquals( ToolkitSAT.VALUES_TIPO_CONTRIBUYENTE[ 1 ], rfc.getTipoContribuyente( ) );

        assertEquals( "La fecha del RFC no es válida.", refusal( rfc, "XYZ010229AB4" ) );
        // Thirteen characters but a fourth homoclave character, so the pattern fails before the
        // date check.
        assertEquals( "El RFC no tiene un formato válido.", refusal( rfc, "LOM850315AB12" ) );
        // Refused values leave the last accepted one in place.
        assertEquals( "&ÑZ000229AB4", rfc.getValue( ) );
    }

    @Test
    void setValueRefusals( )
    {
        TextField       source  = new TextField( );
        ApellidoPaterno paterno = new ApellidoPaterno( );

        paterno.setSource( source );
        assertSame( source, assertThrows( ExceptionSAT.class, ( ) -> paterno.setValue( null ) ).getSource( ) );
        assertEquals( "Debe capturar Apellido paterno.", refusal( paterno, "" ) );
        assertEquals( "Apellido paterno contiene caracteres no válidos.", refusal( paterno, "LOPEZ2" ) );
        // Forty-one letters pass the character check and fail the length check.
        assertEquals( "Apellido paterno no debe exceder 40 caracteres.", refusal( paterno, "A".repeat( 41 ) ) );
        assertEquals( "", paterno.getValue( ) );
    }

    @Test
    void amountLongValueAndXML( )
    {
        Locale locale = Locale.getDefault( );

        // getAmountFormat fixes Locale.US, so even under a German default, which groups with ".",
        // commas are expected; the finally restores the default.
        Locale.setDefault( Locale.GERMANY );
        try
        {
            assertEquals( "1,234,567", ToolkitSAT.getAmountFormat( "1234567" ) );
        }
        finally
        {
            Locale.setDefault( locale );
        }

        assertEquals( 0, ToolkitSAT.getLongValue( "" ) );
        assertEquals( "A&amp;B &lt;C&gt; &quot;D&quot; &apos;E&apos;", ToolkitSAT.getXMLFormat( "A&B <C> \"D\" 'E'" ) );
    }

    @Test
    void textFieldFilterUpperCaseAndLength( )
    {
        TextFieldSAT          numeric = new TextFieldSAT( ToolkitSAT.NUMERIC, 3 );
        TextFieldUpperCaseSAT upper   = new TextFieldUpperCaseSAT( "ABC", 3 );

        assertEquals( '5', typed( numeric, "", '5' ) );
        assertEquals( 0, typed( numeric, "", 'a' ) );
        // "123" already fills maxSize 3, so "4" is dropped, while backspace passes as a control
        // character.
        assertEquals( 0, typed( numeric, "123", '4' ) );
        assertEquals( '\b', typed( numeric, "123", '\b' ) );
        // The filter subtracts the selected length, so with the whole text selected the new key is
        // expected to be kept.
        numeric.selectAll( );
        assertEquals( '4', typed( numeric, "123", '4' ) );
        assertEquals( 'A', typed( upper, "", 'a' ) );
        // A plain TextFieldSAT does no upper-casing, so "a" is outside "ABC" and dropped.
        assertEquals( 0, typed( new TextFieldSAT( "ABC", 3 ), "", 'a' ) );
    }
}

/*
 * Tests the credit-payment applet as its page and AWT would drive it, reaching its private
 * controls by reflection. abre builds the applet with a proxied AppletStub and runs init; escribe
 * and pulsa hand typed text and button presses to the listeners the applet registered on its own
 * controls; habilitados and exportaciones read back which controls are enabled and what the four
 * export calls return. A fresh Dialogos per test answers every modal dialog and keeps its
 * messages, so a check of dialogos.mensajes covers all dialogs the test raised, in order. captura
 * builds on continua, which builds on abre, so each capture starts from an applet opened without a
 * page RFC.
 */
package creditos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Drives a real CreditosAWT as its page and AWT do: the RFC parameter, init( ), text typed into its
 * fields, its listeners called with events from its own controls; Dialogos answers the dialogs.
 */
class CreditosAWTTest
{
    /**
     * habilitados joins enabled names in this order, so INICIAL, CAPTURA and NOMBRES must list
     * theirs in the same order with single spaces to compare equal.
     */
    private static final String[ ] CAMPOS = { "TextFieldRFC", "TextFieldConfirmarRFC", "ButtonContinuar",
        "TextFieldPaterno", "TextFieldMaterno", "TextFieldNombre", "TextFieldRazonSocial", "ComboBoxTipoImpuesto",
        "ComboBoxImpuesto", "TextFieldNumeroCredito", "TextFieldCargo", "TextFieldCantidadPagar",
        "ButtonConfirmarDatos", "ButtonBorrarTodo" };
    private static final String    INICIAL = "TextFieldRFC TextFieldConfirmarRFC ButtonContinuar";
    /**
     * TextFieldCantidadPagar appears in no expected set, so the tests expect it to stay disabled
     * and to be filled only from TextFieldCargo.
     */
    private static final String    CAPTURA = "ComboBoxTipoImpuesto ComboBoxImpuesto TextFieldNumeroCredito TextFieldCargo"
                                             + " ButtonConfirmarDatos ButtonBorrarTodo";
    /**
     * The trailing space lets NOMBRES + CAPTURA give the physical-person set as one string.
     */
    private static final String    NOMBRES = "TextFieldPaterno TextFieldMaterno TextFieldNombre ";

    /**
     * JUnit Jupiter makes a new test instance per method, so each test gets its own listener with
     * respuesta back to true.
     */
    private final Dialogos dialogos = new Dialogos( );

    @AfterEach
    void cierra( )
    {
        // Removes the global AWT listener so a later test's dialogs are not answered or recorded
        // twice.
        this.dialogos.close( );
    }

    /**
     * The proxy returns rfc for every getParameter call, whatever name is asked, so null here
     * means a page without the RFC parameter; only init runs, not start.
     */
    private static CreditosAWT abre( String rfc )
    {
        CreditosAWT applet = new CreditosAWT( );

        applet.setStub( (AppletStub) Proxy.newProxyInstance( AppletStub.class.getClassLoader( ), new Class< ? >[ ]{ AppletStub.class },
                        ( proxy, method, args ) -> method.getName( ).equals( "getParameter" ) ? rfc : null ) );
        applet.init( );
        return applet;
    }

    private static Component campo( CreditosAWT applet, String name )
    {
        try
        {
            // A wrong name or a field of another type fails the test as an AssertionError instead
            // of a checked exception.
            Field field = CreditosAWT.class.getDeclaredField( name );

            field.setAccessible( true );
            return (Component) field.get( applet );
        }
        catch( ReflectiveOperationException exception )
        {
            throw new AssertionError( exception );
        }
    }

    private static String texto( CreditosAWT applet, String name )
    {
        return ( (TextField) campo( applet, name ) ).getText( );
    }

    /**
     * The text as typed: the field's key listeners then get the release of the last key
     */
    private static void escribe( CreditosAWT applet, String name, String text )
    {
        TextField field = (TextField) campo( applet, name );

        // setText skips TextFieldSAT's keyTyped filter, so no character or length check applies to
        // the text given here.
        field.setText( text );

        // The key in the event does not match the text; the tests expect listeners to read the
        // field, e.g. Cargo "12500" should make CantidadPagar "12,500".
        for( KeyListener listener : field.getKeyListeners( ) )
            listener.keyReleased( new KeyEvent( field, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0' ) );
    }

    /**
     * On the event thread, as AWT calls it: a modal dialog then blocks that thread, never a race
     */
    private static void pulsa( CreditosAWT applet, String name )
    {
        Button button = (Button) campo( applet, name );

        try
        {
            // Each listener gets its own invokeAndWait, so a press that opens a dialog returns
            // only after Dialogos has answered it on the event thread.
            for( ActionListener listener : button.getActionListeners( ) )
                EventQueue.invokeAndWait( ( ) -> listener.actionPerformed( new ActionEvent( button, ActionEvent.ACTION_PERFORMED, button.getLabel( ) ) ) );
        }
        catch( InterruptedException | InvocationTargetException exception )
        {
            // An exception from a listener arrives wrapped in InvocationTargetException and
            // becomes the cause of the failure.
            throw new AssertionError( exception );
        }
    }

    private static String habilitados( CreditosAWT applet )
    {
        // Right after an empty open this is expected to give "TextFieldRFC TextFieldConfirmarRFC
        // ButtonContinuar".
        return Arrays.stream( CAMPOS ).filter( name -> campo( applet, name ).isEnabled( ) ).collect( Collectors.joining( " " ) );
    }

    private static List<String> exportaciones( CreditosAWT applet )
    {
        // The tests expect all four to be "*" whenever no data has been confirmed.
        return List.of( applet.appEnviaCadOriginal( ), applet.appEnviaDatos( ), applet.appEnviaImpresion( ), applet.getXMLValue( ) );
    }

    private static CreditosAWT continua( String rfc, String confirmacion )
    {
        // Opening without a parameter makes the typed fields the only source of the RFC.
        CreditosAWT applet = abre( null );

        escribe( applet, "TextFieldRFC", rfc );
        escribe( applet, "TextFieldConfirmarRFC", confirmacion );
        pulsa( applet, "ButtonContinuar" );
        return applet;
    }

    /**
     * Continuar with the RFC, then the given fields and values, Importe 12,500 and Confirmar datos.
     */
    private static CreditosAWT captura( String rfc, String... textos )
    {
        CreditosAWT applet = continua( rfc, rfc );

        // textos alternates field name and text; an odd count reads past the end of the array.
        for( int index = 0;index < textos.length;index += 2 )
            escribe( applet, textos[ index ], textos[ index + 1 ] );

        escribe( applet, "TextFieldNumeroCredito", "00123" );
        // Typed with its comma as a user would; the exports expect 12500 as value and 12,500 in
        // print.
        escribe( applet, "TextFieldCargo", "12,500" );
        pulsa( applet, "ButtonConfirmarDatos" );
        return applet;
    }

    private static CreditosAWT fisica( )
    {
        // A 13-character RFC, so a physical person and the three name fields.
        return captura( "LOMA850315AB1", "TextFieldPaterno", "LÓPEZ", "TextFieldMaterno", "MARTINEZ", "TextFieldNombre", "ANA" );
    }

    private static CreditosAWT moral( )
    {
        // A 12-character RFC, so a legal entity; the ampersand later checks XML escaping.
        return captura( "XYZ010203AB4", "TextFieldRazonSocial", "ABC & ASOCIADOS" );
    }

    @Test
    void abreVacia( )
    {
        CreditosAWT applet = abre( null );

        assertEquals( INICIAL, habilitados( applet ) );
        assertEquals( List.of( "*", "*", "*", "*" ), exportaciones( applet ) );
    }

    @Test
    void abreConElRFCDeLaPagina( )
    {
        // A lowercase page RFC is expected to be accepted, one with month 13 to leave the initial
        // state, and neither to raise a dialog.
        assertEquals( NOMBRES + CAPTURA, habilitados( abre( "loma850315ab1" ) ) );
        assertEquals( INICIAL, habilitados( abre( "LOMA851315AB1" ) ) );
        assertEquals( List.of( ), this.dialogos.mensajes );
    }

    @Test
    void continuar( )
    {
        assertEquals( NOMBRES + CAPTURA, habilitados( continua( "LOMA850315AB1", "LOMA850315AB1" ) ) );

        CreditosAWT moral = continua( "XYZ010203AB4", "XYZ010203AB4" );

        assertEquals( "TextFieldRazonSocial " + CAPTURA, habilitados( moral ) );
        // For a legal entity Panel03 is expected inside PanelPrincipal and Panel02 detached from
        // any parent.
        assertSame( campo( moral, "PanelPrincipal" ), campo( moral, "Panel03" ).getParent( ) );
        assertSame( null, campo( moral, "Panel02" ).getParent( ) );

        // A mismatched confirmation and then an impossible date each raise one dialog, checked in
        // that order below.
        assertEquals( INICIAL, habilitados( continua( "LOMA850315AB1", "LOMA850315AB2" ) ) );
        assertEquals( INICIAL, habilitados( continua( "LOMA851315AB1", "LOMA851315AB1" ) ) );
        assertEquals( List.of( "Debe confirmar correctamente su RFC", "La fecha del RFC no es válida." ), this.dialogos.mensajes );
    }

    @Test
    void importeLlenaCantidadAPagar( )
    {
        CreditosAWT applet = continua( "LOMA850315AB1", "LOMA850315AB1" );

        // Digits without commas; the copy in Cantidad a pagar is expected with the thousands
        // separator.
        escribe( applet, "TextFieldCargo", "12500" );
        assertEquals( "12,500", texto( applet, "TextFieldCantidadPagar" ) );
    }

    @Test
    void confirmarDatos( )
    {
        assertEquals( "ButtonBorrarTodo", habilitados( fisica( ) ) );

        // Answering no is expected to keep the form editable and every export at "*".
        this.dialogos.respuesta = false;
        CreditosAWT rechazada   = fisica( );

        assertEquals( NOMBRES + CAPTURA, habilitados( rechazada ) );
        assertEquals( List.of( "*", "*", "*", "*" ), exportaciones( rechazada ) );

        // Cleared so the next check sees only the two validation messages.
        this.dialogos.mensajes.clear( );
        // Without Apellido paterno the expected refusal is ConceptoSAT's empty-value message.
        captura( "LOMA850315AB1", "TextFieldNombre", "ANA" );

        // Importe is left empty, so the expected refusal says the amount must be greater than
        // zero.
        CreditosAWT sinImporte = continua( "XYZ010203AB4", "XYZ010203AB4" );

        escribe( sinImporte, "TextFieldRazonSocial", "ABC" );
        escribe( sinImporte, "TextFieldNumeroCredito", "1" );
        pulsa( sinImporte, "ButtonConfirmarDatos" );
        assertEquals( List.of( "Debe capturar Apellido paterno.", "El impuesto a cargo debe ser mayor a cero." ), this.dialogos.mensajes );
    }

    @Test
    void borrarTodo( )
    {
        CreditosAWT applet = moral( );

        // Declining keeps the data, so appEnviaDatos must differ from "*"; accepting must clear
        // the RFC, restore the initial controls and reset every export.
        this.dialogos.respuesta = false;
        pulsa( applet, "ButtonBorrarTodo" );
        assertNotEquals( "*", applet.appEnviaDatos( ) );

        this.dialogos.respuesta = true;
        pulsa( applet, "ButtonBorrarTodo" );
        assertEquals( INICIAL, habilitados( applet ) );
        assertEquals( "", texto( applet, "TextFieldRFC" ) );
        assertEquals( List.of( "*", "*", "*", "*" ), exportaciones( applet ) );
    }

    @Test
    void appEnviaCadOriginal( )
    {
        // Keys in a fixed order, empty ones kept with nothing after "=", ending in "||"; 12,500
        // appears as 12500 under 40001, 50006 and 50026.
        assertEquals( "10001=LOMA850315AB1|40001=12500|20001=|20002=|40002=|40003=|50006=12500|50026=12500|30002=00123|30003=|30004=||",
                      fisica( ).appEnviaCadOriginal( ) );
    }

    @Test
    void appEnviaDatos( )
    {
        // Only captured keys, ending in "EOF|": 10002 to 10004 for the person, 10005 instead for
        // the entity, with "&" left unescaped.
        assertEquals( "10001=LOMA850315AB1|10002=LÓPEZ|10003=MARTINEZ|10004=ANA|40001=12500|30002=00123|50006=12500|50026=12500|EOF|",
                      fisica( ).appEnviaDatos( ) );
        assertEquals( "10001=XYZ010203AB4|10005=ABC & ASOCIADOS|40001=12500|30002=00123|50006=12500|50026=12500|EOF|",
                      moral( ).appEnviaDatos( ) );
    }

    @Test
    void appEnviaImpresion( )
    {
        // Descriptions become labels, the tax name CRÉDITOS FISCALES stands alone, and amounts
        // keep their commas.
        assertEquals( "RFC:LOMA850315AB1|Apellido paterno:LÓPEZ|Apellido materno:MARTINEZ|Nombre:ANA|Total efectivamente pagado:12,500"
                      + "|CRÉDITOS FISCALES|Número de crédito:00123|Importe:12,500|Cantidad a pagar:12,500|EOF|",
                      fisica( ).appEnviaImpresion( ) );
        assertEquals( "RFC:XYZ010203AB4|Razón social:ABC & ASOCIADOS|Total efectivamente pagado:12,500"
                      + "|CRÉDITOS FISCALES|Número de crédito:00123|Importe:12,500|Cantidad a pagar:12,500|EOF|",
                      moral( ).appEnviaImpresion( ) );
    }

    @Test
    void getXMLValue( ) throws Exception
    {
        String XML = moral( ).getXMLValue( );

        // IDENTIFICACION holds 10001 to 10005 and 40001, empty name concepts included; 50001
        // carries the tax name only as print value, amounts print as $12,500.00, and "&" becomes
        // &amp;.
        assertEquals( "<?xml version=\"1.0\" ?><CREDITOS><IDENTIFICACION>"
                      + "<CONCEPTO><CLAVE>10001</CLAVE><DESCRIPCION>RFC</DESCRIPCION><VALOR>XYZ010203AB4</VALOR><VALORIMPRESION>XYZ010203AB4</VALORIMPRESION></CONCEPTO>"
                      + "<CONCEPTO><CLAVE>10002</CLAVE><DESCRIPCION>Apellido paterno</DESCRIPCION><VALOR></VALOR><VALORIMPRESION></VALORIMPRESION></CONCEPTO>"
                      + "<CONCEPTO><CLAVE>10003</CLAVE><DESCRIPCION>Apellido materno</DESCRIPCION><VALOR></VALOR><VALORIMPRESION></VALORIMPRESION></CONCEPTO>"
                      + "<CONCEPTO><CLAVE>10004</CLAVE><DESCRIPCION>Nombre</DESCRIPCION><VALOR></VALOR><VALORIMPRESION></VALORIMPRESION></CONCEPTO>"
                      + "<CONCEPTO><CLAVE>10005</CLAVE><DESCRIPCION>Razón social</DESCRIPCION><VALOR>ABC &amp; ASOCIADOS</VALOR><VALORIMPRESION>ABC &amp; ASOCIADOS</VALORIMPRESION></CONCEPTO>"
                      + "<CONCEPTO><CLAVE>40001</CLAVE><DESCRIPCION>Total efectivamente pagado</DESCRIPCION><VALOR>12500</VALOR><VALORIMPRESION>12500</VALORIMPRESION></CONCEPTO>"
                      + "</IDENTIFICACION><CONCEPTOS>"
                      + "<CONCEPTO><CLAVE>50001</CLAVE><DESCRIPCION></DESCRIPCION><VALOR></VALOR><VALORIMPRESION>CRÉDITOS FISCALES</VALORIMPRESION></CONCEPTO>"
                      + "<CONCEPTO><CLAVE>50006</CLAVE><DESCRIPCION>Importe</DESCRIPCION><VALOR>12500</VALOR><VALORIMPRESION>$12,500.00</VALORIMPRESION></CONCEPTO>"
                      + "<CONCEPTO><CLAVE>50026</CLAVE><DESCRIPCION>Cantidad a pagar</DESCRIPCION><VALOR>12500</VALOR><VALORIMPRESION>$12,500.00</VALORIMPRESION></CONCEPTO>"
                      + "<CONCEPTO><CLAVE>30002</CLAVE><DESCRIPCION>Número de crédito</DESCRIPCION><VALOR>00123</VALOR><VALORIMPRESION>00123</VALORIMPRESION></CONCEPTO>"
                      + "</CONCEPTOS></CREDITOS>", XML );
        // Parsing throws, failing the test, if the string is not well-formed XML, e.g. with an
        // unescaped "&".
        DocumentBuilderFactory.newInstance( ).newDocumentBuilder( ).parse( new ByteArrayInputStream( XML.getBytes( StandardCharsets.UTF_8 ) ) );
    }

    @Test
    void getRFC( )
    {
        assertEquals( "LOMA850315AB1", fisica( ).getRFC( ) );
    }
}

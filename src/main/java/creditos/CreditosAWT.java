/*
 * Runs a two-stage payment capture form as an applet. The first stage takes an RFC typed twice,
 * optionally prefilled from an applet parameter. setRFC validates it through the rfc value object
 * and unlocks the second stage, which holds name or business-name fields, credit number and
 * amount. setValues validates each field through its value object and, once the user accepts a
 * final dialog, sets VALUES_OK. The appEnvia* methods and getXMLValue serialize the stored values
 * as pipe-delimited text or XML and return "*" until then. reset reruns init to rebuild all state
 * and components.
 */
package creditos;

import java.applet.Applet;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import sat.ApellidoMaterno;
import sat.ApellidoPaterno;
import sat.ExceptionSAT;
import sat.Nombre;
import sat.RFC;
import sat.RazonSocial;
import sat.ToolkitSAT;
import sat.TotalEfectivamentePagado;
import sat.awt.ButtonSAT;
import sat.awt.ComboBoxSAT;
import sat.awt.LabelSAT;
import sat.awt.OptionPaneSAT;
import sat.awt.PanelSAT;
import sat.awt.TextFieldAmountSAT;
import sat.awt.TextFieldSAT;
import sat.awt.TextFieldUpperCaseSAT;

public class CreditosAWT extends Applet implements ActionListener, KeyListener
{
    /**
     * Gate for every output method. init sets it false, and only the end of setValues sets it
     * true, after the final confirmation dialog is accepted.
     */
    private boolean VALUES_OK;
    /**
     * Assigned in setRFC to row 1 of ToolkitCreditos.CLAVES_INFORMATICAS. Index 26 is read
     * directly, so that row must have at least 27 entries.
     */
    private String  [] KEYS_IMPUESTO_SELECCIONADO;
    /**
     * Parallel to KEYS_IMPUESTO_SELECCIONADO and rebuilt by setValues with the same length. Only
     * slots 6 and 26 are filled, so every other slot stays null and getXMLValue skips it.
     */
    private String  [] VALUES_IMPUESTO_SELECCIONADO;
    /**
     * Whole-number amount parsed from the Importe field with commas removed. It is recomputed on
     * each key release in that field and read again by setValues.
     */
    private long    CantidadPagar;

    /**
     * Holds the validated RFC. Its taxpayer type decides which name fields are used throughout the
     * class.
     */
    private RFC                               rfc;
    private RFC                               confirmar_rfc;
    private ApellidoPaterno                   paterno;
    private ApellidoMaterno                   materno;
    private Nombre                            nombre;
    private RazonSocial                       razon_social;
    private TotalEfectivamentePagado          total_efectivamente_pagado;
    private NumeroCredito                     numero_credito;
    private TextFieldUpperCaseSAT             TextFieldRFC;
    private TextFieldUpperCaseSAT             TextFieldConfirmarRFC;
    private ButtonSAT                         ButtonContinuar;
    private TextFieldUpperCaseSAT             TextFieldPaterno;
    private TextFieldUpperCaseSAT             TextFieldMaterno;
    private TextFieldUpperCaseSAT             TextFieldNombre;
    private TextFieldUpperCaseSAT             TextFieldRazonSocial;
    private ComboBoxSAT                       ComboBoxTipoImpuesto;
    private ComboBoxSAT                       ComboBoxImpuesto;
    private TextFieldSAT                      TextFieldNumeroCredito;
    private TextFieldAmountSAT                TextFieldCargo;
    private TextFieldAmountSAT                TextFieldCantidadPagar;
    private ButtonSAT                         ButtonConfirmarDatos;
    private ButtonSAT                         ButtonBorrarTodo;

    private PanelSAT   Panel01;
    private PanelSAT   Panel02;
    private PanelSAT   Panel03;
    private PanelSAT   Panel04;
    private PanelSAT   Panel05;
    private PanelSAT   Panel06;
    private PanelSAT   Panel07;
    private PanelSAT   Panel08;
    private PanelSAT   Panel09;
    private PanelSAT   Panel10;
    private PanelSAT   Panel11;
    private PanelSAT   PanelPrincipal;

    public void init( )
    {
        // Every field is reassigned here, so reset can call init to return the applet to its first
        // stage.
        this.VALUES_OK                  = false;
        this.VALUES_IMPUESTO_SELECCIONADO  = null;
        this.KEYS_IMPUESTO_SELECCIONADO    = null;
        this.CantidadPagar              = 0;
        this.rfc                        = new RFC( );
        this.confirmar_rfc              = new RFC( );
        this.paterno                    = new ApellidoPaterno( );
        this.materno                    = new ApellidoMaterno( );
        this.nombre                     = new Nombre( );
        this.razon_social               = new RazonSocial( );
        this.total_efectivamente_pagado = new TotalEfectivamentePagado( );
        this.numero_credito             = new NumeroCredito( );

        // Both RFC fields take the rfc value object's allowed characters and a fixed width of 13.
        // The other text fields take their limit from their own value object's getMaxSize.
        this.TextFieldRFC                 = new TextFieldUpperCaseSAT( rfc.getCharValues( ), 13 );
        this.TextFieldRFC.setEnabled( true );

        this.TextFieldConfirmarRFC        = new TextFieldUpperCaseSAT( rfc.getCharValues( ), 13 );
        this.TextFieldConfirmarRFC.setEnabled( true );

        this.ButtonContinuar              = new ButtonSAT( "Continuar" );
        this.ButtonContinuar.addActionListener( this );

        // Second-stage inputs start disabled. setRFC enables the ones matching the taxpayer type.
        this.TextFieldPaterno             = new TextFieldUpperCaseSAT( paterno.getCharValues( ), paterno.getMaxSize( ) );
        this.TextFieldPaterno.setEnabled( false );

        this.TextFieldMaterno             = new TextFieldUpperCaseSAT( materno.getCharValues( ), materno.getMaxSize( ) );
        this.TextFieldMaterno.setEnabled( false );

        this.TextFieldNombre              = new TextFieldUpperCaseSAT( nombre.getCharValues( ), nombre.getMaxSize( ) );
        this.TextFieldNombre.setEnabled( false );

        this.TextFieldRazonSocial         = new TextFieldUpperCaseSAT( razon_social.getCharValues( ), razon_social.getMaxSize( ) );
        this.TextFieldRazonSocial.setEnabled( false );

        this.ComboBoxTipoImpuesto         = new ComboBoxSAT( ToolkitCreditos.ITEMS_TIPO_IMPUESTO );
        this.ComboBoxTipoImpuesto.setEnabled( false );

        this.ComboBoxImpuesto             = new ComboBoxSAT( );
        // The tax combo gets one item, element 0 of CLAVES_INFORMATICAS row 1. This is the same
        // row setRFC later uses as the key row.
        this.ComboBoxImpuesto.addItem( ToolkitCreditos.CLAVES_INFORMATICAS[ 1 ][ 0 ] );
        this.ComboBoxImpuesto.setEnabled( false );

        this.TextFieldNumeroCredito       = new TextFieldSAT( ToolkitSAT.NUMERIC, 14 );
        this.TextFieldNumeroCredito.setEnabled( false );

        // The key listener makes keyReleased recompute the amount to pay as the charge is typed.
        this.TextFieldCargo               = new TextFieldAmountSAT( 14 );
        this.TextFieldCargo.addKeyListener( this );
        this.TextFieldCargo.setEnabled( false );

        // Stays disabled in every state. Its text is written only by setCantidadesCalculadas.
        this.TextFieldCantidadPagar       = new TextFieldAmountSAT( 20 );
        this.TextFieldCantidadPagar.setEnabled( false );

        this.ButtonConfirmarDatos         = new ButtonSAT( "Confirmar datos" );
        this.ButtonConfirmarDatos.addActionListener( this );
        // Confirm and clear stay disabled until setRFC accepts a matching RFC.
        this.ButtonConfirmarDatos.setEnabled( false );

        this.ButtonBorrarTodo             = new ButtonSAT( "Borrar todo" );
        this.ButtonBorrarTodo.addActionListener( this );
        this.ButtonBorrarTodo.setEnabled( false );

        this.rfc.setSource(                        this.TextFieldRFC );
        this.confirmar_rfc.setSource(              this.TextFieldConfirmarRFC );
        this.paterno.setSource(                    this.TextFieldPaterno );
        this.materno.setSource(                    this.TextFieldMaterno );
        this.nombre.setSource(                     this.TextFieldNombre );
        this.razon_social.setSource(               this.TextFieldRazonSocial );
        this.total_efectivamente_pagado.setSource( this.TextFieldCargo );
        this.numero_credito.setSource(             this.TextFieldNumeroCredito );

        this.Panel01 = new PanelSAT( );
        this.Panel01.addComponent( new LabelSAT( "RFC:" ),               0, 0, 1, 1,   0,   0, 0, 0, 10, 2 );
        this.Panel01.addComponent( this.TextFieldRFC,                    1, 0, 1, 1, 1.0,   0, 0, 0, 10, 2 );
        this.Panel01.addComponent( new LabelSAT( "Confirmar RFC:" ),     2, 0, 1, 1,   0,   0, 0, 0, 10, 2 );
        this.Panel01.addComponent( this.TextFieldConfirmarRFC,           3, 0, 1, 1, 1.0, 1.0, 0, 0, 10, 2 );
        this.Panel01.addComponent( this.ButtonContinuar,                 4, 0, 1, 1,   0,   0, 0, 0, 10, 2 );

        this.Panel02 = new PanelSAT( );
        this.Panel02.addComponent( new LabelSAT( "Apellido Paterno:" ),  0, 0, 1, 1,   0,   0, 0, 0, 10, 2 );
        this.Panel02.addComponent( this.TextFieldPaterno,                1, 0, 1, 1, 1.0,   0, 0, 0, 10, 2 );
        this.Panel02.addComponent( new LabelSAT( "Apellido Materno:" ),  0, 1, 1, 1,   0,   0, 0, 0, 10, 2 );
        this.Panel02.addComponent( this.TextFieldMaterno,                1, 1, 1, 1, 1.0,   0, 0, 0, 10, 2 );
        this.Panel02.addComponent( new LabelSAT( "Nombre:" ),            0, 2, 1, 1,   0,   0, 0, 0, 10, 2 );
        this.Panel02.addComponent( this.TextFieldNombre,                 1, 2, 1, 1, 1.0,   0, 0, 0, 10, 2 );

        // The business-name panel is built here but not added to PanelPrincipal. setRFC swaps it
        // in for Panel02 only for the second taxpayer type.
        this.Panel03 = new PanelSAT( );
        this.Panel03.addComponent( new LabelSAT( "Razón social:" ),      0, 0, 1, 1,   0,   0, 0, 0, 10, 2 );
        this.Panel03.addComponent( this.TextFieldRazonSocial,            1, 0, 1, 1, 1.0,   0, 0, 0, 10, 2 );

        this.Panel04 = new PanelSAT( );
        this.Panel04.addComponent( new LabelSAT( "Concepto:" ),          0, 0, 1, 1,   0,   0, 0, 0, 13, 0 );
        this.Panel04.addComponent( this.ComboBoxTipoImpuesto,            0, 1, 1, 1, 1.0,   0, 0, 0, 10, 2 );
        this.Panel04.addComponent( this.ComboBoxImpuesto,                0, 2, 1, 1, 1.0,   0, 0, 0, 10, 2 );

        this.Panel05 = new PanelSAT( );
        this.Panel05.addComponent( new LabelSAT( "Número de crédito:" ), 0, 0, 1, 1,   0,   0, 0, 0, 10, 2 );
        this.Panel05.addComponent( this.TextFieldNumeroCredito,          1, 0, 1, 1, 1.0,   0, 0, 0, 10, 2 );
        this.Panel05.addComponent( new LabelSAT( "Importe:" ),           0, 1, 1, 1,   0,   0, 0, 0, 10, 2 );
        this.Panel05.addComponent( this.TextFieldCargo,                  1, 1, 1, 1, 1.0,   0, 0, 0, 10, 2 );
        this.Panel05.addComponent( new LabelSAT( "Cantidad a pagar:" ),  0, 2, 1, 1,   0,   0, 0, 0, 10, 2 );
        this.Panel05.addComponent( this.TextFieldCantidadPagar,          1, 2, 1, 1, 1.0,   0, 0, 0, 10, 2 );

        this.Panel06 = new PanelSAT( );
        this.Panel06.addComponent( this.ButtonConfirmarDatos,            0, 0, 1, 1,   0,   0, 0, 0, 13, 0 );
        this.Panel06.addComponent( this.ButtonBorrarTodo,                1, 0, 1, 1,   0,   0, 0, 0, 13, 0 );

        this.PanelPrincipal = new PanelSAT( );
        this.PanelPrincipal.addComponent( new LabelSAT( "Ver. 2.1.0  20040518  [Creditos]" ), 0, 0, 2, 1,   0,   0, 0, 0, 13, 0 );
        this.PanelPrincipal.addComponent( this.Panel01,                  0, 1, 1, 1, 1.0,   0, 0, 0, 10, 1 );
        this.PanelPrincipal.addComponent( this.Panel02,                  0, 2, 1, 1, 1.0,   0, 0, 0, 10, 1 );
        this.PanelPrincipal.addComponent( this.Panel04,                  0, 3, 1, 1, 1.0,   0, 0, 0, 10, 1 );
        this.PanelPrincipal.addComponent( this.Panel05,                  1, 2, 1, 1, 0.5,   0, 0, 0, 10, 1 );
        this.PanelPrincipal.addComponent( this.Panel06,                  1, 3, 1, 1,   0,   0, 0, 0, 14, 0 );

        // Clears any previous children first, so a reset that reruns init does not stack a second
        // main panel.
        this.removeAll( );
        // A 1x1 GridLayout makes the single main panel fill the whole applet area.
        this.setLayout( new GridLayout( 1, 1 ) );
        this.add( this.PanelPrincipal );

        // Foco inicial en el RFC
        TextFieldRFC.requestFocus( );

        try
        {
            // The optional RFC applet parameter is uppercased to match the uppercase fields. If
            // setValue rejects it with ExceptionSAT, the empty catch skips prefilling and setRFC,
            // and the RFC stage stays open for typing.
            String parametroRFC = getParameter( "RFC" );

            if( parametroRFC != null )
                parametroRFC = parametroRFC.toUpperCase( );

            this.rfc.setValue( parametroRFC );

            // Writing the same text into both fields lets setRFC's equality check pass, so a valid
            // parameter advances the form straight to the second stage.
            TextFieldRFC.setText( parametroRFC );
            TextFieldConfirmarRFC.setText( parametroRFC );

            setRFC( );
        }
        catch( ExceptionSAT exception )
        {}
    }

    /**
     * Se obtiene cada evento de la Applet
     *
     * @param event, el evento de la applet
     */
    public void actionPerformed( ActionEvent event )
    {
        // Each check compares the event source with one button, so an event triggers at most one
        // of the three actions.
        if( event.getSource( ).equals( ButtonContinuar ) )
            setRFC( );

        if( event.getSource( ).equals( ButtonConfirmarDatos ) )
        {
            try
            {
                setValues( );
            }
            catch( ExceptionSAT exception )
            {
                // The first failing validation is shown. Its component, when the exception carries
                // one, receives focus. VALUES_OK stays false because setValues aborts before the
                // line that sets it.
                OptionPaneSAT.showMessageDialog( this.getParent( ), exception.getMessage( ), "Validación de datos" );

                if( exception.getSource( ) != null )
                    exception.getSource( ).requestFocus( );
            }
        }

        if( event.getSource( ).equals( ButtonBorrarTodo ) )
        {
            // The form is cleared only if the user accepts the confirmation dialog.
            if( OptionPaneSAT.showConfirmDialog( this.getParent( ),
                                                 "¿Está seguro de borrar todos los datos?",
                                                 "Borrar datos capturados" ) )
                reset( );
        }
    }

    /**
     * Builds a pipe-terminated key=value string from the stored values, with several fixed keys
     * sent with empty values. Amounts lose their commas, so "1,500" becomes "1500". The final
     * extra "|" makes the string end in "||". Returns "*" before confirmation.
     */
    public String appEnviaCadOriginal( )
    {
        String CadOrig = "";

        if( VALUES_OK )
        {
            CadOrig += rfc.getKey( ) + "=" + rfc.getValue( ) + "|";
            CadOrig += total_efectivamente_pagado.getKey( ) + "=" + total_efectivamente_pagado.getValue( ) + "|";
            CadOrig += "20001=|20002=|";
            CadOrig += "40002=|40003=|";
            // Slots 6 and 26 of the selected key row label the charge and the amount to pay. Both
            // are read from the text fields, not from VALUES_IMPUESTO_SELECCIONADO.
            CadOrig += KEYS_IMPUESTO_SELECCIONADO[ 6 ] + "=" + ToolkitSAT.removeSpecifiedCharacter( TextFieldCargo.getText( ), ',' ) + "|";
            CadOrig += KEYS_IMPUESTO_SELECCIONADO[ 26 ] + "=" + ToolkitSAT.removeSpecifiedCharacter( TextFieldCantidadPagar.getText( ), ',' ) + "|";
            CadOrig += numero_credito.getKey( ) + "=" + numero_credito.getValue( ) + "|";
            CadOrig += "30003=|30004=|";
            CadOrig += "|";
        }
        else
            CadOrig = "*";

        return CadOrig;
    }

    /**
     * Like appEnviaCadOriginal, but it adds the name data for the taxpayer type and a closing
     * "EOF|" entry. Returns "*" before confirmation.
     */
    public String appEnviaDatos( )
    {
        String datos = "";

        if( VALUES_OK )
        {
            datos += rfc.getKey( ) + "=" + rfc.getValue( ) + "|";

            // Type 0 is the one setRFC gives surname and name fields. Every other type emits the
            // business name instead.
            if( rfc.getTipoContribuyente( ).equals( ToolkitSAT.VALUES_TIPO_CONTRIBUYENTE[ 0 ] ) )
            {
                datos += paterno.getKey( ) + "=" + paterno.getValue( ) + "|";

                // The maternal surname is optional. It is included only when its field is
                // non-empty, matching the condition setValues uses to store it.
                if( TextFieldMaterno.getText( ).length( ) > 0 )
                    datos += materno.getKey( ) + "=" + materno.getValue( ) + "|";

                datos += nombre.getKey( ) + "=" + nombre.getValue( ) + "|";
            }
            else
                datos += razon_social.getKey( ) + "=" + razon_social.getValue( ) + "|";

            datos += total_efectivamente_pagado.getKey( ) + "=" + total_efectivamente_pagado.getValue( ) + "|";
            datos += numero_credito.getKey( ) + "=" + numero_credito.getValue( ) + "|";
            datos += KEYS_IMPUESTO_SELECCIONADO[ 6 ] + "=" + ToolkitSAT.removeSpecifiedCharacter( TextFieldCargo.getText( ), ',' ) + "|";
            datos += KEYS_IMPUESTO_SELECCIONADO[ 26 ] + "=" + ToolkitSAT.removeSpecifiedCharacter( TextFieldCantidadPagar.getText( ), ',' ) + "|";
            datos += "EOF" + "|";
        }
        else
            datos = "*";

        return datos;
    }

    /**
     * Produces description:value pairs for printing. The amount labels come from row 0 of
     * CLAVES_INFORMATICAS at the same indices (6 and 26) whose keys come from row 1. Amounts keep
     * the commas shown in the fields.
     */
    public String appEnviaImpresion( )
    {
        String impresion = "";

        if( VALUES_OK )
        {
            impresion += rfc.getDescription( ) + ":" + rfc.getPrintValue( ) + "|";

            if( rfc.getTipoContribuyente( ).equals( ToolkitSAT.VALUES_TIPO_CONTRIBUYENTE[ 0 ] ) )
            {
                impresion += paterno.getDescription( ) + ":" + paterno.getPrintValue( ) + "|";

                if( TextFieldMaterno.getText( ).length( ) > 0 )
                    impresion += materno.getDescription( ) + ":" + materno.getPrintValue( ) + "|";

                impresion += nombre.getDescription( ) + ":" + nombre.getPrintValue( ) + "|";
            }
            else
                impresion += razon_social.getDescription( ) + ":" + razon_social.getPrintValue( ) + "|";

            impresion += total_efectivamente_pagado.getDescription( ) + ":" + ToolkitSAT.getAmountFormat( total_efectivamente_pagado.getValue( ) ) + "|";
            // The selected tax item is emitted on its own, with no description prefix.
            impresion += ComboBoxImpuesto.getSelectedItem( ) + "|";
            impresion += numero_credito.getDescription( ) + ":" + numero_credito.getPrintValue( ) + "|";
            impresion += ToolkitCreditos.CLAVES_INFORMATICAS[ 0 ][ 6 ] + ":" + TextFieldCargo.getText( ) + "|";
            impresion += ToolkitCreditos.CLAVES_INFORMATICAS[ 0 ][ 26 ] + ":" + TextFieldCantidadPagar.getText( ) + "|";
            impresion += "EOF|";
        }
        else
            impresion = "*";

        return impresion;
    }

    /**
     * Returns the stored RFC whether or not VALUES_OK is set.
     */
    public String getRFC( )
    {
        return rfc.getValue( );
    }

    /**
     * Writes an IDENTIFICACION block from every value object, including both the name fields and
     * the business name whatever the type. It then writes a CONCEPTOS block of CONCEPTO entries in
     * a fixed index order: 1, 20, 5 to 18, 21, 19, 22 to 26. Null slots are skipped, and the
     * credit number comes last. With the values setValues stores, only slots 6 and 26 produce
     * amount entries.
     */
    public String getXMLValue( )
    {
        String XML = "";

        if( VALUES_OK )
        {
            XML  = "<?xml version=\"1.0\" ?>";
            XML += "<" + "CREDITOS" + ">";
            XML += "<" + "IDENTIFICACION" + ">";

            XML += rfc.getXMLValue( );
            XML += paterno.getXMLValue( );
            XML += materno.getXMLValue( );
            XML += nombre.getXMLValue( );
            XML += razon_social.getXMLValue( );
            XML += total_efectivamente_pagado.getXMLValue( );

            XML += "</" + "IDENTIFICACION" + ">";
            XML += "<" + "CONCEPTOS" + ">";

            // TIPO DE IMPUESTO
            XML += "<" + "CONCEPTO" + ">";
            // The first concept always uses key slot 1 with empty DESCRIPCION and VALOR. Its
            // printable value is the selected combo item, escaped by getXMLFormat.
            XML += "<" + "CLAVE"       + ">" + KEYS_IMPUESTO_SELECCIONADO[ 1 ] + "</" + "CLAVE"       + ">";
            XML += "<" + "DESCRIPCION" + ">" + "</" + "DESCRIPCION" + ">";
            XML += "<" + "VALOR"       + ">" + "</" + "VALOR"       + ">";
            XML += "<" + "VALORIMPRESION" + ">" + ToolkitSAT.getXMLFormat( ComboBoxImpuesto.getSelectedItem( ) ) + "</" + "VALORIMPRESION" + ">";
            XML += "</" + "CONCEPTO" + ">";

            // Slot 20 is treated as a yyyyMMdd date and printed as dd/MM/yyyy, so "20240131" would
            // print as "31/01/2024".
            if( VALUES_IMPUESTO_SELECCIONADO[ 20 ] != null )
            {
                //FECHA
                XML += "<" + "CONCEPTO" + ">";
                XML += "<" + "CLAVE"       + ">" + KEYS_IMPUESTO_SELECCIONADO[ 20 ] + "</" + "CLAVE"       + ">";
                XML += "<" + "DESCRIPCION" + ">" + ToolkitSAT.getXMLFormat( ToolkitCreditos.CLAVES_INFORMATICAS[ 0 ][ 20 ] ) + "</" + "DESCRIPCION" + ">";
                XML += "<" + "VALOR"       + ">" + VALUES_IMPUESTO_SELECCIONADO[ 20 ] + "</" + "VALOR"       + ">";
                XML += "<" + "VALORIMPRESION" + ">" + ToolkitSAT.getXMLFormat( ToolkitSAT.getStringDateFormat( ToolkitSAT.getStringDate( ToolkitSAT.getCalendar( VALUES_IMPUESTO_SELECCIONADO[ 20 ], "yyyyMMdd" ), "dd/MM/yyyy" ), "dd/MM/yyyy" ) ) + "</" + "VALORIMPRESION" + ">";
                XML += "</" + "CONCEPTO" + ">";
            }

            for( int index = 5;index <= 18;index++ )
            {
                if( VALUES_IMPUESTO_SELECCIONADO[ index ] != null )
                {
                    XML += "<" + "CONCEPTO" + ">";
                    XML += "<" + "CLAVE"       + ">" + KEYS_IMPUESTO_SELECCIONADO[ index ] + "</" + "CLAVE"       + ">";
                    XML += "<" + "DESCRIPCION" + ">" + ToolkitSAT.getXMLFormat( ToolkitCreditos.CLAVES_INFORMATICAS[ 0 ][ index ] ) + "</" + "DESCRIPCION" + ">";
                    XML += "<" + "VALOR"       + ">" + VALUES_IMPUESTO_SELECCIONADO[ index ] + "</" + "VALOR"       + ">";
                    // Amounts are whole numbers, so the printed value adds a "$" prefix and a
                    // literal ".00" to the formatted slot. For example, a slot of "1500" prints as
                    // "$" plus getAmountFormat("1500") plus ".00".
                    XML += "<" + "VALORIMPRESION" + ">" + ToolkitSAT.getXMLFormat( "$" + ToolkitSAT.getAmountFormat( VALUES_IMPUESTO_SELECCIONADO[ index ] ) + ".00" ) + "</" + "VALORIMPRESION" + ">";
                    XML += "</" + "CONCEPTO" + ">";
                }
            }


            // Slot 21 is emitted before slot 19, and the loop over slots 22 to 26 follows. This
            // order is fixed in the output.
            if( VALUES_IMPUESTO_SELECCIONADO[ 21 ] != null )
            {
                XML += "<" + "CONCEPTO" + ">";
                XML += "<" + "CLAVE"       + ">" + KEYS_IMPUESTO_SELECCIONADO[ 21 ] + "</" + "CLAVE"       + ">";
                XML += "<" + "DESCRIPCION" + ">" + ToolkitSAT.getXMLFormat( ToolkitCreditos.CLAVES_INFORMATICAS[ 0 ][ 21 ] ) + "</" + "DESCRIPCION" + ">";
                XML += "<" + "VALOR"       + ">" + VALUES_IMPUESTO_SELECCIONADO[ 21 ] + "</" + "VALOR"       + ">";
                XML += "<" + "VALORIMPRESION" + ">" + ToolkitSAT.getXMLFormat( "$" + ToolkitSAT.getAmountFormat( VALUES_IMPUESTO_SELECCIONADO[ 21 ] ) + ".00" ) + "</" + "VALORIMPRESION" + ">";
                XML += "</" + "CONCEPTO" + ">";
            }

            if( VALUES_IMPUESTO_SELECCIONADO[ 19 ] != null )
            {
                XML += "<" + "CONCEPTO" + ">";
                XML += "<" + "CLAVE"       + ">" + KEYS_IMPUESTO_SELECCIONADO[ 19 ] + "</" + "CLAVE"       + ">";
                XML += "<" + "DESCRIPCION" + ">" + ToolkitSAT.getXMLFormat( ToolkitCreditos.CLAVES_INFORMATICAS[ 0 ][ 19 ] ) + "</" + "DESCRIPCION" + ">";
                XML += "<" + "VALOR"       + ">" + VALUES_IMPUESTO_SELECCIONADO[ 19 ] + "</" + "VALOR"       + ">";
                XML += "<" + "VALORIMPRESION" + ">" + ToolkitSAT.getXMLFormat( "$" + ToolkitSAT.getAmountFormat( VALUES_IMPUESTO_SELECCIONADO[ 19 ] ) + ".00" ) + "</" + "VALORIMPRESION" + ">";
                XML += "</" + "CONCEPTO" + ">";
            }

            for( int index = 22;index <= 26;index++ )
            {
                if( VALUES_IMPUESTO_SELECCIONADO[ index ] != null )
                {
                    XML += "<" + "CONCEPTO" + ">";
                    XML += "<" + "CLAVE"       + ">" + KEYS_IMPUESTO_SELECCIONADO[ index ] + "</" + "CLAVE"       + ">";
                    XML += "<" + "DESCRIPCION" + ">" + ToolkitSAT.getXMLFormat( ToolkitCreditos.CLAVES_INFORMATICAS[ 0 ][ index ] ) + "</" + "DESCRIPCION" + ">";
                    XML += "<" + "VALOR"       + ">" + VALUES_IMPUESTO_SELECCIONADO[ index ] + "</" + "VALOR"       + ">";
                    XML += "<" + "VALORIMPRESION" + ">" + ToolkitSAT.getXMLFormat( "$" + ToolkitSAT.getAmountFormat( VALUES_IMPUESTO_SELECCIONADO[ index ] ) + ".00" ) + "</" + "VALORIMPRESION" + ">";
                    XML += "</" + "CONCEPTO" + ">";
                }
            }

            XML += numero_credito.getXMLValue( );
            XML += "</" + "CONCEPTOS" + ">";
            XML += "</" + "CREDITOS" + ">";
        }
        else
            XML = "*";

        return XML;
    }

    public void keyPressed( KeyEvent event )
    {
    }

    /**
     * Recalculates on key release, when the typed character is already part of the field text.
     */
    public void keyReleased( KeyEvent event )
    {
        if( event.getSource( ).equals( TextFieldCargo ) )
            setCantidadesCalculadas( );
    }

    public void keyTyped( KeyEvent event )
    {
    }

    /**
     * init rebuilds every component and value object. validate then lays out the new component
     * tree.
     */
    public void reset( )
    {
        this.init( );
        this.validate( );
    }

    /**
     * Se encarga de calcular los datos a pagar, de acuerdo a los datos capturados por el usuario
     */
    private void setCantidadesCalculadas( )
    {
        // The amount to pay equals the charge. For example, "12,500" loses its comma, is parsed to
        // 12500, and is written back through getAmountFormat.
        CantidadPagar = ToolkitSAT.getLongValue( ToolkitSAT.removeSpecifiedCharacter( TextFieldCargo.getText( ), ',' ) );
        TextFieldCantidadPagar.setText( ToolkitSAT.getAmountFormat( CantidadPagar + "" ) );
    }

    /**
     * Valida el RFC y habilita la captura; mueve el foco al apellido paterno o a la razon social
     * si el RFC es correcto, o de vuelta al RFC si es incorrecto
     */
    private void setRFC( )
    {
        try
        {
            // rfc.setValue runs before the confirmation check. An invalid RFC throws to the catch,
            // which shows the message and refocuses the RFC field.
            rfc.setValue( TextFieldRFC.getText( ) );

            // The comparison is exact on the raw texts. A mismatch keeps the first stage open and
            // moves focus to the confirmation field.
            if( TextFieldRFC.getText( ).equals( TextFieldConfirmarRFC.getText( ) ) )
            {
                // The first stage is locked so the RFC cannot change after the type-specific
                // layout and fields are chosen.
                TextFieldRFC.setEnabled( false );
                TextFieldConfirmarRFC.setEnabled( false );
                ButtonContinuar.setEnabled( false );

                if( rfc.getTipoContribuyente( ).equals( ToolkitSAT.VALUES_TIPO_CONTRIBUYENTE[ 0 ] ) )
                {
                    TextFieldPaterno.setEnabled( true );
                    TextFieldMaterno.setEnabled( true );
                    TextFieldNombre.setEnabled( true );
                    TextFieldRazonSocial.setEnabled( false );
                }
                else if( rfc.getTipoContribuyente( ).equals( ToolkitSAT.VALUES_TIPO_CONTRIBUYENTE[ 1 ] ) )
                {
                    // For type 1, Panel03 takes Panel02's slot in the main panel. validate and
                    // repaint make the container show the swapped child. A type matching neither
                    // branch enables no name fields, but the fields below are still enabled.
                    this.PanelPrincipal.remove( this.Panel02 );
                    this.PanelPrincipal.addComponent( this.Panel03,                  0, 2, 1, 1,   0,   0, 0, 0, 10, 1 );

                    TextFieldPaterno.setEnabled( false );
                    TextFieldMaterno.setEnabled( false );
                    TextFieldNombre.setEnabled( false );
                    TextFieldRazonSocial.setEnabled( true );

                    this.validate( );
                    this.repaint( );
                }

                ComboBoxTipoImpuesto.setEnabled( true );
                ComboBoxImpuesto.setEnabled( true );
                TextFieldNumeroCredito.setEnabled( true );
                TextFieldCargo.setEnabled( true );
                ButtonBorrarTodo.setEnabled( true );
                ButtonConfirmarDatos.setEnabled( true );

                // The key row is set here, before the confirm button is usable. setValues sizes
                // its value array from this row, so it must follow a successful setRFC.
                KEYS_IMPUESTO_SELECCIONADO = ToolkitCreditos.CLAVES_INFORMATICAS[ 1 ];

                if( rfc.getTipoContribuyente( ).equals( ToolkitSAT.VALUES_TIPO_CONTRIBUYENTE[ 0 ] ) )
                    TextFieldPaterno.requestFocus( );
                else
                    TextFieldRazonSocial.requestFocus( );
            }
            else
            {
                OptionPaneSAT.showMessageDialog( this.getParent( ), "Debe confirmar correctamente su RFC", "Validación de datos" );
                TextFieldConfirmarRFC.requestFocus( );
            }
        }
        catch( ExceptionSAT exception )
        {
            OptionPaneSAT.showMessageDialog( this.getParent( ), exception.getMessage( ), "Validación de datos" );
            TextFieldRFC.requestFocus( );
        }
    }

    /**
     * Se encarga de almacenar la información capturada por el usuario
     */
    private void setValues( ) throws ExceptionSAT
    {
        // Fields are validated in order: RFC, names or business name, credit number, then amount.
        // The first setValue that throws aborts the rest, and VALUES_OK remains false.
        rfc.setValue( TextFieldRFC.getText( ) );

        if( rfc.getTipoContribuyente( ).equals( ToolkitSAT.VALUES_TIPO_CONTRIBUYENTE[ 0 ] ) )
        {
            paterno.setValue( TextFieldPaterno.getText( ) );

            // An empty maternal surname is skipped, and materno keeps whatever value it last held.
            if( TextFieldMaterno.getText( ).length( ) > 0 )
                materno.setValue( TextFieldMaterno.getText( ) );

            nombre.setValue( TextFieldNombre.getText( ) );
        }
        else
            razon_social.setValue( TextFieldRazonSocial.getText( ) );

        numero_credito.setValue( TextFieldNumeroCredito.getText( ) );

        // The check uses the computed amount-to-pay field. A zero or negative result is reported
        // against the charge field, so actionPerformed focuses that field.
        if( ToolkitSAT.getLongValue( ToolkitSAT.removeSpecifiedCharacter( TextFieldCantidadPagar.getText( ), ',' ) ) <= 0 )
            throw new ExceptionSAT( "El impuesto a cargo debe ser mayor a cero.", this.TextFieldCargo );
        else
            total_efectivamente_pagado.setValue( ToolkitSAT.removeSpecifiedCharacter( TextFieldCantidadPagar.getText( ), ',' ) );

        // The array is freshly allocated with all slots null. Only slots 6 and 26 are set below.
        VALUES_IMPUESTO_SELECCIONADO = new String[ KEYS_IMPUESTO_SELECCIONADO.length ];

        if( TextFieldCargo.getText( ).length( ) > 0 )
            VALUES_IMPUESTO_SELECCIONADO[ 6 ] = ToolkitSAT.removeSpecifiedCharacter( TextFieldCargo.getText( ), ',' );

        // Slot 26 is always set, from the amount computed on the last key release in the charge
        // field.
        VALUES_IMPUESTO_SELECCIONADO[ 26 ] = "" + CantidadPagar;

        // If the user declines, the values stay stored but VALUES_OK stays false. The fields
        // remain editable, so the user can correct them and confirm again.
        if( OptionPaneSAT.showConfirmDialog( this.getParent( ), "¿Los datos capturados son correctos?", "Validación de datos" ) )
        {
            // After acceptance every input is locked. Only the clear button stays enabled, to
            // restart through reset.
            TextFieldPaterno.setEnabled( false );
            TextFieldMaterno.setEnabled( false );
            TextFieldNombre.setEnabled( false );
            TextFieldRazonSocial.setEnabled( false );
            ComboBoxTipoImpuesto.setEnabled( false );
            ComboBoxImpuesto.setEnabled( false );
            TextFieldNumeroCredito.setEnabled( false );
            TextFieldCargo.setEnabled( false );
            ButtonConfirmarDatos.setEnabled( false );

            VALUES_OK = true;
        }
    }
}

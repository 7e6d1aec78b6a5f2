/*
 * Stand-in for the browser page that hosts the applet; no registry serves a browser with a Java
 * plug-in. It does the page's part and no more: gives the applet its NAME=value parameters, runs
 * init( ) and start( ) in a window, and its button "Enviar", standing for the page's script, prints
 * what the applet's five public calls return, one a line. Closing the window exits.
 *
 * Run after the build: java -cp target/classes stubs/AppletHost.java [RFC=...]
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import creditos.CreditosAWT;

public class AppletHost
{
    public static void main( String[ ] args )
    {
        final Map<String, String> parameters = new HashMap<>( );
        final CreditosAWT         applet     = new CreditosAWT( );
        final Frame               frame      = new Frame( "Creditos" );
        final Button              enviar     = new Button( "Enviar" );

        for( String arg : args )
            parameters.put( arg.substring( 0, arg.indexOf( '=' ) ), arg.substring( arg.indexOf( '=' ) + 1 ) );

        applet.setStub( new AppletStub( )
        {
            public String getParameter( String name )
            {
                return parameters.get( name );
            }

            public boolean isActive( )
            {
                return true;
            }

            public URL getDocumentBase( )
            {
                return null;
            }

            public URL getCodeBase( )
            {
                return null;
            }

            public AppletContext getAppletContext( )
            {
                return null;
            }

            public void appletResize( int width, int height )
            {
            }
        } );

        enviar.addActionListener( event ->
        {
            System.out.println( applet.getRFC( ) );
            System.out.println( applet.appEnviaCadOriginal( ) );
            System.out.println( applet.appEnviaDatos( ) );
            System.out.println( applet.appEnviaImpresion( ) );
            System.out.println( applet.getXMLValue( ) );
        } );

        frame.addWindowListener( new WindowAdapter( )
        {
            public void windowClosing( WindowEvent event )
            {
                System.exit( 0 );
            }
        } );

        frame.add( applet, BorderLayout.CENTER );
        frame.add( enviar, BorderLayout.SOUTH );
        applet.init( );
        applet.start( );
        // The page gives the applet its width and height.
        frame.setSize( 760, 300 );
        frame.setVisible( true );
    }
}

/*
 * Records and answers JOptionPane dialogs for the applet tests: registered on the default Toolkit
 * for window events, it reads the message of each JDialog as it opens and sets the pane's value
 * from respuesta, which ends the modal wait.
 */
package creditos;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Answers each modal dialog as it opens, with yes unless told no, and records its message.
 */
class Dialogos implements AWTEventListener, AutoCloseable
{
    /**
     * Copy-on-write because the event thread adds while the test thread reads.
     */
    final List<String> mensajes  = new CopyOnWriteArrayList<>( );
    boolean            respuesta = true;

    Dialogos( )
    {
        Toolkit.getDefaultToolkit( ).addAWTEventListener( this, AWTEvent.WINDOW_EVENT_MASK );
    }

    public void eventDispatched( AWTEvent event )
    {
        if( event.getID( ) == WindowEvent.WINDOW_OPENED && event.getSource( ) instanceof JDialog )
        {
            // Takes the first content component to be the JOptionPane, as in the dialogs
            // JOptionPane builds itself.
            JOptionPane pane = (JOptionPane) ( (JDialog) event.getSource( ) ).getContentPane( ).getComponent( 0 );

            this.mensajes.add( (String) pane.getMessage( ) );
            pane.setValue( this.respuesta ? JOptionPane.YES_OPTION : JOptionPane.NO_OPTION );
        }
    }

    public void close( )
    {
        Toolkit.getDefaultToolkit( ).removeAWTEventListener( this );
    }
}

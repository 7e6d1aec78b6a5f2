package sat.awt;

import java.awt.TextField;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Campo de texto que descarta el carácter tecleado que no está en charValues o que pasaría de
 * maxSize.
 */
public class TextFieldSAT extends TextField
{
    public TextFieldSAT( final String charValues, final int maxSize )
    {
        this.addKeyListener( new KeyAdapter( )
        {
            public void keyTyped( KeyEvent event )
            {
                event.setKeyChar( convert( event.getKeyChar( ) ) );

                if( !Character.isISOControl( event.getKeyChar( ) )
                    && ( charValues.indexOf( event.getKeyChar( ) ) < 0
                         || getText( ).length( ) - getSelectedText( ).length( ) >= maxSize ) )
                    event.consume( );
            }
        } );
    }

    /**
     * El carácter tecleado antes de revisarlo; sin cambio aquí
     */
    protected char convert( char character )
    {
        return character;
    }
}

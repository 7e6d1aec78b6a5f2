package sat.awt;

import java.awt.Button;

/**
 * Botón de las formas.
 */
public class ButtonSAT extends Button
{
    public ButtonSAT( String label )
    {
        super( label );
    }
}

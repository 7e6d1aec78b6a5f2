package sat.awt;

import java.awt.Label;

/**
 * Etiqueta de las formas.
 */
public class LabelSAT extends Label
{
    public LabelSAT( String text )
    {
        super( text );
    }
}

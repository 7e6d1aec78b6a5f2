package sat.awt;

import java.awt.Choice;

/**
 * Lista de selección, vacía o con sus elementos.
 */
public class ComboBoxSAT extends Choice
{
    public ComboBoxSAT( )
    {
        super( );
    }

    public ComboBoxSAT( String[ ] items )
    {
        for( String item : items )
            this.add( item );
    }
}

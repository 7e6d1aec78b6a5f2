package sat.awt;

import sat.ToolkitSAT;

/**
 * Campo de importes: dígitos y las comas de los miles.
 */
public class TextFieldAmountSAT extends TextFieldSAT
{
    public TextFieldAmountSAT( int maxSize )
    {
        super( ToolkitSAT.NUMERIC + ",", maxSize );
    }
}

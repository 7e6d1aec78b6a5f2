package sat;

import java.awt.Component;

/**
 * Error de validación de un dato capturado; lleva el campo que lo originó.
 */
public class ExceptionSAT extends Exception
{
    private final Component source;

    public ExceptionSAT( String message, Component source )
    {
        super( message );
        this.source = source;
    }

    public Component getSource( )
    {
        return this.source;
    }
}

package creditos;

import sat.ConceptoSAT;
import sat.ToolkitSAT;

/**
 * Número del crédito fiscal que se paga.
 */
public class NumeroCredito extends ConceptoSAT
{
    public NumeroCredito( )
    {
        super( "30002", "Número de crédito", ToolkitSAT.NUMERIC, 14 );
    }
}

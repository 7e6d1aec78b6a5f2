package creditos;

/**
 * Catálogos del pago de créditos: los conceptos de la forma y las claves informáticas del impuesto.
 */
public class ToolkitCreditos
{
    public static final String[ ] ITEMS_TIPO_IMPUESTO = { "PAGO DE CRÉDITOS FISCALES" };

    /**
     * Renglón 0: descripciones; renglón 1: claves, salvo [ 1 ][ 0 ], el nombre del impuesto.
     * Columnas: 1 tipo de impuesto, 6 importe, 20 fecha, 26 cantidad a pagar.
     */
    public static final String[ ][ ] CLAVES_INFORMATICAS =
    {
        {
            "", "Tipo de impuesto", "", "", "", "", "Importe", "", "",
            "", "", "", "", "", "", "", "", "",
            "", "", "Fecha", "", "", "", "", "", "Cantidad a pagar"
        },
        {
            "CRÉDITOS FISCALES", "50001", "", "", "", "", "50006", "", "",
            "", "", "", "", "", "", "", "", "",
            "", "", "50020", "", "", "", "", "", "50026"
        }
    };
}

package sat.awt;

import java.awt.Container;

import javax.swing.JOptionPane;

/**
 * Diálogos modales de aviso y de confirmación.
 */
public class OptionPaneSAT
{
    public static void showMessageDialog( Container parent, String message, String title )
    {
        JOptionPane.showMessageDialog( parent, message, title, JOptionPane.WARNING_MESSAGE );
    }

    /**
     * true si el usuario responde que sí
     */
    public static boolean showConfirmDialog( Container parent, String message, String title )
    {
        return JOptionPane.showConfirmDialog( parent, message, title, JOptionPane.YES_NO_OPTION ) == JOptionPane.YES_OPTION;
    }
}

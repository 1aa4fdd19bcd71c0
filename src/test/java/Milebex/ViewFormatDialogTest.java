/*
 * Checks that the view-format dialog changes an LGView only when OK is pressed. Everything runs on
 * the event thread through invokeAndWait: one frame, a view with one series and its PlotControl
 * are built, and the dialog is opened twice. Each time every check box is clicked once and then
 * one button. After OK the view's legend, title and border must be flipped and the command valid.
 * After Cancel the view must keep the first round's state and the second command must stay
 * invalid. Both dialogs must end up disposed.
 */
package Milebex;

import static org.junit.jupiter.api.Assertions.*;

import Graphing.LGView;
import Graphing.PlotControl;
import Milebex.Command.Command;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

class ViewFormatDialogTest
{
    private static final ResourceBundle bundle = ResourceBundle.getBundle("Milebex/ODialog");

    // Legend, title and border boxes in the order they are laid out, then the buttons
    private static void collect(Container c, ArrayList<AbstractButton> out)
    {
        // Depth first, so a button inside a nested panel is added before the siblings that follow
        // its panel.
        for (Component child : c.getComponents())
        {
            if (child instanceof AbstractButton) out.add((AbstractButton) child);
            if (child instanceof Container) collect((Container) child, out);
        }
    }

    private static AbstractButton button(ArrayList<AbstractButton> all, String key)
    {
        // The key is resolved through the ODialog bundle, so a key that is missing there throws
        // MissingResourceException before any button is compared.
        for (AbstractButton b : all) if (bundle.getString(key).equals(b.getText())) return b;
        throw new AssertionError("no button " + key);
    }

    private static void toggleBoxesAndClick(ViewFormatDialog d, String key)
    {
        ArrayList<AbstractButton> all = new ArrayList<>();
        collect(d.getContentPane(), all);
        // Each JCheckBox is clicked exactly once, which flips it; the named button is clicked
        // last.
        for (AbstractButton b : all) if (b instanceof JCheckBox) b.doClick();
        button(all, key).doClick();
    }

    @Test
    @Timeout(30)
    void okAppliesLegendTitleAndBorderAndCancelChangesNothing() throws Exception
    {
        // doClick calls the listeners before it returns, so each assertion sees the effect of the
        // clicks at once.
        SwingUtilities.invokeAndWait(() -> {
            MilebexFrame frame = new MilebexFrame();
            LGView view = new LGView("Run 1");
            view.addSeries("Temp", "°C", new long[] { 0, 60000 }, new double[] { 20.5, 21.0 });
            PlotControl pc = new PlotControl(view);

            Command format = new Command("Format");
            ViewFormatDialog d = new ViewFormatDialog(view, frame, false, pc, format);
            toggleBoxesAndClick(d, "ok");
            // From the view's starting state (legend on, title on, border off) one flip of each
            // box gives legend off, title off and border on.
            assertFalse(view.isShowLegend());
            assertFalse(view.isShowTitle());
            assertTrue(view.mDrawBorder);
            assertTrue(format.isValid());
            // isDisplayable is false once the dialog has been disposed.
            assertFalse(d.isDisplayable());

            // A fresh command, so the isValid check below shows only what Cancel did.
            Command again = new Command("Format");
            d = new ViewFormatDialog(view, frame, false, pc, again);
            toggleBoxesAndClick(d, "cancel");
            // Unchanged from the first round, even though every box was flipped again before
            // Cancel.
            assertFalse(view.isShowLegend());
            assertFalse(view.isShowTitle());
            assertTrue(view.mDrawBorder);
            assertFalse(again.isValid());
            assertFalse(d.isDisplayable());
            frame.dispose();
        });
    }
}

/*
 * Drives the text-file import end to end through the Swing event thread. The frame opens a wizard
 * that detects delimiters and previews split rows, then a meta dialog for title and units, and the
 * plot view finally receives one series per data column. The helpers find components by type and
 * button label, click them through invokeAndWait, and read the plot view's private values list by
 * reflection. Cancel in either dialog, and files with no header line, are checked to leave the
 * plot imported earlier untouched.
 */
package Milebex;

import static Milebex.SwingTestSupport.*;
import static org.junit.jupiter.api.Assertions.*;

import Graphing.LGView;

import OLServices.OException;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

@Timeout(60)
class ImportTest
{
    /**
     * Button labels are looked up in this bundle, so the clicks match the texts the dialogs
     * actually show.
     */
    private static final ResourceBundle bundle = ResourceBundle.getBundle("Milebex/ODialog");

    @TempDir
    Path dir;

    private File write(String name, String text) throws Exception
    {
        return Files.writeString(dir.resolve(name), text).toFile();
    }

    private static <T extends Component> T find(Container c, Class<T> type, String text)
    {
        for (Component child : c.getComponents())
        {
            // With text given, the cast assumes the match is an AbstractButton whose label must
            // equal that text; a null text accepts the first component of the type.
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
                return type.cast(child);
            // A subtree that holds a match is searched twice, once to test it and once to return
            // the result; the search is depth-first in child order.
            if (child instanceof Container && find((Container) child, type, text) != null)
                return find((Container) child, type, text);
        }
        return null;
    }

    // the values of each series the frame gave the plot view (the stand-in keeps them to itself)
    @SuppressWarnings("unchecked")
    private static List<double[]> series(MilebexFrame frame) throws Exception
    {
        // Reflection reads the plot view's private list of series, which exposes no getter.
        Field values = LGView.class.getDeclaredField("values");
        values.setAccessible(true);
        return (List<double[]>) values.get(frame.getPlotView());
    }

    private static void click(Container c, String text) throws Exception
    {
        AbstractButton b = find(c, AbstractButton.class, text);
        // doClick runs on the event thread, so the button's listeners have fired before
        // invokeAndWait returns.
        SwingUtilities.invokeAndWait(b::doClick);
    }

    // a new main window that starts File > Import Text File... on the file
    private static MilebexFrame importing(File file) throws Exception
    {
        // The one-element array lets the lambda hand the new frame back to this thread.
        MilebexFrame[] holder = new MilebexFrame[1];
        SwingUtilities.invokeAndWait(() -> holder[0] = new MilebexFrame());
        // The import is queued rather than waited for, so the test thread stays free to find and
        // answer the dialogs it opens.
        SwingUtilities.invokeLater(() -> holder[0].importTextFile(file));
        return holder[0];
    }

    @Test
    void importOpensAPlotViewAndCancelOrAMissingHeaderImportsNothing() throws Exception
    {
        File file = write("run.csv", "Plot Title: Greenhouse\nDate Time,Temp (\u00b0F),RH (%)\n"
                                     + "05/01/07 10:00,70.5,48.2\n05/01/07 10:10,71.0,47.9\n");
        MilebexFrame frame = importing(file);

        TextImportWizardDialog wizard = showing(TextImportWizardDialog.class);
        // This header separates columns with commas and date from time with a space, and the
        // wizard is expected to detect both.
        assertEquals(",", wizard.getDataDelimiter());
        assertEquals(" ", wizard.getDateTimeDelimiter());
        click(wizard, bundle.getString("ok"));

        TextImportMetaDialog meta = showing(TextImportMetaDialog.class);
        SwingUtilities.invokeAndWait(() -> {
            // The title field is the first text field in the meta dialog; the first combo box in
            // its scroll pane is the first column's unit list.
            find(meta.getContentPane(), JTextField.class, null).setText("Greenhouse run");
            // the header names °F; the user picks °C for the temperature
            find(find(meta.getContentPane(), JScrollPane.class, null).getViewport(), JComboBox.class, null).setSelectedIndex(0);
        });
        click(meta, bundle.getString("ok"));
        // An empty invokeAndWait returns only after the queued import work before it has finished,
        // so the plot view is read afterwards.
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("Greenhouse run", frame.getPlotView().getTitle());
        // There are two series, temperature and RH; the date-time column does not become one.
        assertEquals(2, series(frame).size());
        // getUnits holds one chosen index per data column; both are 0 here, and the RH list stays
        // at its first entry.
        assertArrayEquals(new int[] { 0, 0 }, meta.getUnits());

        // Cancel in the wizard, then in the meta dialog: the plot view stays the one imported above
        SwingUtilities.invokeLater(() -> frame.importTextFile(file));
        // Cancel in the wizard stops the import before the meta dialog appears.
        click(showing(TextImportWizardDialog.class), bundle.getString("cancel"));
        SwingUtilities.invokeLater(() -> frame.importTextFile(file));
        click(showing(TextImportWizardDialog.class), bundle.getString("ok"));
        // This time the wizard is accepted and the meta dialog is cancelled, which must also
        // change nothing.
        click(showing(TextImportMetaDialog.class), bundle.getString("cancel"));
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("Greenhouse run", frame.getPlotView().getTitle());

        // No header line: the user sees the wizard's message
        File noHeader = write("none.csv", "05/01/07 10:00,70.5,48.2\n");
        SwingUtilities.invokeLater(() -> frame.importTextFile(noHeader));
        // The header error arrives as a plain option-pane dialog, not through the wizard.
        Window message = showing(javax.swing.JDialog.class);
        assertTrue(find(message, JOptionPane.class, null).getMessage().toString()
                   .startsWith("Couldn't find the column headers"));
        click(message, "OK");
        SwingUtilities.invokeAndWait(frame::dispose);
        // The title is read after dispose to show that the failed import replaced nothing.
        assertEquals("Greenhouse run", frame.getPlotView().getTitle());
    }

    @Test
    void anEmptyCellIsAMissingValueInItsOwnChannel() throws Exception
    {
        // Row one has no RH value and row two has no pressure, one gap between two commas and one
        // at the line end.
        File file = write("gaps.csv", "Date Time,Temp (\u00b0F),RH (%),Pres (psi)\n"
                                      + "05/01/07 10:00:00,70.5,,14.7\n05/01/07 10:10:00,71.0,47.9,\n");
        MilebexFrame frame = importing(file);
        click(showing(TextImportWizardDialog.class), bundle.getString("ok"));
        click(showing(TextImportMetaDialog.class), bundle.getString("ok"));
        SwingUtilities.invokeAndWait(() -> { });
        List<double[]> series = series(frame);
        // Each empty cell becomes NaN in its own series only, and the other cells of that row
        // still land in their columns.
        assertArrayEquals(new double[] { 70.5, 71.0 }, series.get(0));
        assertArrayEquals(new double[] { Double.NaN, 47.9 }, series.get(1));
        assertArrayEquals(new double[] { 14.7, Double.NaN }, series.get(2));
        SwingUtilities.invokeAndWait(frame::dispose);
    }

    private TextImportWizardDialog wizard(String text) throws Exception
    {
        File file = write("data.txt", text);
        TextImportWizardDialog[] w = new TextImportWizardDialog[1];
        // The wizard is constructed on the event thread; initComponents then builds the preview
        // and detection without the dialog being shown.
        SwingUtilities.invokeAndWait(() -> w[0] = new TextImportWizardDialog(null, "Import", file, false));
        w[0].initComponents();
        return w[0];
    }

    private static String row(TextImportWizardDialog w, int row)
    {
        // The preview is the first JTable in the wizard, and the tests read row 1 as the first
        // data line.
        TableModel m = find(w.getContentPane(), JTable.class, null).getModel();
        StringBuilder sb = new StringBuilder();
        // Cells are joined with "|", so a comma line with date, time, temp and RH gives four
        // fields from three comma-separated ones, which proves the date/time split.
        for (int c = 0; c < m.getColumnCount(); c++) sb.append(c == 0 ? "" : "|").append(m.getValueAt(row, c));
        return sb.toString();
    }

    @Test
    void wizardDetectsTheDelimitersAndSplitsDateAndTime() throws Exception
    {
        // { file, data delimiter, date/time delimiter, first data row in the preview }
        String[][] cases = {
            { "Date Time,Temp (\u00b0F),RH (%)\n05/01/07 10:00,70.5,48.2\n", ",", " ", "05/01/07|10:00|70.5|48.2" },
            { "Date\tTime\tTemp, \u00b0C\tRH, %\tPres, kPa\tVolt, V\n05/01/07\t10:00\t21.5\t48.2\t101.3\t3.61\n", "\t", "\t",
              "05/01/07|10:00|21.5|48.2|101.3|3.61" },
            // a header separator that is not offered: the data cells are still split
            { "Date_Time,Temp,RH\n05/01/07 10:00,70.5,48.2\n", ",", " ", "05/01/07|10:00|70.5|48.2" } };
        for (String[] c : cases)
        {
            TextImportWizardDialog w = wizard(c[0]);
            assertEquals(c[1], w.getDataDelimiter());
            assertEquals(c[2], w.getDateTimeDelimiter());
            // The third case shows that an underscore between the header's first two names does
            // not stop the data's space from being split.
            assertEquals(c[3], row(w, 1));
        }

        // Another date/time delimiter keeps date and time in one cell; choosing the data delimiter again
        // takes the header's date/time delimiter back
        TextImportWizardDialog w = wizard(cases[0][0]);
        // Choosing a delimiter that is not in the data leaves date and time in one cell.
        SwingUtilities.invokeAndWait(() -> w.setDateTimeDelimiter(";"));
        assertEquals("05/01/07 10:00|70.5|48.2", row(w, 1));
        // Choosing the comma again re-runs detection, which puts the space back as the date/time
        // delimiter.
        SwingUtilities.invokeAndWait(() -> w.setDataDelimiter(","));
        assertEquals(" ", w.getDateTimeDelimiter());
        assertEquals("05/01/07|10:00|70.5|48.2", row(w, 1));
    }

    @Test
    void wizardReportsAMissingHeader()
    {
        // Three files are expected to be rejected: data with no header, a title and header with no
        // data, and a header placed after twenty filler lines.
        String[] files = { "05/01/07 10:00,70.5,48.2\n", "Plot Title: x\nDate Time,Temp,RH\n",
                           "x\n".repeat(20) + "Date Time,Temp\n05/01/07 10:00,70.5\n" };
        for (String text : files)
        {
            // On this direct constructor path the error is thrown as an OException; through the
            // frame the same message is shown in a dialog.
            OException e = assertThrows(OException.class, () -> wizard(text));
            assertTrue(e.getMessage().startsWith("Couldn't find the column headers"));
        }
    }
}

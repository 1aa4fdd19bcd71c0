/*
 * Tests the input rules of several Swing helpers. A number spinner flags text that is out of range
 * or unreadable. A date picker flags unreadable dates and days outside its allowed range. A size
 * filter refuses text that would pass its character limit. A pattern helper strips time-zone
 * letters from date formats. The widget checks type straight into each text field, then read the
 * flag the component keeps, while verify listeners record each verdict they were given.
 */
package Milebex;

import static org.junit.jupiter.api.Assertions.*;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.AbstractDocument;

import org.junit.jupiter.api.Test;

import com.standbysoft.component.date.DefaultDateSelectionModel;

class BaseRulesTest
{
    @Test
    void spinnerTextOutOfRangeOrUnreadableIsBad()
    {
        // The model holds 5 in the range 0 to 10 with step 1, so "11" is one past the maximum.
        OSpinner spinner = new OSpinner(new SpinnerNumberModel(5, 0, 10, 1));
        List<Boolean> told = new ArrayList<>();
        // Each verify event stores the flag as it stood when the listener ran, so the list keeps
        // the whole sequence of verdicts.
        spinner.addVerifyListener(e -> told.add(((OSpinner) e.getSource()).getBadSpinnerValue()));
        JTextField field = ((JSpinner.DefaultEditor)spinner.getEditor()).getTextField();

        field.setText("11");
        assertTrue(spinner.getBadSpinnerValue());
        field.setText("abc");
        assertTrue(spinner.getBadSpinnerValue());
        field.setText("10");
        assertFalse(spinner.getBadSpinnerValue());
        // The last verdict comes from the valid "10", and an earlier one came from a bad entry.
        assertEquals(Boolean.FALSE, told.get(told.size() - 1));
        assertTrue(told.contains(Boolean.TRUE));
    }

    @Test
    void datePickerRejectsUnreadableDatesAndDaysPastTheMaximum() throws Exception
    {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yy");
        DefaultDateSelectionModel model = new DefaultDateSelectionModel();
        model.setSelectedDates(new Date[] {format.parse("05/10/07")});
        model.setMinimumAllowed(format.parse("05/01/07"));
        // The maximum is one hour past the last allowed day's midnight, so that whole day is
        // accepted and the next day is refused.
        model.setMaximumAllowed(new Date(format.parse("05/20/07").getTime() + 3600000L));
        ODatePicker picker = new ODatePicker(true);
        picker.setDateSelectionModel(model);
        // This assumes the picker's first child is its text field.
        JTextField field = (JTextField)picker.getComponent(0);
        List<Boolean> told = new ArrayList<>();
        picker.addVerifyListener(e -> told.add(((ODatePicker) e.getSource()).getBadDateValue()));

        assertFalse(picker.getBadDateValue());
        field.setText("05/21/07");
        assertTrue(picker.getBadDateValue());
        field.setText("04/30/07");
        assertTrue(picker.getBadDateValue());
        field.setText("05/2x/07");
        assertTrue(picker.getBadDateValue());
        field.setText("05/20/07");
        assertFalse(picker.getBadDateValue());
        // Valid text also moves the selection to the typed day.
        assertEquals(format.parse("05/20/07"), picker.getSelectedDate());
        assertEquals(Boolean.FALSE, told.get(told.size() - 1));
    }

    @Test
    void documentSizeFilterRefusesTextBeyondTheLimit() throws Exception
    {
        JTextField field = new JTextField();
        ((AbstractDocument)field.getDocument()).setDocumentFilter(new DocumentSizeFilter(5));
        // With a limit of 5, an insert that would make 6 characters is dropped whole rather than
        // cut to fit.
        field.setText("abcd");
        field.getDocument().insertString(4, "ef", null);
        assertEquals("abcd", field.getText());
        field.getDocument().insertString(4, "e", null);
        assertEquals("abcde", field.getText());
        // setText goes through the same filter, so six characters are refused and the earlier text
        // survives.
        field.setText("123456");
        assertEquals("abcde", field.getText());
    }

    @Test
    void removeTimeZoneCharsKeepsTheRestOfThePattern()
    {
        // The expected results drop z, Z and X runs, keep the space before them but not a second
        // one after them, and leave the quoted Z alone.
        assertEquals("MM/dd/yy HH:mm:ss ", OSwingUtilities.removeTimeZoneChars("MM/dd/yy HH:mm:ss z"));
        assertEquals("HH:mm yyyy", OSwingUtilities.removeTimeZoneChars("HH:mm zzzz yyyy"));
        assertEquals("HH:mm:ss", OSwingUtilities.removeTimeZoneChars("HH:mm:ssXXX"));
        assertEquals("'Zone' HH ", OSwingUtilities.removeTimeZoneChars("'Zone' HH Z"));
    }
}

package Milebex;

import java.awt.Color;
import java.awt.FlowLayout;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;

import com.standbysoft.component.date.DateSelectionException;
import com.standbysoft.component.date.DefaultDateSelectionModel;

/**
 * A date field that works on a date selection model: the typed date becomes the model's selected
 * date. A date that cannot be read, or that lies on a day before the model's minimum or after its
 * maximum, is bad: the field turns pink, getBadDateValue() is true, and the verify listeners are
 * told. Each change of the text is checked and told to the listeners.
 */
public class ODatePicker extends JPanel
{
    private static final Color BAD_BACKGROUND = Color.PINK;

    private EventListenerList verifyListeners = new EventListenerList();
    private DefaultDateSelectionModel selectionModel = new DefaultDateSelectionModel();
    private SimpleDateFormat dateFormat = OSwingUtilities.getDateFormat(100);
    private JTextField dateField = new JTextField(8);
    private Color goodBackground;
    private boolean m_bBadDateValue = false;

    // editable false shows the date without letting it be typed.
    public ODatePicker(boolean editable)
    {
        dateFormat.setLenient(false);
        dateField.setEditable(editable);
        goodBackground = dateField.getBackground();
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        setBackground(null);
        add(dateField);
        dateField.getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent e)
            {
                verify();
            }

            public void removeUpdate(DocumentEvent e)
            {
                verify();
            }

            public void changedUpdate(DocumentEvent e)
            {
            }
        });
    }

    public void setDateSelectionModel(DefaultDateSelectionModel model)
    {
        selectionModel = model;
        showSelectedDate();
    }

    public void setSelectedDate(Date date)
    {
        try
        {
            selectionModel.setSelectedDates(new Date[] {date});
        }
        catch (DateSelectionException e)
        {
            // a single date is always accepted by a single-selection model
        }
        showSelectedDate();
    }

    // null while nothing is selected
    public Date getSelectedDate()
    {
        Date[] dates = selectionModel.getSelectedDates();
        return (dates.length == 0) ? null : dates[0];
    }

    public void addVerifyListener(OVerifyListener l)
    {
        verifyListeners.add(OVerifyListener.class, l);
    }

    public boolean getBadDateValue()
    {
        return m_bBadDateValue;
    }

    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        dateField.setEnabled(enabled);
    }

    private void showSelectedDate()
    {
        Date date = getSelectedDate();
        String text = (date == null) ? "" : dateFormat.format(date);
        if (!text.equals(dateField.getText()))
            dateField.setText(text);
    }

    private void verify()
    {
        // The whole text must be a date; parse alone would accept trailing characters.
        ParsePosition position = new ParsePosition(0);
        Date date = dateFormat.parse(dateField.getText(), position);
        if (position.getIndex() != dateField.getText().length())
            date = null;
        m_bBadDateValue = (date == null) || !isAllowedDay(date);
        if (!m_bBadDateValue)
        {
            try
            {
                selectionModel.setSelectedDates(new Date[] {date});
            }
            catch (DateSelectionException e)
            {
            }
        }
        dateField.setBackground(m_bBadDateValue ? BAD_BACKGROUND : goodBackground);
        OVerifyEvent event = new OVerifyEvent(this);
        for (OVerifyListener l : verifyListeners.getListeners(OVerifyListener.class))
            l.verified(event);
    }

    // The minimum and maximum are compared by day, because the field holds no time of day.
    private boolean isAllowedDay(Date date)
    {
        Date min = selectionModel.getMinimumAllowed();
        Date max = selectionModel.getMaximumAllowed();
        return (min == null || !date.before(startOfDay(min))) && (max == null || !date.after(max));
    }

    private static Date startOfDay(Date date)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}

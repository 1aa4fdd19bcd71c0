/*
 * Each constructor calls addVerifier, which puts a document listener on the editor's text field.
 * Every insert or removal runs verify, which parses the text, checks it against the model's
 * bounds, colours the field, sets the flag and tells the listeners. verifiedField, goodBackground
 * and m_bBadValue are shared by these steps. The first check runs inside the constructor, before
 * any listener can be added, so that check reaches no listener.
 */
package Milebex;

import java.awt.Color;
import java.text.ParseException;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;

/**
 * A spinner whose typed text is checked as it changes. Text that the editor's formatter cannot
 * read, or a value outside the model's minimum and maximum, is bad: the field turns pink,
 * getBadSpinnerValue() is true, and the verify listeners are told. Good text clears it and tells
 * them too.
 */
public class OSpinner extends JSpinner
{
    private static final Color BAD_BACKGROUND = Color.PINK;

    private EventListenerList verifyListeners = new EventListenerList();
    /**
     * Holds the text field being watched. It stays null until addVerifier finds a DefaultEditor,
     * and verify runs only after it is set.
     */
    private JFormattedTextField verifiedField;
    /**
     * Read before any check, so that a good value can put back the field's own colour.
     */
    private Color goodBackground;
    private boolean m_bBadValue = false;

    public OSpinner()
    {
        super();
        addVerifier();
    }

    public OSpinner(SpinnerModel model)
    {
        super(model);
        addVerifier();
    }

    /**
     * Checks the text field of the current editor; call it again after setEditor.
     */
    public void addVerifier()
    {
        JComponent editor = getEditor();
        // Editors that are not a DefaultEditor have no text field to read, so no listener is added
        // for them.
        if (!(editor instanceof JSpinner.DefaultEditor))
            return;
        JFormattedTextField field = ((JSpinner.DefaultEditor)editor).getTextField();
        // Returns early for the same field, because a second listener would run verify twice for
        // each edit.
        if (field == verifiedField)
            return;
        verifiedField = field;
        goodBackground = field.getBackground();
        field.getDocument().addDocumentListener(new DocumentListener()
        {
            public void insertUpdate(DocumentEvent e)
            {
                verify();
            }

            public void removeUpdate(DocumentEvent e)
            {
                verify();
            }

            // Attribute changes leave the text unchanged, so they need no check.
            public void changedUpdate(DocumentEvent e)
            {
            }
        });
        // Checks the text already in the field, since no document event has fired for it yet.
        verify();
    }

    public void addVerifyListener(OVerifyListener l)
    {
        verifyListeners.add(OVerifyListener.class, l);
    }

    public boolean getBadSpinnerValue()
    {
        return m_bBadValue;
    }

    private void verify()
    {
        m_bBadValue = !isGoodText(verifiedField);
        verifiedField.setBackground(m_bBadValue ? BAD_BACKGROUND : goodBackground);
        // The event carries only this spinner as its source, so the result has to be read back
        // through getBadSpinnerValue().
        OVerifyEvent event = new OVerifyEvent(this);
        for (OVerifyListener l : verifyListeners.getListeners(OVerifyListener.class))
            l.verified(event);
    }

    private boolean isGoodText(JFormattedTextField field)
    {
        Object value;
        try
        {
            // The editor's formatter decides which text parses, and a ParseException marks the
            // text bad.
            value = field.getFormatter().stringToValue(field.getText());
        }
        catch (ParseException e)
        {
            return false;
        }
        // Bounds are compared as doubles, so Integer and Double limits behave alike, and a null
        // bound is open. Example: minimum 1, maximum 60 and typed 75 give 60 >= 75 false, so the
        // value is bad.
        if (getModel() instanceof SpinnerNumberModel)
        {
            SpinnerNumberModel model = (SpinnerNumberModel)getModel();
            double number = ((Number)value).doubleValue();
            return (model.getMinimum() == null || ((Number)model.getMinimum()).doubleValue() <= number) &&
                   (model.getMaximum() == null || ((Number)model.getMaximum()).doubleValue() >= number);
        }
        // Start and end are inclusive limits, and each one may be null for no limit.
        if (getModel() instanceof SpinnerDateModel)
        {
            SpinnerDateModel model = (SpinnerDateModel)getModel();
            Date date = (Date)value;
            return (model.getStart() == null || model.getStart().compareTo(date) <= 0) &&
                   (model.getEnd() == null || model.getEnd().compareTo(date) >= 0);
        }
        // Other models, such as a list model, have no bounds here, so any text that parses is
        // good.
        return true;
    }
}

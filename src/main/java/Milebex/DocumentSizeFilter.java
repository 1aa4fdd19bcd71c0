package Milebex;

import java.awt.Toolkit;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Keeps a text field at no more than maxChars characters: an insert or replace that would make
 * the text longer is refused with a beep.
 */
public class DocumentSizeFilter extends DocumentFilter
{
    private int maxChars;

    public DocumentSizeFilter(int maxChars)
    {
        this.maxChars = maxChars;
    }

    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr)
        throws BadLocationException
    {
        replace(fb, offset, 0, text, attr);
    }

    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
        throws BadLocationException
    {
        int added = (text == null) ? 0 : text.length();
        if (fb.getDocument().getLength() - length + added <= maxChars)
            super.replace(fb, offset, length, text, attrs);
        else
            Toolkit.getDefaultToolkit().beep();
    }
}

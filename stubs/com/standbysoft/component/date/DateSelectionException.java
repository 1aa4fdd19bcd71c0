// Stand-in for the outside date-picker component's exception (the component is not available
// here): thrown when a date selection breaks the selection model's rules.
package com.standbysoft.component.date;

public class DateSelectionException extends Exception
{
    public DateSelectionException(String message)
    {
        super(message);
    }
}

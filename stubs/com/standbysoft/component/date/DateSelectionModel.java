// Stand-in for the outside date-picker component's selection model type (the component is not
// available here): only the selection mode the program sets.
package com.standbysoft.component.date;

public interface DateSelectionModel
{
    public enum SelectionMode
    {
        SINGLE
    }
}

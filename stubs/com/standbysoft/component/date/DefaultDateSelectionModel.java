// Stand-in for the outside date-picker component's default selection model (the component is not
// available here): holds the selected dates and the earliest and latest dates allowed.
package com.standbysoft.component.date;

import java.util.Date;

public class DefaultDateSelectionModel implements DateSelectionModel
{
    private SelectionMode selectionMode = SelectionMode.SINGLE;
    private boolean emptySelectionAllowed = true;
    private Date[] selectedDates = new Date[0];
    private Date minimumAllowed;
    private Date maximumAllowed;

    public void setSelectionMode(SelectionMode mode)
    {
        selectionMode = mode;
    }

    public void setEmptySelectionAllowed(boolean allowed)
    {
        emptySelectionAllowed = allowed;
    }

    // A single-selection model takes one date; an empty selection only while it is allowed.
    public void setSelectedDates(Date[] dates) throws DateSelectionException
    {
        if (dates.length == 0 && !emptySelectionAllowed)
            throw new DateSelectionException("An empty selection is not allowed");
        if (dates.length > 1 && selectionMode == SelectionMode.SINGLE)
            throw new DateSelectionException("Only one date can be selected");
        selectedDates = dates.clone();
    }

    public Date[] getSelectedDates()
    {
        return selectedDates.clone();
    }

    public void setMinimumAllowed(Date date)
    {
        minimumAllowed = date;
    }

    public Date getMinimumAllowed()
    {
        return minimumAllowed;
    }

    public void setMaximumAllowed(Date date)
    {
        maximumAllowed = date;
    }

    public Date getMaximumAllowed()
    {
        return maximumAllowed;
    }
}

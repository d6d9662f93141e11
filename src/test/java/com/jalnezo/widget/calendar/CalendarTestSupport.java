/*
 * Gives the calendar tests helpers that find the day cells of a widget's month grid and read each
 * cell's day number, secondary text and today mark. cells walks the view tree depth-first in child
 * order, so list positions follow the layout order of the grid, and markedDay, indexOf and cellOf
 * are all built on that list. A cell whose day text view is absent or not visible reads as "".
 */
package com.jalnezo.widget.calendar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads month grids of placed calendar widgets.
 */
public abstract class CalendarTestSupport extends WidgetTestSupport {

    /** The day cells of the grid in root, in order; blank cells give "". */
    protected List<View> cells(View root) {
        List<View> cells = new ArrayList<>();
        collect(root, cells);
        return cells;
    }

    /**
     * A view counts as a cell when its id is cell_layout, or when it is an empty ViewGroup with id
     * view_root whose parent also has id view_root, which is how blank padding cells appear.
     * Returning on a match keeps views nested inside a cell from being counted as cells of their
     * own.
     */
    private void collect(View view, List<View> cells) {
        if (view.getId() == R.id.cell_layout || (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 0
                && view.getId() == R.id.view_root && view.getParent() instanceof ViewGroup && ((View) view.getParent()).getId() == R.id.view_root)) {
            cells.add(view);
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), cells);
            }
        }
    }

    protected static String day(View cell) {
        TextView day = cell.findViewById(R.id.cell_day_tv);
        // Blank cells have no cell_day_tv, and hidden day labels also read as "", so neither of
        // them matches a real day in indexOf.
        return day == null || day.getVisibility() != View.VISIBLE ? "" : day.getText().toString();
    }

    protected static String sub(View cell) {
        TextView sub = cell.findViewById(R.id.cell_sub_tv);
        return sub == null || sub.getVisibility() != View.VISIBLE ? "" : sub.getText().toString();
    }

    protected static boolean marked(View cell) {
        View mark = cell.findViewById(R.id.cell_mark_img);
        // Only a visible mark image counts as the today marker.
        return mark != null && mark.getVisibility() == View.VISIBLE;
    }

    /** The day of the grid in root that is marked as today, or "". */
    protected String markedDay(View root) {
        // Returns the first marked cell; with no mark visible the result is "".
        for (View cell : cells(root)) {
            if (marked(cell)) {
                return day(cell);
            }
        }
        return "";
    }

    /** The index of the cell showing the given day. */
    protected int indexOf(View root, String day) {
        List<View> cells = cells(root);
        for (int i = 0; i < cells.size(); i++) {
            if (day.equals(day(cells.get(i)))) {
                return i;
            }
        }
        // -1 means no cell shows that day.
        return -1;
    }

    protected View cellOf(View root, String day) {
        // If the day is absent, indexOf gives -1 and get throws IndexOutOfBoundsException, so
        // callers pass days the grid is expected to show.
        return cells(root).get(indexOf(root, day));
    }
}

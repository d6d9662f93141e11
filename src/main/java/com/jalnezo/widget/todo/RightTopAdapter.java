/*
 * Supplies the right-top slot's rows: the items stored for this widget in whichever quadrant the
 * sort order assigns to slot 0, ordered with the shared default comparator before being returned.
 */
package com.jalnezo.widget.todo;

import com.jalnezo.widget.todo.db.WidgetTodoDatabase;

import java.util.Collections;
import java.util.List;

import unnamed.WidgetParams;
import unnamed.TodoComparators;
import unnamed.TodoItem;

class RightTopAdapter extends QuadrantWidget.QuadrantItemAdapter {

    private final QuadrantWidget widget;

    RightTopAdapter(QuadrantWidget widget) {
        widget.super();
        this.widget = widget;
    }

    @Override
    public List<TodoItem> getItems(WidgetParams params) {
        // Slot index 0, so with no stored sort order this reads quadrant 0.
        int quadrant = QuadrantWidget.getSortOrder(params.extras)[0];
        List<TodoItem> list = WidgetTodoDatabase.getInstance().quadrantTodoDao().getByQuadrant(this.widget.appWidgetId, quadrant);
        Collections.sort(list, TodoComparators.DEFAULT_ORDER);
        return list;
    }

}

/*
 * Supplies the left-bottom slot's rows: the items stored for this widget in whichever quadrant the
 * sort order assigns to slot 2, ordered with the shared default comparator before being returned.
 */
package com.jalnezo.widget.todo;

import com.jalnezo.widget.todo.db.WidgetTodoDatabase;

import java.util.Collections;
import java.util.List;

import unnamed.WidgetParams;
import unnamed.TodoComparators;
import unnamed.TodoItem;

class LeftBottomAdapter extends QuadrantWidget.QuadrantItemAdapter {

    private final QuadrantWidget widget;

    LeftBottomAdapter(QuadrantWidget widget) {
        widget.super();
        this.widget = widget;
    }

    @Override
    public List<TodoItem> getItems(WidgetParams params) {
        // Slot index 2, so with no stored sort order this reads quadrant 2.
        int quadrant = QuadrantWidget.getSortOrder(params.extras)[2];
        List<TodoItem> list = WidgetTodoDatabase.getInstance().quadrantTodoDao().getByQuadrant(this.widget.appWidgetId, quadrant);
        Collections.sort(list, TodoComparators.DEFAULT_ORDER);
        return list;
    }

}

/*
 * Covers placement through the shared provider. A new placement shows the default layout, and its
 * tap opens the chooser with the placement's id and cell size. Picking a widget binds the
 * placement and redraws it with the passed settings, and resizing changes the size the chooser is
 * given. The tests also check that listed widget ids are unique and non-negative, and that binding
 * an unknown id is rejected.
 */
package com.example.raccoon.dialogwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListView;

import com.example.raccoon.dialogwidget.app.activity.WidgetChooseActivity;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;
import com.jalnezo.comm.widget.sdk.SDKWidgetProvider;

import org.junit.Test;
import org.robolectric.Robolectric;

import unnamed.WidgetInfo;

public class PlaceAndChooseTest extends WidgetTestSupport {

    @Test
    public void newPlacementShowsDefaultWidgetWhoseTapOpensChooserWithItsSize() {
        int id = home.createWidget(SDKWidgetProvider.class, R.layout.widget_config_default_view);
        idle();
        assertEquals("点击选择微件", text(id, R.id.tip_tv));
        Intent chooser = tap(id, R.id.parent_layout);
        assertEquals(WidgetChooseActivity.class.getName(), chooser.getComponent().getClassName());
        // The chooser learns which placement to bind from this extra; the 0 default would show up
        // if it were missing.
        assertEquals(id, chooser.getIntExtra("_system_widget_id", 0));
        assertEquals(2, chooser.getIntExtra("_need_width", 0));
    }

    @Test
    public void choosingBindsThePlacementAndRedrawsWithItsSettings() {
        int id = home.createWidget(SDKWidgetProvider.class, R.layout.widget_config_default_view);
        idle();
        // The settings JSON is added to the chooser intent, and the bound widget must then show
        // its text_content value.
        Intent intent = tap(id, R.id.parent_layout).putExtra("_extras", "{\"text_content\":\"早安\"}");
        WidgetChooseActivity chooser = Robolectric.buildActivity(WidgetChooseActivity.class, intent).setup().get();
        ListView list = chooser.findViewById(R.id.widget_list);
        assertEquals(AppWidgetCenter.getWidgetClasses().size(), list.getAdapter().getCount());
        // Relies on the rows following getWidgetClasses in order, as the count check above
        // supports, so the class's index there is its row.
        int position = AppWidgetCenter.getWidgetClasses().indexOf(com.jalnezo.widget.text.ChipTextWidget.class);
        assertNotNull(list.getAdapter().getView(position, null, list));
        list.performItemClick(null, position, position);
        idle();
        assertEquals(9, AppWidgetCenter.getWidgetId(app, id));
        assertEquals("早安", text(id, R.id.content_tv));
        assertEquals("早安", AppWidgetCenter.getExtras(app, AppWidgetCenter.getSerialId(app, id))
                .get("text_content", String.class, null));
        assertEquals(true, chooser.isFinishing());
    }

    @Test(expected = IllegalArgumentException.class)
    public void bindingAnUnknownWidgetIdFails() {
        AppWidgetCenter.bind(app, 5, 123456, "{}");
    }

    @Test
    public void chooserListsOnlyChoosableWidgetsEachOnce() {
        java.util.Set<Integer> ids = new java.util.HashSet<>();
        for (Class<?> c : AppWidgetCenter.getWidgetClasses()) {
            assertEquals(true, c.getAnnotation(WidgetInfo.class).widgetId() >= 0);
            // Set.add returns false for a repeated id, so two classes that share a widgetId fail
            // here.
            assertEquals(true, ids.add(c.getAnnotation(WidgetInfo.class).widgetId()));
        }
    }

    @Test
    public void aResizedPlacementOpensTheChooserWithItsNewSize() {
        int id = home.createWidget(SDKWidgetProvider.class, R.layout.widget_config_default_view);
        // A span of n cells measures 70n-30 dp, so 180 x 40 dp is 70*3-30 by 70*1-30, which is 3
        // by 1 cells.
        resize(app, SDKWidgetProvider.class, id, 180, 40);
        Intent chooser = tap(id, R.id.parent_layout);
        assertEquals(3, chooser.getIntExtra("_need_width", 0));
        assertEquals(1, chooser.getIntExtra("_need_height", 0));
    }
}

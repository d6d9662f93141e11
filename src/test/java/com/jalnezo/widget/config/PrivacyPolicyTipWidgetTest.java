/*
 * Checks that a tip widget keeps its title after its extras are replaced, and that tapping its
 * root opens the main activity, which is then built from that intent to show it starts.
 */
package com.jalnezo.widget.config;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

import org.junit.Test;

import unnamed.ExtraBundle;

public class PrivacyPolicyTipWidgetTest extends WidgetTestSupport {

    @Test
    public void showsItsTipKeepsItWhenExtrasChangeAndOpensMainPage() {
        int id = place(-3, "{}");
        assertEquals("隐私政策", text(id, R.id.tip_title_tv));
        // Saves new extras under the placement's current serial id. idle() lets the resulting
        // update run before the title is read again.
        AppWidgetCenter.saveExtras(app, id, AppWidgetCenter.getSerialId(app, id), new ExtraBundle("{\"font_color\":255}"));
        idle();
        assertEquals("隐私政策", text(id, R.id.tip_title_tv));
        Intent main = tap(id, R.id.parent_layout);
        assertEquals("com.example.raccoon.dialogwidget.app.activity.main.MainActivity", main.getComponent().getClassName());
        org.robolectric.Robolectric.buildActivity(com.example.raccoon.dialogwidget.app.activity.main.MainActivity.class, main).setup();
    }
}

/*
 * Checks a two-part text logo widget. The settings give each part's text, the right part's font
 * size and a background colour chosen by bg_index, applied as a colour filter on the background
 * image. The square frame is hidden, and a tap on the card opens WidgetChooseActivity.
 */
package com.jalnezo.widget.pr.site.logo;

import static org.junit.Assert.assertEquals;

import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.example.raccoon.dialogwidget.app.activity.WidgetChooseActivity;

import org.junit.Test;
import org.robolectric.Shadows;

public class PrSiteLogoWidgetTest extends WidgetTestSupport {

    @Test
    public void drawsBothPartsInTheirColoursFromItsSettings() {
        int id = place(20, "{\"left_text\":\"Bili\",\"right_text\":\"Site\",\"font_size\":24,\"bg_index\":5}");
        assertEquals("Bili", text(id, R.id.left_tv));
        assertEquals("Site", text(id, R.id.right_tv));
        assertEquals(24f, ((TextView) find(view(id), R.id.right_tv)).getTextSize(), 0.01f);
        ImageView bg = (ImageView) find(view(id), R.id.p_bg_img);
        // The filter's colour is read through its Robolectric shadow and must be the ARGB value
        // that bg_index 5 gives.
        assertEquals(0xFF1E88E5, Shadows.shadowOf((PorterDuffColorFilter) bg.getColorFilter()).getColor());
        assertEquals(View.GONE, find(view(id), R.id.square).getVisibility());
        assertEquals(WidgetChooseActivity.class.getName(), tap(id, R.id.parent_layout).getComponent().getClassName());
    }
}

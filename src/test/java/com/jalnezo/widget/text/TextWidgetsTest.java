/*
 * Covers two text widgets, a chip and a card, by placing them with JSON configs. The tests check
 * the visible text, colours, the view chosen for an alignment, and what each tap opens. Without
 * text_content each shows a built-in default text. The chip's page edits and saves that text, and
 * the widget redraws with it. Night mode is switched on partway through the first test, so only
 * widgets placed after that call render in night colours.
 */
package com.jalnezo.widget.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.example.raccoon.dialogwidget.app.activity.WidgetChooseActivity;
import com.jalnezo.comm.widget.sdk.activity.SDKFunctionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TextWidgetsTest extends WidgetTestSupport {

    @Test
    public void chipTextShowsItsTextInItsColourAndThemeColourAtNight() {
        int id = place(9, "{\"text_content\":\"海上月\",\"font_color\":16711680}");
        TextView content = (TextView) find(view(id), R.id.content_tv);
        assertEquals("海上月", content.getText().toString());
        // font_color 16711680 is 0x00FF0000, whose alpha byte is zero, yet the colour read back is
        // opaque 0xFFFF0000.
        assertEquals(0xFFFF0000, content.getCurrentTextColor());

        RuntimeEnvironment.setQualifiers("+night");
        int night = place(9, "{}");
        TextView nightContent = (TextView) find(view(night), R.id.content_tv);
        assertEquals("拼搏奋斗，励志笃行。", nightContent.getText().toString());
        // Without font_color, the night text is white.
        assertEquals(0xFFFFFFFF, nightContent.getCurrentTextColor());
    }

    @Test
    public void chipTextHeadOpensItsLinkOrFallsBackToTheWidgetPage() {
        // With a launch URL, the head image opens it as an ACTION_VIEW intent; without one, it
        // opens the widget page carrying this widget's id.
        int linked = place(9, "{\"launch\":\"https://example.com/a\"}");
        Intent opened = tap(linked, R.id.head_img);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/a", opened.getDataString());

        int plain = place(9, "{}");
        Intent page = tap(plain, R.id.head_img);
        assertEquals(WidgetChooseActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(plain, page.getIntExtra("_system_widget_id", 0));
    }

    @Test
    public void chipTapOpensTextPageWhoseSavedTextTheWidgetShows() {
        int id = place(9, "{}");
        Intent intent = tap(id, R.id.chip_layout);
        assertEquals(SDKFunctionActivity.class.getName(), intent.getComponent().getClassName());
        SDKFunctionActivity page = Robolectric.buildActivity(SDKFunctionActivity.class, intent).setup().get();
        EditText input = page.findViewById(R.id.content_et);
        assertEquals("拼搏奋斗，励志笃行。", input.getText().toString());
        input.setText("新的一天");
        // Saving writes the new text back; after idle the widget shows it.
        page.findViewById(R.id.save_btn).performClick();
        idle();
        assertEquals("新的一天", text(id, R.id.content_tv));
    }

    @Test
    public void cardTextShowsOnlyTheTextViewOfItsAlignmentAndItsSquare() {
        // content_gravity 5 equals Gravity.RIGHT, so only the right-aligned text view is shown and
        // the other two are hidden; android_square shows the square.
        int id = place(3, "{\"text_content\":\"右\",\"content_gravity\":5,\"android_square\":true,\"bold\":true}");
        View root = view(id);
        assertEquals(View.GONE, find(root, R.id.content_tv).getVisibility());
        assertEquals(View.GONE, find(root, R.id.content_tv_left).getVisibility());
        assertEquals(View.VISIBLE, find(root, R.id.content_tv_right).getVisibility());
        assertEquals(View.VISIBLE, find(root, R.id.square).getVisibility());
        assertEquals("右", text(id, R.id.content_tv_right));
    }

    @Test
    public void cardTextTapOpensTextPageWithItsDefaultText() {
        int id = place(3, "{}");
        Intent intent = tap(id, R.id.parent_layout);
        assertEquals("unnamed.ConfigActivity", intent.getStringExtra("_class_name"));
        assertEquals("人生太短暂，不要去做一些根本没有人想要的东西。", intent.getStringExtra("def_context_text"));
        // The card's tap intent carries the page class and the default text, yet nothing has been
        // started on the application at this point.
        assertNull(shadowNext());
    }

    /**
     * Removes and returns the next activity started through the application, or null when none is
     * queued.
     */
    private Intent shadowNext() {
        return org.robolectric.Shadows.shadowOf(app).getNextStartedActivity();
    }
}

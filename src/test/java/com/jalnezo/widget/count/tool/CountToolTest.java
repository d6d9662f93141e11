/*
 * Checks counter widgets of three types. Taps on buttons, the number, the title or the root move a
 * count, which is written into the text_format pattern and survives a widget update.
 */
package com.jalnezo.widget.count.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.WidgetTestSupport;
import com.example.raccoon.dialogwidget.app.activity.WidgetChooseActivity;
import com.jalnezo.comm.widget.sdk.AppWidgetCenter;

import org.junit.Test;

public class CountToolTest extends WidgetTestSupport {

    @Test
    public void chipButtonsCountUpAndDownAndTheCountPersists() {
        // text_format puts the count into "第%d杯", and count_reset 5 is the value that a tap on the
        // head image sets.
        int id = place(18, "{\"text_format\":\"第%d杯\",\"count_reset\":5}");
        assertEquals("第0杯", text(id, R.id.content_tv));
        // An up tap starts no activity, so tap returns null. Counting from 0: up makes 1, up makes
        // 2, down makes 1.
        assertNull(tap(id, R.id.up_btn));
        tap(id, R.id.up_btn);
        tap(id, R.id.down_btn);
        assertEquals("第1杯", text(id, R.id.content_tv));
        // The head tap jumps to count_reset, 5, which persists through the update below.
        tap(id, R.id.head_img);
        assertEquals("第5杯", text(id, R.id.content_tv));
        assertEquals(WidgetChooseActivity.class.getName(), tap(id, R.id.chip_layout).getComponent().getClassName());

        AppWidgetCenter.update(app, id);
        idle();
        assertEquals("第5杯", text(id, R.id.content_tv));
    }

    @Test
    public void aFormatThatCannotTakeTheCountShowsTheCountAlone() {
        // The pattern ends in a lone %, which cannot format a number, so after one up tap the text
        // is just "1".
        int id = place(18, "{\"text_format\":\"100%\"}");
        tap(id, R.id.up_btn);
        assertEquals("1", text(id, R.id.content_tv));
    }

    @Test
    public void chipWithButtonsOffCountsOnChipAndHeadTaps() {
        // With count_buttons false the up button is GONE. Two chip taps and one head tap must
        // leave 1.
        int id = place(18, "{\"count_buttons\":false}");
        assertEquals(View.GONE, find(view(id), R.id.up_btn).getVisibility());
        tap(id, R.id.chip_layout);
        tap(id, R.id.chip_layout);
        tap(id, R.id.head_img);
        assertEquals("1", text(id, R.id.content_tv));
    }

    @Test
    public void blockAndCardCountDownOnTheNumberAndUpOnTheTitle() {
        // The block counts up on its title and down on its number: 0 + 2 − 1 = 1.
        int block = place(29, "{\"title\":\"喝水\"}");
        assertEquals("喝水", text(block, R.id.title_tv));
        tap(block, R.id.title_tv);
        tap(block, R.id.title_tv);
        tap(block, R.id.count_num_tv);
        assertEquals("1", text(block, R.id.count_num_tv));

        // The card gets the default title "计数器". One root tap and two number taps end at −1, so
        // the root counts one up and each number tap one down.
        int card = place(47, "{}");
        assertEquals("计数器", text(card, R.id.title_tv));
        tap(card, R.id.parent_layout);
        tap(card, R.id.count_num_tv);
        tap(card, R.id.count_num_tv);
        assertEquals("-1", text(card, R.id.count_num_tv));
    }
}

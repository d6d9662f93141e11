/*
 * Fills one row layout from a hot-search item: a two-digit rank, the word and its hot number, each
 * sized relative to the font-size setting. The row carries the word in an intent given to
 * setClickIntent.
 */
package unnamed;

import android.content.Intent;
import android.util.TypedValue;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.widget.news.data.WeiboHotResp;

/**
 * One row of the Weibo hot list: rank, search word and its hot number; a tap searches the word
 * (extra "keyword").
 */
public class WeiboHotItemViews extends WidgetRemoteViews {

    public WeiboHotItemViews(BaseWidget widget, WidgetParams params, int position, WeiboHotResp.Item item) {
        super(widget, R.layout.appwidget_news_card_weibo_hot_item, position);
        int textColor = ColorSettings.getTextColor(params);
        int textSize = TextSizeSettings.get(params.extras, 14);
        int padding = AppUtils.dpToPx(widget.context, ItemPaddingOption.get(params.extras, 6));
        // The rank is one-based and zero-padded, so position 0 shows "01" and 9 shows "10"; from
        // position 99 onward it has three digits.
        setTextViewText(R.id.num_tv, String.format("%02d", position + 1));
        setTextColor(R.id.num_tv, textColor);
        // The rank is one sp smaller than the title and the hot number two smaller, so a font size
        // of 14 gives 13, 14 and 12.
        setTextViewTextSize(R.id.num_tv, TypedValue.COMPLEX_UNIT_SP, textSize - 1);
        setTextViewText(R.id.title_tv, item.getWord());
        setTextColor(R.id.title_tv, textColor);
        setTextViewTextSize(R.id.title_tv, TypedValue.COMPLEX_UNIT_SP, textSize);
        // Padding from ItemPaddingOption (6 dp by default) is converted to pixels and applied only
        // above and below the title.
        setViewPadding(R.id.title_tv, 0, padding, 0, padding);
        setTextViewText(R.id.hot_num_tv, String.valueOf(item.getHotNum()));
        // The hot number uses the text colour passed through withAlpha with 179.
        setTextColor(R.id.hot_num_tv, ColorHelper.withAlpha(textColor, 179));
        setTextViewTextSize(R.id.hot_num_tv, TypedValue.COMPLEX_UNIT_SP, textSize - 2);
        setClickIntent(R.id.weibo_item_parent_layout, new Intent().putExtra("keyword", item.getWord()));
    }
}

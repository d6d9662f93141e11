package unnamed;

import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;

/**
 * Keeps a fetched sentence and its source for a sentence widget and redraws it.
 */
public class SentenceUpdateCallback implements UsageStatsUtils.SentenceCallback {
    private final BaseWidget widget;
    private final boolean click;

    public SentenceUpdateCallback(BaseWidget widget, boolean click) {
        this.widget = widget;
        this.click = click;
    }

    @Override
    public void onSentence(String sentence, String from) {
        widget.prefs.putString("hitokoto", sentence);
        widget.prefs.putString("from", from);
        widget.refresh();
    }
}

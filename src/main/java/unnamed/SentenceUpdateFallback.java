package unnamed;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;

/**
 * A sentence could not be fetched: the widget keeps the sentence it has; a tap says why.
 */
public class SentenceUpdateFallback implements UsageStatsUtils.SentenceFallback {
    private final BaseWidget widget;
    private final boolean click;

    public SentenceUpdateFallback(BaseWidget widget, boolean click) {
        this.widget = widget;
        this.click = click;
    }

    @Override
    public void onFailed(String reason) {
        if (click) {
            widget.showToast(R.string.appwidget_sentence_update_fail_format, reason);
        }
    }
}

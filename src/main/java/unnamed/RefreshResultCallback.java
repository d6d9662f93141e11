package unnamed;

import com.jalnezo.widget.constellation.CardConstellationWidget;
import com.jalnezo.widget.constellation.data.Constellation;

/**
 * Keeps a fetched horoscope in its widget's cache and redraws the widget; a failed fetch leaves
 * the cache as it is.
 */
public class RefreshResultCallback implements CardConstellationWidget.ResultCallback {
    private final CardConstellationWidget widget;

    public RefreshResultCallback(CardConstellationWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onResult(boolean success, Constellation constellation) {
        if (success) {
            CardConstellationWidget.putConstellation(widget.prefs, constellation);
            widget.refresh();
        }
    }
}

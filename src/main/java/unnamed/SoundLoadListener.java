package unnamed;

import android.media.SoundPool;

import com.jalnezo.widget.constellation.MuYuWidget;

/**
 * Turns the wooden fish's knocks on once its sound has loaded.
 */
public class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    private final MuYuWidget widget;

    public SoundLoadListener(MuYuWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        if (status == 0 && sampleId == widget.soundId) {
            widget.soundEnabled = true;
        }
    }
}

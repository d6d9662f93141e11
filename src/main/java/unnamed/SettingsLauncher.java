/*
 * Starts the system settings screen for a given intent action from any context, and shows a
 * launch-failed toast when no activity handles it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.example.raccoon.dialogwidget.R;
import com.xxxlin.core.utils.ToastUtils;

/**
 * Opens a system settings page by its action.
 */
public class SettingsLauncher {

    public static void open(Context context, String action) {
        // NEW_TASK lets a non-activity context, such as a widget's, start the page.
        Intent intent = new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(context.getString(R.string.launch_failed));
        }
    }
}

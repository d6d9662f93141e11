package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.example.raccoon.dialogwidget.R;
import com.xxxlin.core.utils.ToastUtils;

/**
 * Opens a launch target chosen for a widget: a link or URI (it has a scheme) or an app's package.
 */
public class AppLauncher {

    /**
     * Returns false, with a toast, when nothing can open the target.
     */
    public static boolean launch(Context context, String target) {
        if (target == null || target.isEmpty()) {
            return false;
        }
        Intent intent;
        if (target.contains(":")) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        } else {
            intent = context.getPackageManager().getLaunchIntentForPackage(target);
        }
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException ignored) {
            }
        }
        ToastUtils.show(context.getString(R.string.launch_failed));
        return false;
    }
}

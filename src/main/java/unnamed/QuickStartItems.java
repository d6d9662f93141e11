/*
 * Builds quick-start entries from user-chosen ids and opens them. An id matching the ACTIONS table
 * becomes an entry whose icon is a drawable resource URI and whose target is an intent: URI of the
 * action. Any other id is looked up as an installed package and gets the app's label and a
 * package: icon. launch later sends intent: targets through Intent.parseUri and every other target
 * to AppLauncher.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.xxxlin.core.utils.ToastUtils;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The quick-start entries a user can choose: the built-in actions by id, and any installed app by
 * its package name.
 */
public class QuickStartItems {
    /**
     * Each row holds the id, display label, drawable name and intent action, read by index in
     * action(); an id listed here wins over a package of the same name.
     */
    private static final String[][] ACTIONS = {
            {"camera", "相机", "ic_quick_camera", MediaStore.ACTION_IMAGE_CAPTURE},
            {"dial", "拨号", "ic_quick_dial", Intent.ACTION_DIAL},
            {"alarm", "闹钟", "ic_quick_alarm", AlarmClock.ACTION_SHOW_ALARMS},
            {"settings", "设置", "ic_quick_settings", Settings.ACTION_SETTINGS},
            {"wifi", "WLAN", "ic_quick_wifi", Settings.ACTION_WIFI_SETTINGS},
            {"bluetooth", "蓝牙", "ic_quick_bluetooth", Settings.ACTION_BLUETOOTH_SETTINGS},
    };

    /**
     * The entries of the given ids in their order; ids that are neither an action nor an
     * installed app are left out.
     */
    public static List<QuickStartItem> get(String[] ids) {
        Context context = UsageStatsUtils.getAppContext();
        List<QuickStartItem> items = new ArrayList<>();
        for (String id : ids) {
            // Ids are trimmed, so " camera " matches the camera action; the array and its elements
            // must be non-null.
            String key = id.trim();
            QuickStartItem item = action(context, key);
            // An empty key is not looked up as a package; an unknown package throws
            // NameNotFoundException and the id is dropped, so {"camera", "nope"} gives one entry.
            if (item == null && !key.isEmpty()) {
                try {
                    PackageManager pm = context.getPackageManager();
                    String label = pm.getApplicationLabel(pm.getApplicationInfo(key, 0)).toString();
                    item = new QuickStartItem(key, label, "package:" + key, key);
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    public static List<QuickStartItem> getDefault() {
        return get(new String[]{"camera", "dial", "alarm", "settings"});
    }

    private static QuickStartItem action(Context context, String id) {
        for (String[] action : ACTIONS) {
            if (action[0].equals(id)) {
                String icon = "android.resource://" + context.getPackageName() + "/drawable/" + action[2];
                // toUri with URI_INTENT_SCHEME gives a string starting with intent:, which is the
                // prefix launch checks.
                return new QuickStartItem(id, action[1], icon, new Intent(action[3]).toUri(Intent.URI_INTENT_SCHEME));
            }
        }
        return null;
    }

    /**
     * Opens what the entry names; a toast tells when nothing can.
     */
    public static void launch(Context context, QuickStartItem item) {
        // Null targets, links and package names go to AppLauncher; only intent: targets are parsed
        // here.
        if (item.target == null || !item.target.startsWith("intent:")) {
            AppLauncher.launch(context, item.target);
            return;
        }
        try {
            Intent intent = Intent.parseUri(item.target, Intent.URI_INTENT_SCHEME);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (URISyntaxException | ActivityNotFoundException e) {
            ToastUtils.show(context.getString(R.string.launch_failed));
        }
    }
}

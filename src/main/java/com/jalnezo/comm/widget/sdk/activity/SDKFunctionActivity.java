package com.jalnezo.comm.widget.sdk.activity;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.comm.widget.sdk.dialogactivity.DialogActivity;

import unnamed.BaseDialogFragment;
import unnamed.BaseWidget;

/**
 * Hosts the full-screen pages that widgets open; a page is a BaseDialogFragment shown as a plain
 * fragment with the placement's settings.
 */
public class SDKFunctionActivity extends DialogActivity {

    /**
     * An intent that opens the page; the widget's placement is added by {@link #start}.
     */
    public static Intent createIntent(Class<? extends BaseDialogFragment> page) {
        Intent intent = new Intent(UsageStatsUtils.getAppContext(), SDKFunctionActivity.class);
        intent.setAction("action_launch_fragment");
        intent.putExtra("_class_name", page.getName());
        return intent;
    }

    /**
     * Opens the page for the widget's placement, with the widget's settings and the given extras.
     */
    public static void start(BaseWidget widget, Context context, Class<? extends BaseDialogFragment> page, Intent extras) {
        context.startActivity(forPlacement(createIntent(page), widget, extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * An intent that opens the page as a dialog.
     */
    public static Intent createDialogIntent(Class<? extends BaseDialogFragment> page) {
        Intent intent = new Intent(UsageStatsUtils.getAppContext(), DialogActivity.class);
        intent.setAction("action_launch_dialog_fragment");
        intent.putExtra("_class_name", page.getName());
        return intent;
    }

    /**
     * Opens the page as a dialog for the widget's placement, as {@link #start} does.
     */
    public static void startDialog(BaseWidget widget, Context context, Class<? extends BaseDialogFragment> page, Intent extras) {
        context.startActivity(forPlacement(createDialogIntent(page), widget, extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * A PendingIntent that opens the page for the widget's placement, as {@link #start} does.
     */
    public static PendingIntent getPendingIntent(BaseWidget widget, Class<? extends BaseDialogFragment> page) {
        return getPendingIntent(widget, page, null);
    }

    public static PendingIntent getPendingIntent(BaseWidget widget, Class<? extends BaseDialogFragment> page, Intent extras) {
        return widget.toPendingIntent(forPlacement(createIntent(page), widget, extras));
    }

    /**
     * The intent with the given extras, the widget's placement and its settings.
     */
    private static Intent forPlacement(Intent intent, BaseWidget widget, Intent extras) {
        if (extras != null && extras.getExtras() != null) {
            intent.putExtras(extras.getExtras());
        }
        intent.putExtra("_system_widget_id", widget.appWidgetId);
        intent.putExtra("_serial_id", widget.serialId);
        intent.putExtra("_extras", widget.getExtras().toString());
        return intent;
    }
}

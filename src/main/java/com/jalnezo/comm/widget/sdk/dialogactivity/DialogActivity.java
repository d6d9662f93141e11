/*
 * Hosts a dialog or full-screen fragment whose class is named in the launch intent, so a widget
 * can open its settings or dialog UI in its own activity. onCreate reads the intent action to pick
 * a theme, and to do that it instantiates the fragment before super.onCreate. It then merges the
 * serialized "_extras" string with every raw intent extra into one ExtraBundle and passes it as
 * the fragment's arguments. createFragment does the reflective instantiation for both paths, and
 * onActivityResult relays results to the attached fragments.
 */
package com.jalnezo.comm.widget.sdk.dialogactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.comm.widget.global.utils.UsageStatsUtils;
import com.jalnezo.comm.widget.sdk.databinding.ActivityWidgetDialogBinding;
import com.xxxlin.core.activity.BaseVBActivity;

import java.util.List;

import unnamed.BaseDialogFragment;
import unnamed.ExtraBundle;
import unnamed.Logger;
import unnamed.StringUtils;

/**
 * Hosts a {@link BaseDialogFragment} whose class name is passed in the launch intent.
 */
public class DialogActivity extends BaseVBActivity<ActivityWidgetDialogBinding> {


    /**
     * Builds an explicit intent with no action, so onCreate creates the fragment only after
     * super.onCreate and keeps the manifest theme; widget id -1 and null serial id and extras are
     * the defaults. NEW_TASK lets a non-Activity context start it.
     */
    @Deprecated
    public static void launch(Context context, Class<? extends BaseDialogFragment> clz) {
        Intent intent = new Intent();
        intent.setClass(UsageStatsUtils.getAppContext(), DialogActivity.class);
        intent.putExtra("_class_name", clz.getName());
        intent.putExtra("_system_widget_id", -1);
        intent.putExtra("_serial_id", (String) null);
        intent.putExtra("_extras", (String) null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Forwards every result to each fragment in the support manager, which includes the one added
     * in onCreate.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * setTheme must run before super.onCreate, so the fragment is created first only to read
     * getTheme(); a value of 0 means it names no theme and the SDK dialog style is used.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        BaseDialogFragment fragment = null;
        Intent intent = getIntent();
        String action = intent.getAction();
        String className = intent.getStringExtra("_class_name");

        if ("action_launch_dialog_fragment".equals(action)) {
            fragment = createFragment(className);
            int resStyle = fragment.getTheme();
            if (resStyle == 0) {
                setTheme(R.style.CommWidgetSDK_DialogActivity);
            } else {
                setTheme(resStyle);
            }
        } else if ("action_launch_fragment".equals(action)) {
            // Non-dialog fragments fall back to the no-title app theme rather than the dialog
            // style.
            fragment = createFragment(className);
            int resStyle = fragment.getTheme();
            if (resStyle == 0) {
                setTheme(R.style.CommWidgetSDK_AppTheme_NoTitle);
            } else {
                setTheme(resStyle);
            }
        }
        super.onCreate(savedInstanceState);
        Logger.log("");
        int systemWidgetId = intent.getIntExtra("_system_widget_id", -1);
        String serialId = intent.getStringExtra("_serial_id");
        String extrasStr = intent.getStringExtra("_extras");
        Logger.log("className=" + className + ",systemWidgetId=" + systemWidgetId + ",serialId=" + serialId + ",extras=" + extrasStr);
        // Reached when the action matches neither branch; here createFragment runs outside the try
        // below, so its RuntimeException leaves onCreate instead of taking the finish() path.
        if (fragment == null) {
            fragment = createFragment(className);
        }
        try {
            // Every key of the intent's own extras, including "_class_name" and
            // "_system_widget_id", is put into the bundle parsed from "_extras", and the result is
            // passed on as one string.
            ExtraBundle extrasBundle = new ExtraBundle(extrasStr);
            Bundle extrasFromIntent = intent.getExtras();
            if (extrasFromIntent != null) {
                for (String key : extrasFromIntent.keySet()) {
                    extrasBundle.put(key, extrasFromIntent.get(key));
                }
            }
            Logger.log("extras=" + extrasBundle);
            Bundle args = new Bundle();
            args.putInt("_system_widget_id", systemWidgetId);
            args.putString("_serial_id", serialId);
            args.putString("_extras", extrasBundle.toString());
            fragment.setArguments(args);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.fragment_layout, fragment);
            transaction.commit();
        } catch (Throwable t) {
            t.printStackTrace();
            Logger.e("show BaseDialogFragment error " + t.getMessage());
            finish();
        }
    }

    /**
     * Needs a class on the classpath with a public no-argument constructor; a null or unknown
     * name, a class that cannot be instantiated, or one that is not a BaseDialogFragment ends up
     * rethrown as a RuntimeException after logging.
     */
    public final BaseDialogFragment createFragment(String className) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends BaseDialogFragment> fragmentClass = (Class<? extends BaseDialogFragment>) Class.forName(className);
            return fragmentClass.newInstance();
        } catch (Exception e) {
            Logger.e(StringUtils.errorBuilder(e, "create BaseDialogFragment error ").append(e.getMessage()).toString());
            throw new RuntimeException(e);
        }
    }
}

/*
 * Opens the scan and payment-code screens of three payment apps from any context. Each public
 * method builds an intent, either a deep-link URI or an explicit component with extras, and hands
 * it to open together with that app's package. open pins the intent to the package and starts it
 * only when an activity resolves; otherwise it shows the not-installed toast.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.example.raccoon.dialogwidget.R;
import com.xxxlin.core.utils.ToastUtils;

/**
 * Opens the scan and payment-code pages of the payment apps. When the app is not installed (no
 * page answers the intent), a toast says so.
 */
public class PaymentShortcuts {
    public static final String ALIPAY = "com.eg.android.AlipayGphone";
    public static final String WECHAT = "com.tencent.mm";
    public static final String UNION_PAY = "com.unionpay";

    public static void openAlipayScan(Context context) {
        open(context, ALIPAY, new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?saId=10000007")));
    }

    public static void openAlipayPaymentCode(Context context) {
        open(context, ALIPAY, new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?appId=20000056")));
    }

    public static void openWechatScan(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN)
                .setComponent(new ComponentName(WECHAT, WECHAT + ".ui.LauncherUI"))
                .putExtra("LauncherUI.From.Scaner.Shortcut", true);
        open(context, WECHAT, intent);
    }

    public static void openWechatPaymentCode(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setComponent(new ComponentName(WECHAT, WECHAT + ".plugin.offline.ui.WalletOfflineCoinPurseUI"))
                .putExtra("key_entry_scene", 2);
        open(context, WECHAT, intent);
    }

    public static void openUnionPayScan(Context context) {
        open(context, UNION_PAY, new Intent(Intent.ACTION_VIEW, Uri.parse("upwallet://native/scanCode")));
    }

    public static void openUnionPayPaymentCode(Context context) {
        open(context, UNION_PAY, new Intent(Intent.ACTION_VIEW, Uri.parse("upwallet://native/codepay")));
    }

    private static void open(Context context, String packageName, Intent intent) {
        // Pinning the package keeps any other app that handles the same URI scheme from answering
        // the intent.
        intent.setPackage(packageName);
        // The flag is needed because the context may not be an activity, such as a widget's
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivityInfo returns null when the package is missing or has no matching
        // activity, so startActivity is reached only when a target exists.
        if (intent.resolveActivityInfo(context.getPackageManager(), 0) == null) {
            ToastUtils.show(context.getString(R.string.payment_app_not_installed));
            return;
        }
        context.startActivity(intent);
    }
}

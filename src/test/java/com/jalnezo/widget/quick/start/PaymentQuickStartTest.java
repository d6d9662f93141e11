/*
 * Checks payment shortcut widgets. Each box starts an app page, by URI or by component, when the
 * app is present, and shows a toast when it is not. InstalledApps.install registers a package with
 * an icon colour and a URI scheme, after which the same taps return the started intents. pay_style
 * picks the box layout; android_square and bg_index shape the frame and the background.
 */
package com.jalnezo.widget.quick.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.example.raccoon.dialogwidget.R;
import com.example.raccoon.dialogwidget.InstalledApps;
import com.example.raccoon.dialogwidget.WidgetTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PaymentQuickStartTest extends WidgetTestSupport {

    @Test
    public void alipayShortcutsOpenItsPagesOnceInstalledAndSaySoBefore() throws Exception {
        // Before the install, a scheme box shows the not-installed toast and the main box toasts
        // that it cannot open. In both cases tap returns null because no activity started.
        int id = place(92, "{\"pay_style\":2}");
        assertEquals("扫一扫", ((android.widget.TextView) ((android.view.ViewGroup) find(view(id), R.id.second_box)).getChildAt(1)).getText().toString());
        assertNull(tap(id, R.id.second_box));
        assertEquals("未安装该应用", ShadowToast.getTextOfLatestToast());
        assertNull(tap(id, R.id.main_box));
        assertEquals("无法打开", ShadowToast.getTextOfLatestToast());

        // Registering the alipays scheme lets the link intents resolve; the main box then launches
        // the app with ACTION_MAIN.
        InstalledApps.install(app, "com.eg.android.AlipayGphone", "支付宝", 0xFF1677FF, InstalledApps.scheme("alipays"));
        assertEquals("alipays://platformapi/startapp?saId=10000007", tap(id, R.id.second_box).getDataString());
        assertEquals("alipays://platformapi/startapp?appId=20000056", tap(id, R.id.third_box).getDataString());
        assertEquals(Intent.ACTION_MAIN, tap(id, R.id.main_box).getAction());
    }

    @Test
    public void layoutFiveSwapsTheShortcutsAndOtherStylesFallToIt() throws Exception {
        InstalledApps.install(app, "com.eg.android.AlipayGphone", "支付宝", 0xFF1677FF, InstalledApps.scheme("alipays"));
        // With style -3, the second and third boxes carry the reverse of the links that style 2
        // gave them.
        int id = place(92, "{\"pay_style\":-3}");
        assertEquals("alipays://platformapi/startapp?appId=20000056", tap(id, R.id.second_box).getDataString());
        assertEquals("alipays://platformapi/startapp?saId=10000007", tap(id, R.id.third_box).getDataString());
    }

    @Test
    public void wechatAndUnionPayShortcutsStartTheirPages() throws Exception {
        // The WeChat scan is an explicit component with a boolean extra, so it only starts once
        // that activity exists in the package manager.
        android.content.ComponentName scan = new android.content.ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        int wechat = place(91, "{\"pay_style\":0}");
        assertNull(tap(wechat, R.id.box_scan));
        assertEquals("未安装该应用", ShadowToast.getTextOfLatestToast());
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).addActivityIfNotPresent(scan);
        Intent started = tap(wechat, R.id.box_scan);
        assertEquals(scan, started.getComponent());
        assertEquals(true, started.getBooleanExtra("LauncherUI.From.Scaner.Shortcut", false));

        int union = place(112, "{}");
        assertNull(tap(union, R.id.box_qrcode));
        assertEquals("未安装该应用", ShadowToast.getTextOfLatestToast());
        // The UnionPay boxes use the upwallet scheme, one link for the code page and one for the
        // scanner.
        InstalledApps.install(app, "com.unionpay", "云闪付", 0xFFE60012, InstalledApps.scheme("upwallet"));
        assertEquals("upwallet://native/codepay", tap(union, R.id.box_qrcode).getDataString());
        assertEquals("upwallet://native/scanCode", tap(union, R.id.box_scan).getDataString());
    }

    @Test
    public void squareFollowsTheSettingAndBackgroundImageTheIndex() {
        int id = place(94, "{\"android_square\":false}");
        assertEquals(View.GONE, find(view(id), R.id.square).getVisibility());
        int shown = place(93, "{}");
        assertEquals(View.VISIBLE, find(view(shown), R.id.square).getVisibility());
        int tile = place(113, "{\"bg_index\":4,\"pay_style\":1}");
        // The background is checked by the resource id that the shadow drawable recorded, which
        // must be pay_bg_4 for bg_index 4.
        assertEquals(R.drawable.pay_bg_4, org.robolectric.Shadows.shadowOf(((ImageView) find(view(tile), R.id.pay_bg_img)).getDrawable()).getCreatedFromResId());
    }
}

/*
 * Inflates view bindings that no widget test reaches yet and checks that each one exposes the
 * views it declares. The notification box bindings inflate from the bare application. The purchase
 * and picture-scale bindings inflate through a context themed with Material Components.
 */
package com.example.raccoon.dialogwidget.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;

import com.example.raccoon.dialogwidget.R;
import com.jalnezo.widget.notification.box.databinding.AppwidgetNotificationBoxDefaultBinding;
import com.jalnezo.widget.notification.box.databinding.AppwidgetNotificationBoxViewFeatureNotificationOptionBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bindings with no widget yet: each inflates its layout and binds every view it names.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

    @Test
    public void notificationBoxAndPurchaseBindingsInflate() {
        // An inflater from the application alone, with no Material theme wrapped around it.
        LayoutInflater plain = LayoutInflater.from(RuntimeEnvironment.getApplication());
        AppwidgetNotificationBoxDefaultBinding box = AppwidgetNotificationBoxDefaultBinding.inflate(plain);
        // The empty field is itself an included binding, so its root's id must be R.id.empty for
        // the include to have been bound.
        assertEquals(R.id.empty, box.empty.getRoot().getId());
        assertNotNull(box.notificationList);
        assertNotNull(AppwidgetNotificationBoxViewFeatureNotificationOptionBinding.inflate(plain).clearBtn);

        // Wrapping the application in a Material Components theme gives any Material views in
        // these layouts the theme attributes they read while inflating.
        LayoutInflater material = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar));
        ActivityPurchaseBinding purchase = ActivityPurchaseBinding.inflate(material);
        assertNotNull(purchase.headCardView);
        assertNotNull(purchase.danMuView);
        assertNotNull(ActivityPurchaseGoogleBinding.inflate(material).dpvBroadcast);
        assertNotNull(com.jalnezo.widget.picture.databinding.AppwidgetPictureViewFeatureImgScaleBinding
                .inflate(material).scaleTypeToggleGroup);
    }
}

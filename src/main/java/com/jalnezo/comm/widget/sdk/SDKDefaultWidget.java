package com.jalnezo.comm.widget.sdk;

import android.content.Context;

import unnamed.BaseWidget;

/**
 * Base of the app's own widgets that stand on a placement before (or instead of) a chosen widget:
 * the default widget of a new placement and the privacy-policy tip.
 */
public abstract class SDKDefaultWidget extends BaseWidget {

    public SDKDefaultWidget(Context appContext, int systemWidgetId) {
        super(appContext, systemWidgetId);
    }
}

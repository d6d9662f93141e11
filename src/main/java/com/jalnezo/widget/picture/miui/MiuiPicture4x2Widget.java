/*
 * Registers the 4x2 size of the picture widget. It reuses all of MiuiPicture2x2Widget's loading,
 * layout and click handling; only the @WidgetInfo metadata and the provider differ.
 */
package com.jalnezo.widget.picture.miui;

import android.content.Context;

import unnamed.PictureConfig;
import unnamed.WidgetProviderRef;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;

@WidgetInfo(
        widgetId = 84, widgetName = "桌面图片 4x2", widgetDescription = "", previewWidth = 4, previewHeight = 2, searchId = 1084
)
@WidgetProviderRef(MiuiPicture4x2WidgetProvider.class)
@WidgetDesign(PictureConfig.class)
public class MiuiPicture4x2Widget extends MiuiPicture2x2Widget {

    public MiuiPicture4x2Widget(Context context, int widgetId) {
        super(context, widgetId);
    }
}

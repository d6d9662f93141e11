/*
 * Registers the 4x4 size of the picture widget. It reuses all of MiuiPicture2x2Widget's loading,
 * layout and click handling; only the @WidgetInfo metadata and the provider differ.
 */
package com.jalnezo.widget.picture.miui;

import android.content.Context;

import unnamed.PictureConfig;
import unnamed.WidgetProviderRef;
import unnamed.WidgetDesign;
import unnamed.WidgetInfo;

@WidgetInfo(
        widgetId = 85, widgetName = "桌面图片 4x4", widgetDescription = "", previewWidth = 4, previewHeight = 4, searchId = 1085
)
@WidgetProviderRef(MiuiPicture4x4WidgetProvider.class)
@WidgetDesign(PictureConfig.class)
public class MiuiPicture4x4Widget extends MiuiPicture2x2Widget {
    public MiuiPicture4x4Widget(Context context, int widgetId) {
        super(context, widgetId);
    }
}

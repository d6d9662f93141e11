/*
 * Links the 2x2 picture widget class to its app widget provider through @WidgetRef.
 */
package com.jalnezo.widget.picture.miui;

import com.jalnezo.comm.widget.sdk.SDKWidgetProvider;

import unnamed.WidgetRef;

@WidgetRef(MiuiPicture2x2Widget.class)
public class MiuiPicture2x2WidgetProvider extends SDKWidgetProvider {
}

/*
 * Links the 4x2 picture widget class to its app widget provider through @WidgetRef.
 */
package com.jalnezo.widget.picture.miui;

import com.jalnezo.comm.widget.sdk.SDKWidgetProvider;

import unnamed.WidgetRef;

@WidgetRef(MiuiPicture4x2Widget.class)
public class MiuiPicture4x2WidgetProvider extends SDKWidgetProvider {
}

/*
 * Links the 4x4 picture widget class to its app widget provider through @WidgetRef.
 */
package com.jalnezo.widget.picture.miui;

import com.jalnezo.comm.widget.sdk.SDKWidgetProvider;

import unnamed.WidgetRef;

@WidgetRef(MiuiPicture4x4Widget.class)
public class MiuiPicture4x4WidgetProvider extends SDKWidgetProvider {
}

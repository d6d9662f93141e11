/*
 * Provider class tied to MiuiChronometer2x2Widget by its WidgetRef annotation, with no body of its
 * own.
 */
package com.jalnezo.widget.chronometer.minu;

import com.jalnezo.comm.widget.sdk.SDKWidgetProvider;

import unnamed.WidgetRef;

@WidgetRef(MiuiChronometer2x2Widget.class)
public class MiuiChronometer2x2WidgetProvider extends SDKWidgetProvider {}

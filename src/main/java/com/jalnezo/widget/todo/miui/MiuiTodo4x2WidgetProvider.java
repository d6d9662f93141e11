/*
 * A widget provider tied to `MiuiTodo4x2Widget` by annotation; it adds no behavior of its own.
 */
package com.jalnezo.widget.todo.miui;

import com.jalnezo.comm.widget.sdk.SDKWidgetProvider;

import unnamed.WidgetRef;

@WidgetRef(MiuiTodo4x2Widget.class)
public class MiuiTodo4x2WidgetProvider extends SDKWidgetProvider {
    
}

/*
 * A widget provider tied to `MiuiTodo4x4Widget` by annotation; it adds no behavior of its own.
 */
package com.jalnezo.widget.todo.miui;

import com.jalnezo.comm.widget.sdk.SDKWidgetProvider;

import unnamed.WidgetRef;

@WidgetRef(MiuiTodo4x4Widget.class)
public class MiuiTodo4x4WidgetProvider extends SDKWidgetProvider {
    
}

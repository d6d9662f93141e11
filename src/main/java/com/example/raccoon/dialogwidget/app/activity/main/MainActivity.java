package com.example.raccoon.dialogwidget.app.activity.main;

import android.app.Activity;
import android.os.Bundle;

import com.example.raccoon.dialogwidget.R;

/**
 * The app's main page, opened from the privacy-policy tip widget: shows the privacy policy.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}

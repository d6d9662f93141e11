package com.jalnezo.widget.mihoyo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The game widgets' link to the game community app.
 */
public class GenshinDailyNote4x2Widget {

    /**
     * Whether an installed app opens the community app's links (the account verification page).
     */
    public static boolean isBbsAvailable(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mihoyobbs://webview"));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }
}

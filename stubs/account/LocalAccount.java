/*
 * Stand-in for the app's sign-in service (not rebuilt here): one local user, signed in and out on
 * this machine and kept in the app's preferences, so both the signed-in and signed-out paths run.
 */
package account;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalAccount {

    private static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences("local_account", Context.MODE_PRIVATE);
    }

    public static void signIn(Context context, String nick) {
        store(context).edit().putString("nick", nick).commit();
    }

    public static void signOut(Context context) {
        store(context).edit().remove("nick").commit();
    }

    public static boolean isSignedIn(Context context) {
        return store(context).contains("nick");
    }

    /**
     * The signed-in user's nick, or null when signed out.
     */
    public static String getNick(Context context) {
        return store(context).getString("nick", null);
    }
}

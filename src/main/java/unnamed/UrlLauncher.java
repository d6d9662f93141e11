package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.xxxlin.core.utils.ToastUtils;

/**
 * Opens links and app deep links.
 */
public class UrlLauncher {

    /**
     * Opens uri; when nothing can, shows failTip (if any) and returns false.
     */
    public static boolean openUri(Context context, String uri, String failTip) {
        if (tryOpenUri(context, uri)) {
            return true;
        }
        if (!TextUtils.isEmpty(failTip)) {
            ToastUtils.show(failTip);
        }
        return false;
    }

    /**
     * Opens uri if something can; null or empty opens nothing.
     */
    public static boolean tryOpenUri(Context context, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens a web page in a browser.
     */
    public static void openBrowser(Context context, String url, String tip) {
        openUri(context, url, tip);
    }

    /**
     * Searches word in the Douyin app, else on its web site.
     */
    public static void openDouyinSearch(Context context, String word, String failTip) {
        String query = UrlCodec.encode(word);
        if (!tryOpenUri(context, "snssdk1128://search/result?keyword=" + query)) {
            openUri(context, "https://www.douyin.com/search/" + query, failTip);
        }
    }
}

package unnamed;

import android.net.Uri;

/**
 * URL encoding of query values.
 */
public class UrlCodec {

    public static String encode(String value) {
        return value == null ? "" : Uri.encode(value);
    }
}

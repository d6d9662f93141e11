package unnamed;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class UrlCodec {

    /**
     * The text encoded as a URL query value (UTF-8).
     */
    public static String encode(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }
}

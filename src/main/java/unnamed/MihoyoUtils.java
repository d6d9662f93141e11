package unnamed;

import java.util.Calendar;

/**
 * Helpers of the game widgets.
 */
public class MihoyoUtils {

    /**
     * A duration as days, hours and minutes, leading zero units left out: "1天2小时5分", "40分".
     */
    public static String formatDuration(long millis) {
        long minutes = millis / 60000;
        long days = minutes / (24 * 60);
        long hours = minutes / 60 % 24;
        StringBuilder text = new StringBuilder();
        if (days > 0) {
            text.append(days).append("天");
        }
        if (days > 0 || hours > 0) {
            text.append(hours).append("小时");
        }
        return text.append(minutes % 60).append("分").toString();
    }

    /**
     * The URL of an image the game server names: absolute URLs as they are, paths on the game
     * server.
     */
    public static String toImageUrl(String image) {
        if (image.startsWith("http://") || image.startsWith("https://")) {
            return image;
        }
        return ApiConfig.baseUrl.replaceAll("/+$", "") + "/" + image.replaceAll("^/+", "");
    }

    public static boolean isTomorrow(long millis) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        return time.get(Calendar.YEAR) == tomorrow.get(Calendar.YEAR)
                && time.get(Calendar.DAY_OF_YEAR) == tomorrow.get(Calendar.DAY_OF_YEAR);
    }
}

package unnamed;

import com.example.raccoon.dialogwidget.R;

/**
 * The icon of a weather kind, by the image key the weather service answers (such as "qing",
 * "yun", "yu"); a neutral icon for unknown keys.
 */
public class WeatherIcons {

    public static int iconFor(String server, String code) {
        if (code == null) {
            return R.drawable.weather_ic_unknown;
        }
        switch (code) {
            case "qing":
                return R.drawable.weather_ic_qing;
            case "yun":
            case "yin":
                return R.drawable.weather_ic_yun;
            case "yu":
            case "lei":
                return R.drawable.weather_ic_yu;
            case "xue":
                return R.drawable.weather_ic_xue;
            default:
                return R.drawable.weather_ic_unknown;
        }
    }
}

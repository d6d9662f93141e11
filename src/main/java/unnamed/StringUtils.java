package unnamed;

import android.content.Intent;

import java.util.Map;

/**
 * Small shared helpers of the widgets: chains that file the previous view node under its id and
 * make the next one, click intents, and string building.
 */
public class StringUtils {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static TextNode putAndNewText(int prevId, Map map, Object prev, WidgetRemoteViews views, int id) {
        map.put(prevId, prev);
        return new TextNode(views, id);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ImageElement putAndNewImage(int prevId, Map map, Object prev, WidgetRemoteViews views, int id) {
        map.put(prevId, prev);
        return new ImageElement(views, id);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static LayoutNode putAndNewGroup(int prevId, Map map, Object prev, WidgetRemoteViews views, int id) {
        map.put(prevId, prev);
        return new LayoutNode(views, id);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static ViewNode putAndNewView(int prevId, Map map, Object prev, WidgetRemoteViews views, int id) {
        map.put(prevId, prev);
        return new ViewNode(views, id);
    }

    /**
     * Routes a click on viewId with fillIn, and gives a new empty intent for the next one.
     */
    public static Intent buildIntent(WidgetRemoteViews views, int viewId, Intent fillIn) {
        views.setClickIntent(viewId, fillIn);
        return new Intent();
    }

    public static void setupClick(WidgetRemoteViews views, int viewId) {
        views.setClickIntent(viewId, new Intent());
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    public static StringBuilder errorBuilder(Throwable t, String prefix) {
        return new StringBuilder(prefix);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static StringBuilder concat(String a, String b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static String buildKey(StringBuilder builder, Object value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}

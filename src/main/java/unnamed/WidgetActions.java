package unnamed;

/**
 * What a tap on a widget does.
 */
public class WidgetActions {

    /**
     * The action a tap on the render's widget launches, "launch" (an app or a link); null when
     * none is set.
     */
    public static String getPendingAction(WidgetParams params) {
        return params.extras.get("launch", String.class, null);
    }
}

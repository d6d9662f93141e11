package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Metadata of a widget type: its id in the app, its name, and the cells it needs and is previewed at.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WidgetInfo {
    int widgetId();

    String widgetName();

    String widgetDescription() default "";

    int searchId();

    int previewWidth() default 2;

    int previewHeight() default 2;

    int needWidth() default 2;

    int needHeight() default 2;

    String[] tags() default {};

    boolean canHorResize() default true;

    boolean canVerResize() default true;

    int previewViewApi() default 0;

    boolean needVip() default false;
}

package unnamed;

/**
 * The titles of the four quadrants of the quadrant to-do widget, "quadrant_title_1" to "_4".
 */
public class QuadrantTitles {

    public static String getFirstTitle(ExtraBundle extras) {
        return extras.get("quadrant_title_1", String.class, "重要且紧急");
    }

    public static String getSecondTitle(ExtraBundle extras) {
        return extras.get("quadrant_title_2", String.class, "重要不紧急");
    }

    public static String getThirdTitle(ExtraBundle extras) {
        return extras.get("quadrant_title_3", String.class, "紧急不重要");
    }

    public static String getFourthTitle(ExtraBundle extras) {
        return extras.get("quadrant_title_4", String.class, "不重要不紧急");
    }
}

package unnamed;

/**
 * The look of the quick-start grid's cells: text colour, icon alpha, icon padding (px) and text
 * size (sp).
 */
public class GridParams implements CalendarGridView.CellFactory<Object> {
    public final BaseWidget widget;
    public final int textColor;
    public final int iconAlpha;
    public final int iconPadding;
    public final int textSize;

    public GridParams(BaseWidget widget, int textColor, int iconAlpha, int iconPadding, int textSize) {
        this.widget = widget;
        this.textColor = textColor;
        this.iconAlpha = iconAlpha;
        this.iconPadding = iconPadding;
        this.textSize = textSize;
    }

    /**
     * The quick-start grid builds its cells itself.
     */
    @Override
    public android.widget.RemoteViews getCell(int index, Object item) {
        return null;
    }
}

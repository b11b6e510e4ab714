package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import android.graphics.Color;

/**
 * Colours of the inbox's numbered row badges. A theme is named by its colour, or by its index,
 * which DrawableFactory turns back into the colour.
 */
public enum ColorTheme {
    DEFAULT(Color.parseColor("#009688"));

    private final int color;

    ColorTheme(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /**
     * The index is the ordinal. Reordering or inserting constants changes which colour an already
     * used index names.
     */
    public int getColorIndex() {
        return ordinal();
    }
}

package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import java.util.Arrays;

/**
 * A letter icon: a rounded square of one colour with short white text centred on it (the inbox's
 * row numbers), drawn SIZE pixels wide and scaled to its view.
 */
public class DrawableFactory extends ShapeDrawable {

    private static final int SIZE = 96;
    /**
     * getInstance hands out one shared Builder and builder() a new one. Builder keeps no state, so
     * both make the same drawables.
     */
    private static final Builder instance = new Builder();

    private final String text;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private DrawableFactory(String text, int color, int radius) {
        // Eight radii are an x and y pair for each of the four corners, all equal. The null inset
        // fills the whole shape.
        super(new RoundRectShape(radii(radius), null, null));
        this.text = text;
        getPaint().setColor(color);
        // SIZE is used only when the view gives the drawable no size of its own.
        setIntrinsicWidth(SIZE);
        setIntrinsicHeight(SIZE);
        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    private static float[] radii(int radius) {
        float[] radii = new float[8];
        Arrays.fill(radii, radius);
        return radii;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static Builder getInstance() {
        return instance;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Rect bounds = getBounds();
        // The text is half the shorter side; for example, 96 by 96 bounds give 48 px text.
        textPaint.setTextSize(Math.min(bounds.width(), bounds.height()) / 2f);
        // ascent is negative and descent positive, so subtracting their mean centres the glyphs
        // vertically. For example, ascent -36 and descent 10 put the baseline 13 px below centre.
        float baseline = bounds.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, bounds.centerX(), baseline, textPaint);
    }

    public static class Builder {

        /** text on a rounded square of the given colour, its corners rounded by radius of its SIZE pixels */
        public DrawableFactory build(String text, int color, int radius) {
            return new DrawableFactory(text, color, radius);
        }

        /** the same, its colour named by a ColorTheme index */
        public DrawableFactory createLetterDrawable(String text, int colorIndex, int radius) {
            // colorIndex must be a ColorTheme ordinal. With DEFAULT alone only 0 is valid, and any
            // other index throws ArrayIndexOutOfBoundsException.
            return build(text, ColorTheme.values()[colorIndex].getColor(), radius);
        }
    }
}

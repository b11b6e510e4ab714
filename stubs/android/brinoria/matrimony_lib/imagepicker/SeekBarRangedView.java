// Stand-in for SeekBarRangedView (a two-thumb range seek bar, served on no registry here), which
// the matrimony library carries under brinoria.matrimony_lib.imagepicker: a track from min to max
// (the layout's android:min and android:max, else 0 to 100) with two thumbs the user drags; the
// part between them is drawn in the progress colour, and the callback hears both values while
// a thumb moves and once it is let go.
package brinoria.matrimony_lib.imagepicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SeekBarRangedView extends View {

    public interface SeekBarRangedChangeCallback {
        void onChanged(float minValue, float maxValue);

        void onChanging(float minValue, float maxValue);
    }

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    private final float min;
    private final float max;
    private float selectedMin;
    private float selectedMax;
    private boolean draggingMin;
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progressColor = Color.BLUE;
    private SeekBarRangedChangeCallback actionCallback;

    public SeekBarRangedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        min = attrs == null ? 0 : attrs.getAttributeIntValue(ANDROID, "min", 0);
        max = attrs == null ? 100 : attrs.getAttributeIntValue(ANDROID, "max", 100);
        selectedMin = min;
        selectedMax = max;
        radius = 10 * context.getResources().getDisplayMetrics().density;
        setMinimumHeight(Math.round(radius * 3));
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setActionCallback(SeekBarRangedChangeCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    private float xOf(float value) {
        return radius + (getWidth() - 2 * radius) * (value - min) / (max - min);
    }

    private float valueAt(float x) {
        float value = min + (x - radius) / (getWidth() - 2 * radius) * (max - min);
        return Math.max(min, Math.min(max, Math.round(value)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setStrokeWidth(radius / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(radius, y, getWidth() - radius, y, paint);
        paint.setColor(progressColor);
        canvas.drawLine(xOf(selectedMin), y, xOf(selectedMax), y, paint);
        canvas.drawCircle(xOf(selectedMin), y, radius, paint);
        canvas.drawCircle(xOf(selectedMax), y, radius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float value = valueAt(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                draggingMin = Math.abs(value - selectedMin) < Math.abs(value - selectedMax);
                // falls through: the touched thumb moves there at once
            case MotionEvent.ACTION_MOVE:
                if (draggingMin) selectedMin = Math.min(value, selectedMax);
                else selectedMax = Math.max(value, selectedMin);
                invalidate();
                if (actionCallback != null) actionCallback.onChanging(selectedMin, selectedMax);
                return true;
            case MotionEvent.ACTION_UP:
                if (actionCallback != null) actionCallback.onChanged(selectedMin, selectedMax);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}

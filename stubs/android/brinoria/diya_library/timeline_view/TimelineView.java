// Stand-in for the timeline view library's TimelineView, which no registry here serves: a marker
// in the middle of a vertical line, the line above and below it in their own colours.
package brinoria.diya_library.timeline_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {

    private final Paint startLine = new Paint(), endLine = new Paint();
    private Drawable marker;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 2 * getResources().getDisplayMetrics().density;
        startLine.setStrokeWidth(width);
        endLine.setStrokeWidth(width);
        startLine.setColor(0xff888888);
        endLine.setColor(0xff888888);
    }

    /** The line above the marker; the line type of the library is not told apart here. */
    public void setStartLineColor(int color, int viewType) {
        startLine.setColor(color);
        invalidate();
    }

    public void setEndLineColor(int color, int viewType) {
        endLine.setColor(color);
        invalidate();
    }

    public void setMarker(Drawable marker) {
        this.marker = marker == null ? null : marker.mutate();
        invalidate();
    }

    public void setMarkerColor(int color) {
        if (marker != null) {
            marker.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f, y = getHeight() / 2f;
        int radius = Math.min(getWidth(), getHeight()) / 4;
        canvas.drawLine(x, 0, x, y - radius, startLine);
        canvas.drawLine(x, y + radius, x, getHeight(), endLine);
        if (marker != null) {
            marker.setBounds((int) x - radius, (int) y - radius, (int) x + radius, (int) y + radius);
            marker.draw(canvas);
        }
    }
}

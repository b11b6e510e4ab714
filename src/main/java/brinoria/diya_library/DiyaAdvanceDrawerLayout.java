/*
 * A DrawerLayout that scales and raises its first child, the page behind the drawer, while a
 * chosen drawer slides. setViewScale and setViewElevation store a target per absolute side. They
 * are read on each slide, so they may be set before or after useCustomBehavior. Scale moves
 * linearly from 1 to the target and elevation from 0 to the target. With scale 0.8 and elevation
 * 8, a drawer half open (offset 0.5) gives scale 1 - 0.2 * 0.5 = 0.9 and elevation 4.
 */
package brinoria.diya_library;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * The main page's drawer: while a drawer side that uses the custom behaviour slides open, the page
 * behind it is scaled to the set share and raised by the set elevation.
 */
public class DiyaAdvanceDrawerLayout extends DrawerLayout {

    private final SparseArray<Float> viewScales = new SparseArray<>();
    private final SparseArray<Integer> viewElevations = new SparseArray<>();

    public DiyaAdvanceDrawerLayout(Context context) {
        super(context);
    }

    public DiyaAdvanceDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewScale(int gravity, float percentage) {
        viewScales.put(absoluteGravity(gravity), percentage);
    }

    public void setViewElevation(int gravity, int elevation) {
        viewElevations.put(absoluteGravity(gravity), elevation);
    }

    public void useCustomBehavior(int gravity) {
        // START or END is resolved to LEFT or RIGHT with the layout direction of this moment, and
        // both sides of the comparison below use the same form.
        final int side = absoluteGravity(gravity);
        addDrawerListener(new SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                if (absoluteGravity(((LayoutParams) drawerView.getLayoutParams()).gravity) != side) {
                    return;
                }
                // Takes the first child as the page behind the drawer, so the layout's content
                // view must come first.
                View content = getChildAt(0);
                // A side with no scale set defaults to 1, which leaves the page at full size.
                float scale = 1 - (1 - viewScales.get(side, 1f)) * slideOffset;
                content.setScaleX(scale);
                content.setScaleY(scale);
                content.setElevation(viewElevations.get(side, 0) * slideOffset);
            }
        });
    }

    private int absoluteGravity(int gravity) {
        return GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this));
    }
}

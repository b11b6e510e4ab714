package brinoria.diya_library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** The main page's category pager; its pages are turned by the tabs. */
public class DiyaCustomViewPager extends ViewPager {

    public DiyaCustomViewPager(Context context) {
        super(context);
    }

    /**
     * The two-argument form is the one used when the pager is inflated from a layout.
     */
    public DiyaCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

package brinoria.marriage_service_library.support;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the services screen; its pages are changed by the tabs.
 */
public class MarriageServiceCustomViewPager extends ViewPager {

    public MarriageServiceCustomViewPager(Context context) {
        super(context);
    }

    /**
     * This is the constructor used when the pager is inflated from a layout.
     */
    public MarriageServiceCustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This adds nothing to ViewPager's listener. It only lets listeners be typed under this
     * class's name.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}

// Stand-in for the auto image slider the book store copied in: a pager of slides that can move on by itself.
package brinoria.book.store.library.custom_views.autoimageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import brinoria.book.store.library.custom_views.autoimageslider.indicator.anim.type.IndicatorAnimation;

/**
 * Unlike the slider it imitates, this stub shows no page indicator, and setIndicatorAnimation,
 * setSliderTransformAnimation and setInfiniteAdapterEnabled have empty bodies, so indicator
 * animation, page transforms and endless paging never take effect.
 */
public class SliderView extends FrameLayout {
    private final ViewPager pager;
    private boolean autoCycle;
    private int scrollTimeInSec = 2;
    private int direction = LAYOUT_DIRECTION_LTR;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!autoCycle || pager.getAdapter() == null || pager.getAdapter().getCount() < 2) return;
            int count = pager.getAdapter().getCount();
            int step = direction == LAYOUT_DIRECTION_LTR ? 1 : count - 1;
            pager.setCurrentItem((pager.getCurrentItem() + step) % count);
            postDelayed(this, scrollTimeInSec * 1000L);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setSliderAdapter(SliderAdapter<?> adapter) {
        pager.setAdapter(adapter);
    }

    public void setIndicatorAnimation(IndicatorAnimation animation) {
    }

    public void setSliderTransformAnimation(TransformAnimation animation) {
    }

    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setScrollTimeInSec(int seconds) {
        scrollTimeInSec = seconds;
    }

    public void setAutoCycle(boolean autoCycle) {
        this.autoCycle = autoCycle;
        if (!autoCycle) removeCallbacks(next);
    }

    public void startAutoCycle() {
        removeCallbacks(next);
        postDelayed(next, scrollTimeInSec * 1000L);
    }

    public void setInfiniteAdapterEnabled(boolean enabled) {
    }
}

// Stand-in for the scroll view the book store copied in (a ScrollView that reports each scroll to a listener).
package brinoria.book.store.library.custom_views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BrinoriaBookStore_ScrollViewExt extends ScrollView {
    public interface ScrollListener {
        void onScrollChange(BrinoriaBookStore_ScrollViewExt scrollView, int x, int y, int oldX, int oldY);
    }

    private ScrollListener scrollListener;

    public BrinoriaBookStore_ScrollViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) scrollListener.onScrollChange(this, x, y, oldX, oldY);
    }
}

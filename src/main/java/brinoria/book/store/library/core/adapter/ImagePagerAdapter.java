/*
 * Pages through an array of image URLs, one slider page each, loading every image with Glide and
 * the placeholder; the array is used as given, so its length fixes the page count.
 */
package brinoria.book.store.library.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import brinoria.book.store.library.core.DrawableIds;
import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.ViewIds;

/** Full-screen pages of a book's images. */
public class ImagePagerAdapter extends PagerAdapter {
    final Context context;
    final String[] images;

    public ImagePagerAdapter(Context context, String[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching so the view is added exactly once below; the ViewPager gets
        // the page only through that addView.
        View page = LayoutInflater.from(context).inflate(LayoutIds.item_image_slider, container, false);
        ImageView image = page.findViewById(ViewIds.slider_image);
        Glide.with(context).load(images[position]).placeholder(DrawableIds.image_placeholder).error(DrawableIds.image_placeholder).into(image);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        container.removeView((View) page);
    }

    @Override
    public boolean isViewFromObject(View view, Object page) {
        // instantiateItem returns the page view itself as its key, so a page matches its key only
        // by identity.
        return view == page;
    }
}

/*
 * Builds one carousel page per slide map: the image from image_url is loaded with Glide into the
 * slider view, and a tap stores the slide's title as books_title and opens its app_url. The list
 * is held as passed, so its size is the page count; pages are added to and removed from the
 * container directly.
 */
package brinoria.book.store.library.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.book.store.library.core.DrawableIds;
import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.prefs.PrefHelper;
import brinoria.book.store.library.core.utils.AppUtils;

/** The home carousel: one banner a page ({image_url, title, app_url}); a tap opens its link. */
public class SliderAdapter extends PagerAdapter {
    final Context context;
    final ArrayList<HashMap<String, Object>> slides;

    public SliderAdapter(Context context, ArrayList<HashMap<String, Object>> slides) {
        this.context = context;
        this.slides = slides;
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final HashMap<String, Object> slide = slides.get(position);
        View page = LayoutInflater.from(context).inflate(LayoutIds.item_image_slider, container, false);
        ImageView image = page.findViewById(ViewIds.slider_image);
        // A missing image_url becomes the text "null", the load fails and the placeholder stays.
        Glide.with(context).load("" + slide.get("image_url")).placeholder(DrawableIds.image_placeholder).error(DrawableIds.image_placeholder).into(image);
        // Unlike the list adapters, no network check is made before the link is opened.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PrefHelper().putString(context, "books_title", "" + slide.get("title"));
                AppUtils.openLink(context, "" + slide.get("app_url"));
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object page) {
        container.removeView((View) page);
    }

    @Override
    public boolean isViewFromObject(View view, Object page) {
        // Each page's key is its own view, so matching is by identity.
        return view == page;
    }
}

/*
 * Builds the pages lazily: the adapter creates an ImageView for each requested position, Glide
 * loads that URL into it with a fallback picture for loading and failure, and destroyItem removes
 * it again. A page-change listener keeps the counter in step, and the start page and counter are
 * set once after the adapter is attached.
 */
package brinoria.marriage_service_library.image_slider

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.bumptech.glide.Glide

import brinoria.marriage_service_library.R
import brinoria.marriage_service_library.support.MarriageServiceSharedPreference

/**
 * Full-screen pages of a listing's images: the comma-separated URLs in the preference "imageurl",
 * opened at the page "image_poss_val".
 */
class MarriageServiceImageSlider : AppCompatActivity() {

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.ms_layout_image_slider)
        val sharedPreference = MarriageServiceSharedPreference()
        // Example: the stored text a.jpg, ,b.jpg, gives two pages, because spaces are trimmed and
        // blank entries dropped.
        val images = ("" + sharedPreference.getString(this, "imageurl")).split(",").map { it.trim() }.filter { it.isNotEmpty() }
        val pager = findViewById<ViewPager>(R.id.pager)
        val text_count = findViewById<TextView>(R.id.text_count)
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = images.size

            // Each page's key object is its ImageView itself, so destroyItem can remove it
            // directly from the container.
            override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val imageView = ImageView(this@MarriageServiceImageSlider)
                Glide.with(this@MarriageServiceImageSlider).load(images[position]).placeholder(R.drawable.ms_mandapamsample).error(R.drawable.ms_mandapamsample).into(imageView)
                container.addView(imageView)
                return imageView
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(`object` as View)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                text_count.text = "" + (position + 1) + " / " + images.size
            }
        })
        // Example: stored position 2 with five images opens the third page and shows 3 / 5.
        val position = sharedPreference.getInt(this, "image_poss_val")
        pager.currentItem = position
        text_count.text = "" + (position + 1) + " / " + images.size
    }
}

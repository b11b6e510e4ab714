/*
 * Keeps Mat_Match_List_New's shared state in step with its pager. Each selected page copies its
 * fragment id and photo flag from get_fragments and selects the matching tab. The flag then
 * governs swiping.
 */
package brinoria.matrimony_lib.Activity

import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout

class MatMatchListNewPageChangeCallback : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        Mat_Match_List_New.frag_id = Mat_Match_List_New.get_fragments[position].fragmentid!!
        Mat_Match_List_New.swipe_id = Mat_Match_List_New.get_fragments[position].isphotoshow!!
        println("swipe_id${Mat_Match_List_New.swipe_id}")
        val tab: TabLayout.Tab? = Mat_Match_List_New.tabLayout.getTabAt(position)
        tab?.select()
    }

    override fun onPageScrollStateChanged(state: Int) {
        super.onPageScrollStateChanged(state)

        // Example: dragging on a page whose isphotoshow is 1, with swipe_eable "no", turns user
        // swiping off. Any other state, or a drag on a non-photo page, turns it back on. With
        // swipe_eable set to anything else, the flag is left as it was.
        if (state == ViewPager2.SCROLL_STATE_DRAGGING && Mat_Match_List_New.swipe_id == 1) {
            if (Mat_Match_List_New.swipe_eable == "no") {
                Mat_Match_List_New.viewPager.isUserInputEnabled = false
            }
        } else {
            Mat_Match_List_New.viewPager.isUserInputEnabled = true
        }
    }

}

package brinoria.matrimony_lib.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The pager of a full-view screen: one page per entry of the list its host shows, each page
 * made for its index (the page reads the profile from that list itself). count reads the list's
 * size each time, so the pager follows the list as it grows or shrinks.
 */
class Mat_FullView_Adapter(
    fa: FragmentActivity,
    private val count: () -> Int,
    private val page: (Int) -> Fragment
) : FragmentStateAdapter(fa) {

    override fun createFragment(position: Int): Fragment {
        // Pages are made from the index alone, so the list must still hold that index.
        return page(position)
    }

    override fun getItemCount(): Int {
        // Read on every call, so the count is that of the host's list as it is now.
        return count()
    }

    /**
     * Call after the list changes, because the adapter holds no copy of it.
     */
    fun notifyDataChanged() {
        notifyDataSetChanged()
    }
}

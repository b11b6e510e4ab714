/*
 * Feeds a ViewPager2 with one full-view photo fragment per entry of the shared
 * Mat_Photo_profile.get_see_profiles list. The page count is read live from that list.
 */
package brinoria.matrimony_lib.adapter

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import brinoria.matrimony_lib.Fragments.Mat_Photo_full_view_fragment
import brinoria.matrimony_lib.Fragments.Mat_Photo_profile

class Mat_PhotoAdapter_view(fa: FragmentActivity) : FragmentStateAdapter(fa) {
    var context: Context = fa
    override fun createFragment(position: Int): Fragment {
        return Mat_Photo_full_view_fragment.newInstance(position)

    }
    override fun getItemCount(): Int {
        return Mat_Photo_profile.get_see_profiles.size
    }

    /**
     * Call this after that shared list changes, so the pager re-reads its count and recreates its
     * pages.
     */
    fun notifyDataChanged() {
        notifyDataSetChanged()

    }
}

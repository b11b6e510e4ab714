package brinoria.matrimony_lib.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import brinoria.matrimony_lib.Fragments.Mat_See_full_view_fragment
import brinoria.matrimony_lib.Fragments.Mat_See_profile

/**
 * Pages of Mat_See_profile.get_see_profiles, one per entry, built from the index alone.
 */
class Mat_SeeAdapter_view(fa: FragmentActivity) : FragmentStateAdapter(fa) {
    override fun createFragment(position: Int): Fragment {
        // Each page gets only its index; the fragment reads the profile from the shared list.
        return Mat_See_full_view_fragment.newInstance(position)
    }

    override fun getItemCount(): Int {
        // The size is read on each call, so it follows that list.
        return Mat_See_profile.get_see_profiles.size
    }

    /**
     * Call after that shared list changes, because the adapter holds no copy of it.
     */
    fun notifyDataChanged() {
        notifyDataSetChanged()
    }
}

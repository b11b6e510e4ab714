/*
 * Supplies the main screen's fragments by tab: position 0 is the home page and every other
 * position a category page, with as many pages as the tabCount given.
 */
package brinoria.book.store.library.core.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import brinoria.book.store.library.fragment.BrinoriaBookStore_CategoryFragment;
import brinoria.book.store.library.fragment.BrinoriaBookStore_HomeFragment;

/** The main screen's pages, one a tab: the home sections, then the categories. */
public class MainPagerAdapter extends FragmentStatePagerAdapter {
    final int tabCount;

    public MainPagerAdapter(FragmentManager fragmentManager, int tabCount) {
        // With this behaviour only the shown fragment reaches the resumed state; the others stop
        // at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new BrinoriaBookStore_HomeFragment() : new BrinoriaBookStore_CategoryFragment();
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}

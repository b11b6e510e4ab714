/*
 * Lists drawer entries by their title; a tap closes the drawer first and then opens the entry's
 * link as a web page under its title, in place of the default open.
 */
package brinoria.book.store.library.core.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.HashMap;

import brinoria.book.store.library.core.utils.AppUtils;

/** The drawer's pages from the server ({title, link}); a tap closes the drawer and opens the page. */
public class SlideMenuAdapter extends LinkRowAdapter {
    final DrawerLayout drawerLayout;
    final LinearLayout navigationMenu;

    public SlideMenuAdapter(Context context, ArrayList<HashMap<String, Object>> items, DrawerLayout drawerLayout, LinearLayout navigationMenu) {
        super(context, items, "title");
        this.drawerLayout = drawerLayout;
        this.navigationMenu = navigationMenu;
    }

    @Override
    void open(HashMap<String, Object> item) {
        // The drawer and menu view are the ones given at construction; neither books_title nor
        // app_url is used here.
        drawerLayout.closeDrawer(navigationMenu);
        AppUtils.openWebPage(context, "" + item.get("title"), "" + item.get("link"));
    }
}

/*
 * Turns a first-page search reply into grid rows on the UI thread. A JSON array reply yields one
 * map per book from every element except the last, whose cart_count is saved to preferences;
 * lastId advances by the book count, and a LoadMoreScrollListener is attached for later pages. A
 * no-data, null or unparseable reply shows the empty-results or error panel instead. Every path
 * ends by stopping the loading animation, clearing refreshing and re-enabling pull-to-refresh.
 */
package brinoria.book.store.library.activity;

import android.database.Cursor;
import android.util.Log;
import android.view.View;

import brinoria.book.store.library.core.utils.AppStrings;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SearchResultRunnable implements Runnable{
    public void run() {
        if (handler.results[0] != null) {
            try {
                if (handler.results[0].contains(AppStrings.noDataMarker) || handler.results[0].contains("[]")) {
                    // Panels appear only when no rows are held. With empty search text a no-data
                    // reply counts as a load error, otherwise as no results.
                    if (handler.activity.bookList.size() == 0) {
                        if (handler.activity.searchInput.getText().toString().trim().isEmpty()) {
                            handler.activity.showLoadError(true);
                        } else {
                            handler.activity.showEmptySearch(true);
                        }
                    }
                } else {
                    JSONArray array = new JSONArray(handler.results[0]);

                    // For example, lastId "0" and a 21-element reply give "20", matching the 20
                    // books read by the loop below.
                    handler.activity.lastId = String.valueOf(Integer.parseInt(handler.activity.lastId) + array.length() - 1);

                    Log.i(handler.activity.logTag, "first_load last_id new arrivals : " + handler.activity.lastId);

                    for (int i = 0; i < array.length() - 1; i++) {
                        JSONObject object = array.getJSONObject(i);
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("bookid", object.getString("bookid"));
                        map.put("book_amount", object.getString("book_amount"));
                        map.put("discount_am", object.getString("discount_am"));
                        map.put("discount_per", object.getString("discount_per"));
                        map.put("last_id", object.getString("last_id"));
                        map.put("consider_stock", object.getString("consider_stock"));
                        map.put("qnty_consider", object.getString("qnty_consider"));
                        map.put("thumbnail_image", object.getString("thumbnail_image"));
                        map.put("title", object.getString("title"));
                        map.put("weight", object.getString("weight"));
                        map.put("stock", object.getString("stock"));

                        // Registered users take wishlist state from the reply. Others take it from
                        // the activity's fav_table, "1" when a row for the bookid exists and "0"
                        // otherwise.
                        if (handler.activity.prefHelper.getString(handler.activity, "books_reg_status").equals("Registration complete")) {
                            map.put("wishlist", object.getString("wishlist"));
                        } else {
                            Cursor cur = handler.activity.database.rawQuery("select * from fav_table where bookid = ?", new String[] { object.getString("bookid") });
                            Log.i("dragon_test", "cursor new arrivals : " + cur.getCount());
                            if (cur.getCount() != 0) {
                                cur.moveToFirst();
                                if (cur.getCount() != 0) {
                                    map.put("wishlist", "1");
                                }
                            } else {
                                map.put("wishlist", "0");
                            }
                            cur.close();
                        }

                        map.put("in_cart", object.getString("in_cart"));
                        map.put("app_url", object.getString("app_url"));
                        handler.activity.bookList.add(map);
                    }

                    // The last array element carries the cart count instead of a book
                    JSONObject object = array.getJSONObject(array.length() - 1);
                    if (object.getString("cart_count") != null) {
                        // Stored under global_cart_count, the same key AddToCartResultRunnable
                        // updates.
                        handler.activity.prefHelper.putString(handler.activity, "global_cart_count", object.getString("cart_count"));
                    }

                    // The grid is shown only when rows exist, so a reply holding just the cart
                    // element leaves it hidden.
                    if (handler.activity.bookList.size() > 0) {
                        handler.activity.bookAdapter.notifyDataSetChanged();
                        handler.activity.recyclerView.setVisibility(View.VISIBLE);
                    }

                    // Paging starts here; the listener reaches the activity through this
                    // runnable's handler.
                    handler.activity.recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(handler.activity.logTag, handler.activity.handlerResponsePrefix + "first_load" + e);
                // A reply that is not a JSON array, or lacks a key read above, ends here and shows
                // the load error panel.
                handler.activity.showLoadError(true);
            }
        } else {
            handler.activity.showLoadError(true);
        }

        handler.activity.loadingImage.setVisibility(View.GONE);
        handler.activity.loadingAnimation.stop();
        handler.activity.refreshing = false;
        handler.activity.swipeRefresh.setEnabled(true);
    }

    final SearchHandler handler;

    SearchResultRunnable(SearchHandler handler) {
        this.handler = handler;
    }
}

/*
 * Applies the first page of the books list, handed over by BooksListLoadHandler in loadResult[0],
 * to the activity on the UI thread. The reply is a JSON array whose last element carries
 * cart_count and whose other elements are books. Each book becomes a HashMap row in
 * activity.books, with wishlist taken from the server for registered users and from the local
 * fav_table otherwise. It then advances lastId, updates the cart badge, refreshes the adapter and
 * attaches a PaginationScrollListener for later pages. Null, empty or unparseable replies switch
 * the screen to the load-error or empty state, and the loading indicators are reset at the end.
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

class BooksListLoadRunnable implements Runnable {
  final BooksListLoadHandler handler;

  BooksListLoadRunnable(BooksListLoadHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    if (handler.loadResult[0] != null) {
      try {
        // The reply counts as empty when it contains the no-data marker or the text [] anywhere,
        // not only when it equals an empty array.
        if (!handler.loadResult[0].contains(AppStrings.noDataMarker)
            && !handler.loadResult[0].contains("[]")) {
          JSONArray arr_res = new JSONArray(handler.loadResult[0]);
          // lastId must hold a decimal integer, and it grows by the number of books rather than
          // the array length: "20" with an 11-element array (10 books plus the trailer) becomes
          // "30".
          handler.activity.lastId =
              "" + (Integer.parseInt(handler.activity.lastId) + arr_res.length() - 1);
          Log.i(
              handler.activity.logTag,
              "first_load last_id new arrivals : " + handler.activity.lastId);

          for (int i = 0; i < arr_res.length() - 1; i++) {
            JSONObject jsonObject = arr_res.getJSONObject(i);
            HashMap<String, Object> hashMap = new HashMap<>();

            hashMap.put("bookid", jsonObject.getString("bookid"));
            hashMap.put("book_amount", jsonObject.getString("book_amount"));
            hashMap.put("discount_am", jsonObject.getString("discount_am"));
            hashMap.put("discount_per", jsonObject.getString("discount_per"));
            hashMap.put("consider_stock", jsonObject.getString("consider_stock"));
            hashMap.put("qnty_consider", jsonObject.getString("qnty_consider"));
            hashMap.put("thumbnail_image", jsonObject.getString("thumbnail_image"));
            hashMap.put("title", jsonObject.getString("title"));
            hashMap.put("weight", jsonObject.getString("weight"));
            hashMap.put("stock", jsonObject.getString("stock"));
            hashMap.put("app_url", jsonObject.getString("app_url"));
            // Registered users get wishlist from the server; everyone else gets "1" when fav_table
            // has any row for this bookid and "0" otherwise.
            if (handler
                .activity
                .prefHelper
                .getString(handler.activity, "books_reg_status")
                .equals("Registration complete")) {
              hashMap.put("wishlist", jsonObject.getString("wishlist"));

            } else {
              Cursor cn_language =
                  handler
                      .activity
                      .favDb
                      .rawQuery(
                          "select * from fav_table where bookid = ?",
                          new String[] {jsonObject.getString("bookid")});
              cn_language.moveToFirst();
              int fav_id = cn_language.getCount();
              if (fav_id != 0) {
                hashMap.put("wishlist", "1");
              } else {
                hashMap.put("wishlist", "0");
              }
              cn_language.close();
            }
            hashMap.put("in_cart", jsonObject.getString("in_cart"));

            handler.activity.books.add(hashMap);
          }
          // The trailing element carries cart_count, which is stored as global_cart_count before
          // the badge is refreshed.
          JSONObject jsonObj = arr_res.getJSONObject(arr_res.length() - 1);
          if (jsonObj.getString("cart_count") != null) {
            handler.activity.prefHelper.putString(
                handler.activity, "global_cart_count", jsonObj.getString("cart_count"));
            handler.activity.updateCartBadge();
          }

          if (handler.activity.books.size() > 0) {
            handler.activity.adapter.notifyDataSetChanged();
            handler.activity.recycler.setVisibility(View.VISIBLE);
          }

          handler.activity.recycler.addOnScrollListener(new PaginationScrollListener(this));
        } else {
          // An empty result shows the empty screen; a JSON error shows the load error.
          handler.activity.showEmptyList(true);
        }
      } catch (JSONException e) {
        e.printStackTrace();
        Log.i(
            handler.activity.logTag,
            handler.activity.handlerResponsePrefix + "first_load" + e);
        handler.activity.showLoadError(true);
      }

    } else {
      handler.activity.showLoadError(true);
    }

    // Reached after the null, empty, JSON-error and success paths alike, so the spinner stops and
    // pull-to-refresh is re-enabled whatever the outcome.
    handler.activity.img.setVisibility(View.GONE);
    handler.activity.loadingAnimation.stop();
    handler.activity.isRefreshing = false;
    handler.activity.swipeRefresh.setEnabled(true);
  }
}

/*
 * Applies an add-to-cart server reply on the UI thread. If the reply contains the success marker,
 * it stores the returned cart count, marks the book's map as in the cart, swaps the row's cart
 * icon and flags the home screen for refresh. A null reply, or one without the marker, shows an
 * error toast instead.
 */
package brinoria.book.store.library.activity;

import android.util.Log;

import brinoria.book.store.library.core.DrawableIds;
import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AddToCartResultRunnable implements Runnable{
    public void run() {
        // results[0] starts as an empty string and keeps that value if the post throws, so this is
        // null only when the post call itself returns null.
        if (handler.results[0] != null) {
            try {
                if (handler.results[0].contains(AppStrings.successMarker)) {
                    // The reply is read as a JSON array whose first object holds cart_count; a
                    // reply that does not parse lands in the catch, which only logs.
                    JSONArray array = new JSONArray(handler.results[0]);
                    JSONObject object = array.getJSONObject(0);
                    // The count is saved as a string under global_cart_count, the same key
                    // SearchResultRunnable writes from search replies.
                    handler.adapter.getActivity().prefHelper.putString(handler.adapter.getActivity(), "global_cart_count", "" + object.getString("cart_count"));
                    handler.adapter.books.get(handler.position).put("in_cart", "1");
                    handler.holder.cartIcon.setImageResource( DrawableIds.cartAddedIcon);
                    AppUtils.refreshHome = true;
                    AppUtils.showToast(handler.adapter.getActivity(), AppStrings.addedToCart);
                } else {
                    AppUtils.showToast(handler.adapter.getActivity(), AppStrings.errorMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(handler.adapter.getActivity().logTag, handler.adapter.getActivity().handlerResponsePrefix + "=== addToCart ===" + e);
                System.out.println(handler.adapter.getActivity().logTag + " " + handler.adapter.getActivity().handlerResponsePrefix + "=== addToCart ===" + e);
            }
        } else {
            AppUtils.showToast(handler.adapter.getActivity(), AppStrings.errorMessage);
        }
        // Runs on every path, including the JSONException one, so the progress dialog shown by
        // addToCart is always closed.
        AppUtils.progressDialog.dismiss();
    }

    final AddToCartHandler handler;

    AddToCartResultRunnable(AddToCartHandler handler) {
        this.handler = handler;
    }
}

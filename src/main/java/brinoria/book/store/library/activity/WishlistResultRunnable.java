/*
 * Applies a wishlist add or remove reply on the UI thread. A reply containing "status" is parsed
 * as an array whose first object's status must be "exist" or "new". The flag then sets the row's
 * icon and its wishlist value to filled and "1" or to empty and "0", and the home screen is
 * flagged for refresh. A null reply, or one without "status", shows an error toast.
 */
package brinoria.book.store.library.activity;

import android.util.Log;

import brinoria.book.store.library.core.DrawableIds;
import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WishlistResultRunnable implements Runnable{
    public void run() {
        if (handler.results[0] != null) {
            try {
                if (handler.results[0].contains("status")) {
                    JSONArray jsonArray = new JSONArray(handler.results[0]);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    // Any other status value changes nothing and shows no toast; the dialog is
                    // still dismissed below.
                    if (jsonObject.getString("status").trim().equals("exist") || jsonObject.getString("status").trim().equals("new")) {
                        // The direction of the change comes from the flag passed to
                        // toggleWishlist, not from the reply.
                        if (handler.flag == 1) {
                            handler.holder.wishlistIcon.setImageResource(DrawableIds.wishlistFilledIcon);
                            handler.adapter.books.get(handler.position).put("wishlist", "1");
                            AppUtils.showToast(handler.adapter.getActivity(), AppStrings.addedToWishlist);
                        } else {
                            handler.holder.wishlistIcon.setImageResource(DrawableIds.wishlistIcon);
                            handler.adapter.books.get(handler.position).put("wishlist", "0");
                            AppUtils.showToast(handler.adapter.getActivity(), AppStrings.removedFromWishlist);
                        }
                        AppUtils.refreshHome = true;
                    }
                } else {
                    AppUtils.showToast(handler.adapter.getActivity(), AppStrings.errorMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(handler.adapter.getActivity().logTag, handler.adapter.getActivity().handlerResponsePrefix + "=== addOrRemoveWish ===" + e);
                System.out.println(handler.adapter.getActivity().logTag + " " + handler.adapter.getActivity().handlerResponsePrefix + "=== addOrRemoveWish ===" + e);
            }
        } else {
            AppUtils.showToast(handler.adapter.getActivity(), AppStrings.errorMessage);
        }
        // Runs on every path, including the JSONException one, so the dialog shown by
        // toggleWishlist is always closed.
        AppUtils.progressDialog.dismiss();
    }

    final WishlistHandler handler;

    WishlistResultRunnable(WishlistHandler handler) {
        this.handler = handler;
    }
}

/*
 * Applies a wishlist reply on the UI thread. A reply containing "status" is parsed as a JSON
 * array. If the first object's trimmed status is "exist" or "new", the row's icon and wishlist
 * value are set to match addFlag and a toast is shown. Any other status leaves the row unchanged.
 */
package brinoria.book.store.library.activity;

import android.util.Log;

import brinoria.book.store.library.core.DrawableIds;
import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class WishRunnable implements Runnable {
  final WishHandler handler;

  WishRunnable(WishHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    if (handler.response[0] != null) {
      try {
        if (handler.response[0].contains("status")) {
          JSONArray arr_res = new JSONArray(handler.response[0]);
          JSONObject jsonObj = arr_res.getJSONObject(0);
          if (jsonObj.getString("status").trim().equals("exist")
              || jsonObj.getString("status").trim().equals("new")) {
            if (handler.addFlag == 1) {
              handler.holder.imgFav.setImageResource(DrawableIds.wishlistFilledIcon);
              // is_wishlist = 1
              handler.adapter.items.get(handler.position).put("wishlist", "1");
              AppUtils.showToast(handler.adapter.getActivity(), AppStrings.addedToWishlist);
            } else {
              handler.holder.imgFav.setImageResource(DrawableIds.wishlistIcon);
              // is_wishlist = 0
              handler.adapter.items.get(handler.position).put("wishlist", "0");
              AppUtils.showToast(handler.adapter.getActivity(), AppStrings.removedFromWishlist);
            }
          }

          // Set for any parsed status, including one that left the row unchanged.
          AppUtils.refreshHome = true;

        } else {
          // A reply without "status", like a null reply, only shows an error toast.
          AppUtils.showToast(handler.adapter.getActivity(), AppStrings.errorMessage);
        }

      } catch (JSONException e) {
        e.printStackTrace();
        Log.i(
            handler.adapter.getActivity().logTag,
            handler.adapter.getActivity().handlerResponsePrefix
                + "=== addOrRemoveWish ==="
                + e);

        System.out.println(
            handler.adapter.getActivity().logTag
                + " "
                + handler.adapter.getActivity().handlerResponsePrefix
                + "=== addOrRemoveWish ==="
                + e);
      }

    } else {
      AppUtils.showToast(handler.adapter.getActivity(), AppStrings.errorMessage);
    }
    // The dialog shown by addOrRemoveWish is dismissed after every handled outcome, including a
    // logged parse error.
    AppUtils.progressDialog.dismiss();
  }
}

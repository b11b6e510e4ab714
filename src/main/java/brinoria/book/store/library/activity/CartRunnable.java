/*
 * Applies an add-to-cart reply on the UI thread. A reply containing the success marker is parsed
 * as a JSON array, and its first object's cart_count is stored as global_cart_count. The row is
 * then marked in_cart "1" with the added icon, and the badge is updated. Any other reply, or a
 * null one, shows an error toast.
 */
package brinoria.book.store.library.activity;

import android.util.Log;

import brinoria.book.store.library.core.DrawableIds;
import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CartRunnable implements Runnable {
  final CartHandler handler;

  CartRunnable(CartHandler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
    if (handler.response[0] != null) {
      try {

        if (handler.response[0].contains(AppStrings.successMarker)) {

          JSONArray arr_res = new JSONArray(handler.response[0]);
          JSONObject jsonObj = arr_res.getJSONObject(0);
          // get cart count only
          handler
              .adapter
              .getActivity()
              .prefHelper
              .putString(
                  handler.adapter.getActivity(),
                  "global_cart_count",
                  "" + jsonObj.getString("cart_count"));
          // get cart count only

          // isn_cart update
          handler.adapter.items.get(handler.position).put("in_cart", "1");
          // Updating the map as well keeps the added icon when this row is bound again.
          handler.holder.cartPlusImg.setImageResource(DrawableIds.cartAddedIcon);
          AppUtils.refreshHome = true;
          // isn_cart update
          handler.adapter.getActivity().updateCartBadge();
          AppUtils.showToast(handler.adapter.getActivity(), AppStrings.addedToCart);
        } else {
          AppUtils.showToast(handler.adapter.getActivity(), AppStrings.errorMessage);
        }

      } catch (JSONException e) {
        e.printStackTrace();
        Log.i(
            handler.adapter.getActivity().logTag,
            handler.adapter.getActivity().handlerResponsePrefix
                + "=== addToCart ==="
                + e);

        System.out.println(
            handler.adapter.getActivity().logTag
                + " "
                + handler.adapter.getActivity().handlerResponsePrefix
                + "=== addToCart ==="
                + e);
      }

    } else {
      AppUtils.showToast(handler.adapter.getActivity(), AppStrings.errorMessage);
    }
    // The progress dialog shown by addToCart is dismissed after each handled outcome, including a
    // parse error, which is only logged.
    AppUtils.progressDialog.dismiss();
  }
}

/*
 * Applies a cart reply on the UI thread. A non-null reply containing "success" is parsed as a JSON
 * array, and the first object's cart_count is stored as global_cart_count. The badge is then
 * refreshed and four static AppUtils flags are raised so other screens reload; any other reply
 * shows the generic error toast. The progress dialog is dismissed after success, after failure and
 * after a caught JSONException.
 */
package brinoria.book.store.library.activity;

import android.util.Log;

import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CartResponseRunnable implements Runnable {
    final CartResponseHandler handler;
    CartResponseRunnable(CartResponseHandler handler) {
        this.handler = handler;
    }
    @Override
    public void run() {
        if (handler.responses[0] != null) {
            try {
                // Success is detected as a substring anywhere in the raw text before parsing. A
                // reply that contains "success" but is not a JSON array throws JSONException,
                // which is only logged, with no toast.
                if (handler.responses[0].contains("success")) {
                    JSONArray jsonArray = new JSONArray(handler.responses[0]);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    handler.booksView.prefs.putString(handler.booksView, "global_cart_count", jsonObject.getString("cart_count") + "");
                    AppUtils.needsRefresh = true;
                    AppUtils.reloadList = true;
                    AppUtils.reloadRequired = true;
                    AppUtils.refreshHome = true;
                    handler.booksView.updateCartCount();
                    // The toast appears only for mode 1, the add-to-cart button; the buy path has
                    // already opened the cart screen.
                    if (handler.mode == 1) {
                        AppUtils.showToast(handler.booksView, AppStrings.addedToCart);
                    }
                } else {
                    AppUtils.showToast(handler.booksView, AppStrings.errorMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(handler.booksView.logTag, handler.booksView.handlerResponsePrefix + "=== addToCart ===" + e);
            }
        } else {
            AppUtils.showToast(handler.booksView, AppStrings.errorMessage);
        }
        AppUtils.progressDialog.dismiss();
    }
}

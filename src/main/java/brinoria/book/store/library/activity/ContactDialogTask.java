/*
 * Builds and shows the contact dialog on the UI thread from the reply that showContactInfo's
 * worker thread stored in the handler's shared array. A null reply, or one containing
 * AppStrings.noDataMarker or "[]", gives a toast instead: the generic error when the device is
 * online, the no-internet message when it is not. Otherwise the first object of the reply's array
 * supplies the contact field.
 */
package brinoria.book.store.library.activity;

import android.app.Dialog;
import android.text.util.Linkify;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import brinoria.book.store.library.core.AppColors;
import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContactDialogTask implements Runnable {
    final ContactHandler handler;

    ContactDialogTask(ContactHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.responses[0] != null) {
            try {
                if (handler.responses[0].contains(AppStrings.noDataMarker) || handler.responses[0].contains("[]")) {
                    if (AppUtils.isNetworkAvailable(handler.activity)) {
                        AppUtils.showToast(handler.activity, AppStrings.errorMessage);
                    } else {
                        AppUtils.showToast(handler.activity, AppStrings.noInternet);
                    }
                } else {
                    JSONArray array = new JSONArray(handler.responses[0]);
                    JSONObject json = array.getJSONObject(0);
                    Dialog dialog = new Dialog(handler.activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
                    dialog.setContentView(LayoutIds.contact_dialog);

                    TextView about = dialog.findViewById(ViewIds.contact_title);
                    LinearLayout contactsView = dialog.findViewById(ViewIds.contact_list);
                    //mobile no
                    String mobile_str = json.getString("contact");
                    // The contact field holds numbers joined by "#@#", and each piece becomes one
                    // row, so a value with two separators yields three TextViews. Old rows are
                    // removed first. Each new row gets the fixed prefix, phone-number links in the
                    // link color and 10px top padding.
                    String[] mobile = mobile_str.split("#@#");
                    TextView[] tv = new TextView[mobile.length];
                    contactsView.removeAllViews();
                    for (int ij = 0; ij < mobile.length; ij++) {
                        tv[ij] = new TextView(handler.activity);
                        tv[ij].setText("+91 " + mobile[ij]);
                        tv[ij].setLinksClickable(true);
                        Linkify.addLinks(tv[ij], Linkify.PHONE_NUMBERS);
                        tv[ij].setLinkTextColor(handler.activity.getResources().getColor(AppColors.link_color));
                        tv[ij].setPadding(0, 10, 0, 0);
                        tv[ij].setOnClickListener(new ContactItemClickListener(this));
                        contactsView.addView(tv[ij]);
                    }
                    dialog.show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(handler.activity.logTag, handler.activity.handlerResponsePrefix + "get_contact" + e);
            }
        } else {
            AppUtils.showToast(handler.activity, AppStrings.errorMessage);
        }
    }
}

package brinoria.diya_library.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.pojo.DiyaCartList;
import brinoria.diya_library.pojo.DiyaGetPayment;
import brinoria.diya_library.pojo.DiyaOtpCheck;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * CALLBACK_URL, TXNAMOUNT and ORDER_ID are written in the payment-details callback and read later
 * in Send_Transaction_Details. This lets them survive the round trip to the external UPI app while
 * this activity instance stays alive.
 */
public class DiyaActivityPlaceOrder extends AppCompatActivity {
    Toolbar toolbar;
    TextView text_total_items, text_total_items_quantity, text_total_items_amount, text_shipping_charge, text_total_amount, text_address, text_email, text_number,
            text_name, text_state, text_pincode;
    /**
     * A single helper instance serves every preference read and write in this activity, including
     * the transaction ref id stored before each UPI launch.
     */
    DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    /**
     * Reassigned before each Gson parse because the three cached lists have different element
     * types.
     */
    Type type;
    /**
     * Element 0 is treated as the current user everywhere. The parsed list must be non-empty and
     * its string fields non-null, or the get(0) and toString() calls throw.
     */
    ArrayList<DiyaOtpCheck.UserDtail> arrayListUser = new ArrayList<>();
    Gson gson;
    DiyaAPIInterface diyaApiInterface;
    CardView card_pay;
    String CALLBACK_URL = "", CALLBACK_STATUS = "", TXNAMOUNT = "", ORDER_ID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_place_order);
        // Client for the main base URL; the payment call in getPaymentDetails builds its own
        // client from getInstancePayment instead.
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because setSupportActionBar was called on the
        // line before.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);

        gson = new Gson();
        type = new TypeToken<ArrayList<DiyaOtpCheck.UserDtail>>() {
        }.getType();
        // Reads the JSON list stored under ARRAY_USER_DETAILS; a missing or unparsable value
        // leaves arrayListUser null and the next lines fail.
        arrayListUser = gson.fromJson(diyaSharedPreference.getString(this, "ARRAY_USER_DETAILS"), type);
        card_pay = findViewById(R.id.card_pay);
        text_name = findViewById(R.id.text_name);
        text_number = findViewById(R.id.text_number);
        text_address = findViewById(R.id.text_address);
        text_email = findViewById(R.id.text_email);
        text_pincode = findViewById(R.id.text_pincode);
        text_state = findViewById(R.id.text_state);
        text_name.setText("" + arrayListUser.get(0).getName().toString().trim());
        text_number.setText("Phone number : " + arrayListUser.get(0).getLoginMobile().toString().trim());
        // An empty email still sets the text to "Email : " but hides the row; the pincode and
        // state rows below follow the same pattern.
        if (arrayListUser.get(0).getEmail().toString().trim().length() == 0) {
            text_email.setText("Email : " + arrayListUser.get(0).getEmail().toString().trim());
            text_email.setVisibility(View.GONE);
        } else {
            text_email.setText("Email : " + arrayListUser.get(0).getEmail().toString().trim());
            text_email.setVisibility(View.VISIBLE);
        }
        if (arrayListUser.get(0).getPincode().toString().trim().length() == 0) {
            text_pincode.setText("Pincode : " + arrayListUser.get(0).getPincode().toString().trim());
            text_pincode.setVisibility(View.GONE);
        } else {
            text_pincode.setText("Pincode : " + arrayListUser.get(0).getPincode().toString().trim());
            text_pincode.setVisibility(View.VISIBLE);
        }
        if (arrayListUser.get(0).getState_name().toString().trim().length() == 0) {
            text_state.setText("State : " + arrayListUser.get(0).getState_name().toString().trim());
            text_state.setVisibility(View.GONE);
        } else {
            text_state.setText("State : " + arrayListUser.get(0).getState_name().toString().trim());
            text_state.setVisibility(View.VISIBLE);
        }
        text_address.setText("" + arrayListUser.get(0).getAddress().toString().trim());
        text_total_items = findViewById(R.id.text_total_items);
        text_total_items_quantity = findViewById(R.id.text_total_items_quantity);
        text_total_items_amount = findViewById(R.id.text_total_items_amount);
        text_shipping_charge = findViewById(R.id.text_shipping_charge);
        text_total_amount = findViewById(R.id.text_total_amount);
        // Same Type field, now pointing at cart item details, so the next parse yields ItemDetail
        // objects.
        type = new TypeToken<ArrayList<DiyaCartList.ItemDetail>>() {
        }.getType();
        // Element 0 of ARRAY_USER_PAY_DETAILS carries the order totals. The "₹"-prefixed
        // text_total_amount later becomes the amount string shown in the payment dialog.
        ArrayList<DiyaCartList.ItemDetail> arrayListUserPay = gson.fromJson(diyaSharedPreference.getString(this, "ARRAY_USER_PAY_DETAILS"), type);
        text_total_items.setText("" + arrayListUserPay.get(0).getTotalCart());
        text_total_items_quantity.setText("" + arrayListUserPay.get(0).getTotalQty());
        text_total_items_amount.setText("₹" + arrayListUserPay.get(0).getProAmt());
        text_shipping_charge.setText("₹" + arrayListUserPay.get(0).getShippingChages());
        text_total_amount.setText("₹" + arrayListUserPay.get(0).getTotalAmt());

        // Tapping the pay card goes through payment(), which checks connectivity before showing
        // any option.
        card_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment(v);
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The toolbar's up arrow reports android.R.id.home and is routed to the normal back behaviour
     * before the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Reloads the user block after returning from DiyaMyAccount (see updateAddress). gson is set
     * in onCreate, which runs before the first onResume, so the branch runs on every resume. Cart
     * totals are not reloaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (gson != null) {
            type = new TypeToken<ArrayList<DiyaOtpCheck.UserDtail>>() {
            }.getType();
            arrayListUser = gson.fromJson(diyaSharedPreference.getString(this, "ARRAY_USER_DETAILS"), type);
            text_name.setText("" + arrayListUser.get(0).getName().toString().trim());
            // This line shows getMobile(), while onCreate shows getLoginMobile(). Since onResume
            // follows onCreate, the number that stays visible comes from getMobile().
            text_number.setText("Phone number : " + arrayListUser.get(0).getMobile().toString().trim());
            text_address.setText("" + arrayListUser.get(0).getAddress().toString().trim());
            if (arrayListUser.get(0).getEmail().toString().trim().length() == 0) {
                text_email.setText("Email : " + arrayListUser.get(0).getEmail().toString().trim());
                text_email.setVisibility(View.GONE);
            } else {
                text_email.setText("Email : " + arrayListUser.get(0).getEmail().toString().trim());
                text_email.setVisibility(View.VISIBLE);
            }
            if (arrayListUser.get(0).getPincode().toString().trim().length() == 0) {
                text_pincode.setText("Pincode : " + arrayListUser.get(0).getPincode().toString().trim());
                text_pincode.setVisibility(View.GONE);
            } else {
                text_pincode.setText("Pincode : " + arrayListUser.get(0).getPincode().toString().trim());
                text_pincode.setVisibility(View.VISIBLE);
            }
            if (arrayListUser.get(0).getState_name().toString().trim().length() == 0) {
                text_state.setText("State : " + arrayListUser.get(0).getState_name().toString().trim());
                text_state.setVisibility(View.GONE);
            } else {
                text_state.setText("State : " + arrayListUser.get(0).getState_name().toString().trim());
                text_state.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens DiyaMyAccount with activity_from "my_place_order" so the edited details come back
     * through onResume; offline it only shows the network toast.
     */
    public void updateAddress(View view) {
        if (UseMe.isNetworkAvailable(view.getContext())) {
            Intent i = new Intent(view.getContext(), DiyaMyAccount.class);
            i.putExtra("activity_from", "my_place_order");
            startActivity(i);
        } else {
            UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
        }
    }

    /**
     * Builds the option list whose strings drive both the row rendering and the routing in
     * handleSelectedPayment. With GPay and PhonePe installed it is [gpay package,
     * "com.phonepe.app", "Other UPI Pay", "Net Banking", "Credit or Debit Card"]. With neither
     * installed it is ["UPI Pay", "Net Banking", "Credit or Debit Card"].
     */
    public void payment(View view) {
        if (UseMe.isNetworkAvailable(view.getContext())) {
            // When called from a click this is already the UI thread, so runOnUiThread runs the
            // block at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<String> listApp = new ArrayList();
                    System.out.println("=== check gpay "+appInstalledOrNot("com.google.android.apps.nbu.paisa.user",DiyaActivityPlaceOrder.this));
                   if(appInstalledOrNot("com.google.android.apps.nbu.paisa.user",DiyaActivityPlaceOrder.this)){
                       listApp.add("com.google.android.apps.nbu.paisa.user");
                   }

                    if (appInstalledOrNot("com.phonepe.app",DiyaActivityPlaceOrder.this)) {
                        listApp.add("com.phonepe.app");
                    }

                    // Both labels end with "UPI Pay", which is the suffix the adapter and
                    // handleSelectedPayment test for. Renaming them changes the icon and the
                    // routing.
                    if(listApp.size()>0) {
                        listApp.add("Other UPI Pay");
                    }else{
                        listApp.add("UPI Pay");
                    }
                    listApp.add("Net Banking");
                    listApp.add("Credit or Debit Card");
                    // view.getContext() is cast to Activity, so the clicked view must belong to an
                    // Activity context.
                    Payment_dialog((Activity) view.getContext(), text_total_amount.getText().toString().trim(), getPackageManager(), listApp);
                }
            });

        } else {
            UseMe.toast_center(view.getContext(), UseString.NET_CHECK);
        }
    }

    /**
     * Wraps launchUpiIntent in runOnUiThread so the Retrofit callback can start the intent
     * regardless of the calling thread.
     */
    public void upi_initial(String upiId, String orderId, String amount, String upiPackage) {
        runOnUiThread(() -> launchUpiIntent(upiId, orderId, amount, upiPackage));
    }

    /**
     * orderId is only logged here; the tr parameter sent to the UPI app is the ref id rebuilt from
     * the clock and USER_ID.
     */
    private void launchUpiIntent(String upiId, String orderId, String amount, String upiPackage) {
        System.out.println("== diya response UPI_ID : " + upiId);
        System.out.println("== diya response ORDER_ID : " + orderId);
        System.out.println("== diya response TXN_AMOUNT : " + amount);

        // 1. Generate and Store Unique Transaction Ref ID
        long timestamp = System.currentTimeMillis() / 1000;
        // The ref id is the epoch seconds with the user id appended, e.g. 1234567890 and user "42"
        // give "123456789042". It is stored and then read back for the URI.
        String timestampStr = Long.toString(timestamp);
        diyaSharedPreference.putString(this,"upi_transaction_ref_id",timestampStr+"" + diyaSharedPreference.getString(this,"USER_ID"));

        System.out.println("== diya response transaction_ref_id : " + timestampStr);
        System.out.println("== diya response userid : " + diyaSharedPreference.getString(this,"USER_ID"));
        System.out.println("== diya response upi_transaction_ref_id : " + diyaSharedPreference.getString(this,"upi_transaction_ref_id"));

        // 2. Build UPI URI
        Uri.Builder uriBuilder = new Uri.Builder()
                .scheme("upi")
                .authority("pay")
                .appendQueryParameter("pa", "" + upiId)
                .appendQueryParameter("pn", "Example Store")
                .appendQueryParameter("tr", "" + diyaSharedPreference.getString(this,"upi_transaction_ref_id"))
                .appendQueryParameter("tn", "Example Stores Payment")
                .appendQueryParameter("am", "" + amount)
                .appendQueryParameter("cu", "INR");

        Uri uri = uriBuilder.build();
        Intent upiIntent = new Intent(Intent.ACTION_VIEW);
        upiIntent.setData(uri);

        System.out.println("====upi_package : "+upiPackage);

        // 3. Specify UPI App
        if (!upiPackage.trim().equals("others")) {
            upiIntent.setPackage(upiPackage);
        }

        Intent chooser = Intent.createChooser(upiIntent, "Pay with");

        // The request code 10001 must match the check in onActivityResult, or the UPI app's reply
        // is ignored.
        if (chooser.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(chooser, 10001);
        } else {
            UseMe.toast_center(this, "No UPI app found, please install one to continue");
        }
    }

    /**
     * getPackageInfo throws when the package is not visible or installed. Any exception is treated
     * as not installed, so the method returns true only when the lookup succeeds.
     */
    public static boolean appInstalledOrNot(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            System.out.println("=== check gpay try ");
        }
        catch (Exception e) {
            System.out.println("=== check gpay2 "+e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * amt is the already-formatted total such as "₹250", so the button reads "PAY NOW ₹250".
     * packageManager is handed to the adapter to resolve app labels.
     */
    public void Payment_dialog(Activity context, String amt, PackageManager packageManager, List<String> listApp) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.diya_layout_payment_choose_dialog);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        CardView pay_crd;
        TextView amount_txt, plan_name, amount_txt_top;
        ImageView image_logo;
        ListView payment_list;

        pay_crd = dialog.findViewById(R.id.pay_crd);
        amount_txt = dialog.findViewById(R.id.amount_txt);
        plan_name = dialog.findViewById(R.id.plan_name);
        amount_txt_top = dialog.findViewById(R.id.amount_txt_top);
        image_logo = dialog.findViewById(R.id.image_logo);
        payment_list = dialog.findViewById(R.id.payment_list);


        // USER_LANGUAGE values "2", "3", "4" and "5" pick other logo drawables; any other value,
        // including empty, keeps the English logo.
        int drawable = R.drawable.diya_logo_english;

        if (diyaSharedPreference.getString(DiyaActivityPlaceOrder.this, "USER_LANGUAGE").trim().equals("2")) {
            drawable = R.drawable.diya_app_logo;
        } else if (diyaSharedPreference.getString(DiyaActivityPlaceOrder.this, "USER_LANGUAGE").trim().equals("3")) {
            drawable = R.drawable.diya_logo_telugu;
        } else if (diyaSharedPreference.getString(DiyaActivityPlaceOrder.this, "USER_LANGUAGE").trim().equals("5")) {
            drawable = R.drawable.diya_logo_kanada;
        } else if (diyaSharedPreference.getString(DiyaActivityPlaceOrder.this, "USER_LANGUAGE").trim().equals("4")) {
            drawable = R.drawable.diya_logo_hindi;
        }

        // The selected drawable is supplied as the Glide placeholder for image_logo.
        Glide.with(DiyaActivityPlaceOrder.this).load("").placeholder(drawable).centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(image_logo);
        amount_txt.setText("PAY NOW " + amt);
        amount_txt_top.setText("" + amt);
        plan_name.setText("Example Store Payment");
        // One false per option. This same list object is passed to the adapter, so a row tap there
        // is visible to the pay click handler here.
        List<Boolean> check_list = new ArrayList<>();
        for (int i = 0; i < listApp.size(); i++) {
            check_list.add(i, false);
        }
        Diya_Payment_Adapter diya_payment_adapter = new Diya_Payment_Adapter(context, listApp, check_list, packageManager);
        payment_list.setAdapter(diya_payment_adapter);
        // The handler reads check_list when pay is tapped, not when the dialog is built, so it
        // sees the latest selection.
        pay_crd.setOnClickListener(view -> handleSelectedPayment(check_list, context, listApp, dialog, view));

        dialog.setCancelable(true);
        // Back dismisses the dialog, while a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Routes the single checked option. UPI labels request a chooser, card and net banking open
     * DiyaActivityPayment, and a package name targets that app.
     */
    private void handleSelectedPayment(List<Boolean> check_list, Activity context, List<String> listApp, Dialog dialog, View view) {

        // Guards against pressing pay before any row was tapped, because all entries start false.
        if (!check_list.contains(true)) {
            UseMe.toast_center(context, "Select any one of the Payment method");
            return;
        }

        if (!UseMe.isNetworkAvailable(context)) {
            UseMe.toast_center(context, UseString.NET_CHECK);
            return;
        }

        // selectItem keeps at most one true entry, so at most one branch runs before returning.
        for (int i = 0; i < check_list.size(); i++) {
            if (check_list.get(i)) {

                // This check must stay ahead of the "com." test, because "UPI Pay" does not start
                // with "com." and would otherwise be sent to DiyaActivityPayment.
                if(listApp.get(i).endsWith("UPI Pay")){
                    try {
                        dialog.dismiss();
                        getPaymentDetails(context,"others");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                if (!listApp.get(i).startsWith("com.")) {
                    dialog.dismiss();
                    context.startActivity(new Intent(context, DiyaActivityPayment.class));
                    return;
                }

                // The package name travels to launchUpiIntent as upiPackage. The catch only sees
                // exceptions raised while building the request, since the network result arrives
                // later in the Retrofit callback.
                try {
                    dialog.dismiss();
                    getPaymentDetails(context,""+listApp.get(i));
                } catch (Exception e) {
                    UseMe.toast_center(context, "Please verify, if account added / registered in that app");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Hands status, callback URL, amount and order id to DiyaActivityPaymentUpi. The "" +
     * concatenation turns a null field into the text "null".
     */
    private void Send_Transaction_Details(String status) {

        System.out.println("==== CALLBACK : " + status);
        System.out.println("==== CALLBACK : " + CALLBACK_URL);
        System.out.println("==== CALLBACK : " + TXNAMOUNT);

        Intent intent = new Intent(DiyaActivityPlaceOrder.this, DiyaActivityPaymentUpi.class);
        intent.putExtra("url", "" + CALLBACK_URL);
        intent.putExtra("status", "" + status);
        intent.putExtra("amount", "" + TXNAMOUNT);
        intent.putExtra("order_id", "" + ORDER_ID);
        startActivity(intent);
    }

    /**
     * Caches each row's child views in the row's tag so recycled rows skip findViewById.
     */
    static class Payment_ViewHolder {
        TextView item_text;
        ImageView item_img, item_check;
        CardView item_crd;
    }

    /**
     * check_list is replaced by the constructor argument, so the adapter and Payment_dialog share
     * one list instance.
     */
    public static class Diya_Payment_Adapter extends BaseAdapter {

        Context context;
        List<String> listApp;
        PackageManager pm;
        List<Boolean> check_list = new ArrayList<>();


        public Diya_Payment_Adapter(Context context, List<String> listApp, List<Boolean> check_list, PackageManager pm) {
            this.context = context;
            this.pm = pm;
            this.listApp = listApp;
            this.check_list = check_list;
        }

        @Override
        public int getCount() {
            return listApp.size();
        }

        @Override
        public Object getItem(int position) {
            return listApp.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            Payment_ViewHolder holder;
            // A null view means a new row must be inflated; otherwise the holder is recovered from
            // the recycled view's tag.
            if (view == null) {
                holder = new Payment_ViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.diya_layout_payment_list_item, parent, false);

                holder.item_crd = view.findViewById(R.id.item_crd);
                holder.item_text = view.findViewById(R.id.item_text);
                holder.item_img = view.findViewById(R.id.item_img);
                holder.item_check = view.findViewById(R.id.item_check);

                view.setTag(holder);
            } else {
                holder = (Payment_ViewHolder) view.getTag();
            }

            // Package entries get their icon and label from the PackageManager. If the package
            // cannot be found, the exception is logged and the row keeps whatever image and text
            // it already had.
            if (listApp.get(position).startsWith("com.")) {
                try {
                    Drawable icon = context.getPackageManager().getApplicationIcon(listApp.get(position));
                    holder.item_img.setImageDrawable(icon);
                    // Retrieve the app label (name) using the package manager
                    String appName = (String) pm.getApplicationLabel(
                            pm.getApplicationInfo(listApp.get(position), PackageManager.GET_META_DATA));
                    holder.item_text.setText(appName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                // The other entries are matched by label text. Both "UPI Pay" and "Other UPI Pay"
                // match the endsWith test and get the UPI icon.
                if (listApp.get(position).startsWith("Credit or ")) {
                    holder.item_img.setImageResource(R.drawable.diya_image_credit_card);
                }
                if (listApp.get(position).startsWith("Net Banking")) {
                    holder.item_img.setImageResource(R.drawable.diya_image_cashless_payment);
                }

                if (listApp.get(position).endsWith("UPI Pay")) {
                    holder.item_img.setImageResource(R.drawable.diya_iamge_upi);
                }


                holder.item_text.setText(listApp.get(position));
            }


            // The tick reflects the shared list, so after notifyDataSetChanged only the selected
            // row shows it.
            if (check_list.get(position)) {
                holder.item_check.setVisibility(View.VISIBLE);
            } else {
                holder.item_check.setVisibility(View.GONE);
            }

            // The listener is reattached on every bind, so a recycled row always reports its
            // current position.
            holder.item_crd.setOnClickListener(view1 -> selectItem(position, view1));

            return view;
        }


        /**
         * Single selection: with [false, true, false], tapping position 2 gives [false, false,
         * true], then the list redraws.
         */
        private void selectItem(int position, View view) {
            for (int i = 0; i < check_list.size(); i++) {
                check_list.set(i, false); // Reset all checkboxes to unchecked
            }
            check_list.set(position, true); // Set the selected item's checkbox to checked
            notifyDataSetChanged(); // Refresh the ListView for the selection change
        }
    }

    /**
     * Shows the progress dialog, rebuilds the order request from the three cached lists and posts
     * it to the payment endpoint. A reply with an order id leads to the UPI launch.
     */
    public void getPaymentDetails(Context context, String upi_package) {
        UseMe.mProgress(context, "Loading...", false).show();

        DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
        Type type;
        Gson gson = new Gson();
        ArrayList<DiyaOtpCheck.UserDtail> arrayListUser;
        arrayListUser = new ArrayList<>();
        type = new TypeToken<ArrayList<DiyaOtpCheck.UserDtail>>() {
        }.getType();
        arrayListUser = gson.fromJson(diyaSharedPreference.getString(context, "ARRAY_USER_DETAILS"), type);

        ArrayList<DiyaCartList.ItemDetail> arrayListUserPay = new ArrayList<>();
        type = new TypeToken<ArrayList<DiyaCartList.ItemDetail>>() {
        }.getType();
        arrayListUserPay = gson.fromJson(diyaSharedPreference.getString(context, "ARRAY_USER_PAY_DETAILS"), type);

        String pro_id = "",card_id="",total_qty="";
        ArrayList<DiyaCartList.CartListDetail> arrayListPlaceOrder = new ArrayList<>();
        type = new TypeToken<ArrayList<DiyaCartList.CartListDetail>>() {
        }.getType();
        // Each field of the place-order items is joined with commas. Ids 7 and 9, cart ids 3 and
        // 4, and quantities 1 and 2 give "7,9", "3,4" and "1,2"; an empty list leaves all three as
        // "".
        arrayListPlaceOrder = gson.fromJson(diyaSharedPreference.getString(context, "ARRAY_USER_PLACE_ORDER_LIST"), type);
        for (int i = 0; i < arrayListPlaceOrder.size(); i++) {
            if (pro_id.equals("")) {
                pro_id = arrayListPlaceOrder.get(i).getId();
            } else {
                pro_id = pro_id + "," + arrayListPlaceOrder.get(i).getId();
            }

            if (card_id.equals("")) {
                card_id = arrayListPlaceOrder.get(i).getCartId();
            } else {
                card_id = card_id + "," + arrayListPlaceOrder.get(i).getCartId();
            }

            if (total_qty.equals("")) {
                total_qty = arrayListPlaceOrder.get(i).getQty();
            } else {
                total_qty = total_qty + "," + arrayListPlaceOrder.get(i).getQty();
            }
        }

        System.out.println("== diya login_mobile " + arrayListUser.get(0).getLoginMobile());
        System.out.println("== diya mobile " + arrayListUser.get(0).getMobile());
        System.out.println("== diya pro_id " + pro_id);
        // Form fields for the request; the joined strings go under the "[]"-suffixed keys, and c,
        // s and m carry the stored campaign, source and medium values.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("pro_id[]", pro_id);
        stringMap.put("card_id[]", "" + card_id);
        stringMap.put("total_qty[]", "" + total_qty);
        stringMap.put("total_amt", "" + arrayListUserPay.get(0).getTotalAmt());
        stringMap.put("from_app", "" + diyaSharedPreference.getString(context, "USER_APP"));
        stringMap.put("lang_id", "" + diyaSharedPreference.getString(context, "USER_LANGUAGE"));
        stringMap.put("user_id", "" + arrayListUser.get(0).getUser_id());
        stringMap.put("name", "" + arrayListUser.get(0).getName());
        stringMap.put("mobile", "" + arrayListUser.get(0).getMobile());
        stringMap.put("login_mobile", "" + arrayListUser.get(0).getLoginMobile());
        stringMap.put("state", "" + arrayListUser.get(0).getState_id());
        stringMap.put("email", "" + arrayListUser.get(0).getEmail());
        stringMap.put("address", "" + arrayListUser.get(0).getAddress());
        stringMap.put("pincode", "" + arrayListUser.get(0).getPincode());
        stringMap.put("payment_type", "upi_payment");
        stringMap.put("c", "" + diyaSharedPreference.getString(DiyaActivityPlaceOrder.this, "USER_CAMPAIGN").trim());
        stringMap.put("s", "" + diyaSharedPreference.getString(DiyaActivityPlaceOrder.this, "USER_SOURCE").trim());
        stringMap.put("m", "" + diyaSharedPreference.getString(DiyaActivityPlaceOrder.this, "USER_MEDIUM").trim());

        // Uses the payment base URL client, not the diyaApiInterface built in onCreate.
        DiyaRetrofitInstance.getInstancePayment().create(DiyaAPIInterface.class)
                .getPaymentDetails(stringMap)
                .enqueue(new Callback<List<DiyaGetPayment>>() {
                    @Override
                    public void onResponse(Call<List<DiyaGetPayment>> call, Response<List<DiyaGetPayment>> response) {
                        // Only element 0 of the body is read. A non-null body with an empty
                        // ORDER_ID just closes the progress dialog without a toast.
                        if (response.body() != null) {
                            UseMe.mProgress.dismiss();
                            System.out.println("== diya response ORDER_ID : " + response.body().get(0).getORDERID());
                            System.out.println("== diya response TXN_AMOUNT : " + response.body().get(0).getTXNAMOUNT());
                            System.out.println("== diya response CALLBACK_URL : " + response.body().get(0).getCALLBACKURL());

                            if (response.body().get(0).getORDERID().trim().length() != 0) {
                                // The callback fields are stored before the UPI app opens, because
                                // Send_Transaction_Details reads them only after the result
                                // returns.
                                CALLBACK_URL = response.body().get(0).getCALLBACKURL();
                                TXNAMOUNT = "" + response.body().get(0).getTXNAMOUNT();
                                ORDER_ID = "" + response.body().get(0).getORDERID();
                                upi_initial("merchant@examplebank", response.body().get(0).getORDERID(), "" + response.body().get(0).getTXNAMOUNT(),upi_package);
                            }
                        } else {
                            UseMe.toast_center(context, UseString.RESPONSE_MSG);
                        }
                        // Runs on both branches so the progress dialog shown at the start is
                        // closed, even when the toast path was taken.
                        UseMe.mProgress.dismiss();
                    }

                    @Override
                    public void onFailure(Call<List<DiyaGetPayment>> call, Throwable t) {
                        // On a network error or parse failure the user sees the generic response
                        // message and no UPI app is opened.
                        call.cancel();
                        System.out.println("== diya response error : " + t.getMessage());
                        UseMe.toast_center(context, UseString.RESPONSE_MSG);
                        UseMe.mProgress.dismiss();
                    }
                });
    }

    /**
     * Unlike the static two-argument version, this catches only NameNotFoundException, so other
     * exceptions reach the caller.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Acts only on request code 10001 with non-null data. A result with no Intent produces neither
     * a toast nor forwarding.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> dataList = new ArrayList<>();
        Log.d("=====", "onActivityResult: "+data);
        if (data != null && requestCode == 10001) {
            Log.d("=====", "onActivityResult: "+data);

                // The UPI reply is read from the "response" extra and may be null;
                // upiPaymentDataOperation maps null to "discard".
                String TRANSACTION_STATUS = data.getStringExtra("response");
                dataList.add(TRANSACTION_STATUS);

                Log.d("=====", "onActivityResult: "+dataList);
                upiPaymentDataOperation(DiyaActivityPlaceOrder.this, dataList);

        }
    }

    /**
     * Parses a "key=value&key=value" reply with case-insensitive keys.
     * "txnId=AB1&Status=SUCCESS&ApprovalRefNo=99" gives status "success", txnId "AB1" and
     * responseStr "99", which forwards TXN_SUCCESS.
     */
    public void upiPaymentDataOperation(Activity context,ArrayList<String> data) {

        if (UseMe.isNetworkAvailable(context)) {

            String str = data.get(0);
            Log.d("=====", "upiPaymentDataOperation: "+str);
            Log.d("UPIPAY", "upiPaymentDataOperation: "+ str);
            String payment_cancel = "";
            // This replacement happens after the logging lines. "discard" has no '=', so it sets
            // the cancel flag below and ends as TXN_FAILURE.
            if(str == null) str = "discard";
            String status = "";
            String responseStr = "";
            String txnId = "";

            String[] response = str.split("&");

            for (String s : response) {
                String[] equalStr = s.split("=");
                // Any segment without a key and value marks a cancel. A success status still wins,
                // because the status check comes first.
                if (equalStr.length >= 2) {
                    if (equalStr[0].toLowerCase().equals("Status".toLowerCase())) status = equalStr[1].toLowerCase();
                    else if (equalStr[0].toLowerCase().equals("ApprovalRefNo".toLowerCase()) || equalStr[0].toLowerCase().equals("txnRef".toLowerCase())) responseStr = equalStr[1];
                    else if (equalStr[0].toLowerCase().equals("txnId".toLowerCase())) txnId = equalStr[1];
                } else payment_cancel = "Payment cancelled by user.";
            }

            if (status.equals("success")) {
                UseMe.toast_center(context, "Transaction successful.");
                Log.d("UPI", "responseStr: " + responseStr);
                Send_Transaction_Details("TXN_" + status.toUpperCase());
            }
            else if ("Payment cancelled by user.".equals(payment_cancel)) {
                UseMe.toast_center(context, "Payment cancelled by user.");
                Send_Transaction_Details("TXN_" +"FAILURE");
            }
            else {
                // Any other status, such as "failure" or "submitted", or a reply with no Status
                // key, is forwarded as TXN_FAILURE.
                UseMe.toast_center(context, "Transaction failed.Please try again");
                Send_Transaction_Details("TXN_" + "FAILURE");
            }
        } else {
            // Offline, the result is not forwarded and only the network toast is shown.
            UseMe.toast_center(context, UseString.NET_CHECK);
        }
    }
}

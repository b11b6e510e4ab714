/*
 * Loads one product with get_single_product and draws it, or shows a warning panel with a retry
 * link when the network is down, the product is unavailable or the call fails. The loaded
 * DiyaProduct is the shared state: showProduct redraws every view from it, and the cart and
 * wishlist actions change its flags and call showProduct again instead of reloading. Signed-in
 * users (USER_REG_STATUS of SUCCESS) keep their cart and wishlist on the server. A guest's
 * wishlist lives in the local wishlist table, and a guest's add to cart stores the product id and
 * opens mobile verification. The static load flag makes onResume fetch the product again.
 */
package brinoria.diya_library.activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.material.snackbar.Snackbar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.pojo.DiyaCartWishlist;
import brinoria.diya_library.pojo.DiyaProduct;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import brinoria.diya_library.register.DiyaActivityMobileVerify;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One product ("product_id" extra): its picture, prices and description, with add to cart, buy now
 * and the wishlist heart, by the same rules as the product list.
 */
public class DiyaProductView extends AppCompatActivity {

    /** Set to 1 by other screens (a cart removal) to reload the product on resume. */
    public static int load = 0;
    DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    DiyaAPIInterface diyaApiInterface;
    SQLiteDatabase sqLiteDatabase;
    /**
     * Null until the first successful load; the cart, buy now and wishlist taps return early while
     * it is null.
     */
    DiyaProduct diyaProduct;
    /**
     * Read from the extras once in onCreate; a missing extra becomes the text "null".
     */
    String product_id = "", activity_from = "";
    RelativeLayout parentLayout, layout_menu, layout_warning;
    ImageView main_img, fav_img1, warning_imageView;
    TextView title_txt, offer_txt, final_amt_txt, tot_amt_txt, save_txt, text_description, text_addtocart, text_buynow, warning_text, warning_text_click;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_product_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.diya_app_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);

        product_id = "" + getIntent().getStringExtra("product_id");
        activity_from = "" + getIntent().getStringExtra("activity_from");
        diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);
        // The local wishlist table holds one row per product a guest has added; CREATE TABLE IF
        // NOT EXISTS keeps earlier rows from run to run.
        sqLiteDatabase = openOrCreateDatabase("diya_database", MODE_PRIVATE, null);
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS wishlist (id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, wishlist_id INTEGER)");

        parentLayout = findViewById(R.id.parentLayout);
        layout_menu = findViewById(R.id.layout_menu);
        layout_warning = findViewById(R.id.layout_warning);
        warning_imageView = findViewById(R.id.warning_imageView);
        warning_text = findViewById(R.id.warning_text);
        warning_text_click = findViewById(R.id.warning_text_click);
        main_img = findViewById(R.id.main_img);
        fav_img1 = findViewById(R.id.fav_img1);
        title_txt = findViewById(R.id.title);
        offer_txt = findViewById(R.id.offer_txt);
        final_amt_txt = findViewById(R.id.final_amt_txt);
        tot_amt_txt = findViewById(R.id.tot_amt_txt);
        save_txt = findViewById(R.id.save_txt);
        text_description = findViewById(R.id.text_description);
        text_addtocart = findViewById(R.id.text_addtocart);
        text_buynow = findViewById(R.id.text_buynow);

        // The warning panel's link always reloads, whatever label showWarning gave it.
        warning_text_click.setOnClickListener(v -> loadProduct());
        // Tapping the picture opens the full view with the same product id, and that screen
        // fetches the product again for itself.
        main_img.setOnClickListener(v -> {
            Intent intent = new Intent(v.getContext(), DiyaProductFullView.class);
            intent.putExtra("product_id", product_id);
            startActivity(intent);
        });
        // Both buttons share addCart; buy now differs only in opening the cart after a successful
        // add.
        text_addtocart.setOnClickListener(v -> addCart(false));
        text_buynow.setOnClickListener(v -> addCart(true));
        fav_img1.setOnClickListener(v -> wishlist());
        loadProduct();
    }

    /**
     * Only a stored status of exactly SUCCESS counts as registered; any other value is treated as
     * a guest.
     */
    private boolean registered() {
        return diyaSharedPreference.getString(this, "USER_REG_STATUS").equals("SUCCESS");
    }

    private void loadProduct() {
        // Without a network no request is sent; Retry calls loadProduct again.
        if (!UseMe.isNetworkAvailable(this)) {
            showWarning(R.drawable.diya_image_net_check, UseString.NET_CHECK_LOAD, "Retry");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("action", "get_single_product");
        map.put("pro_id", product_id);
        map.put("mobileno", "" + diyaSharedPreference.getString(this, "USER_MOBILE"));
        map.put("user_id", "" + diyaSharedPreference.getString(this, "USER_ID"));
        map.put("from_app", "" + diyaSharedPreference.getString(this, "USER_APP"));
        map.put("lang", "" + diyaSharedPreference.getString(this, "USER_LANGUAGE"));
        diyaApiInterface.getProduct(map).enqueue(new Callback<List<DiyaProduct>>() {
            @Override
            public void onResponse(Call<List<DiyaProduct>> call, Response<List<DiyaProduct>> response) {
                // A first entry reporting Success shows the product. A body that is empty or
                // carries another status is shown as an unavailable product, and only a missing
                // body gives the generic message.
                if (response.body() != null && response.body().size() > 0 && response.body().get(0).getStatus().equals("Success")) {
                    diyaProduct = response.body().get(0);
                    showProduct();
                } else if (response.body() != null) {
                    showWarning(R.drawable.diya_image_cart_empty, "This product is not available", "Try again");
                } else {
                    showWarning(R.drawable.diya_image_something_wrong, UseString.RESPONSE_MSG, "Try again");
                }
            }

            @Override
            public void onFailure(Call<List<DiyaProduct>> call, Throwable t) {
                showWarning(R.drawable.diya_image_something_wrong, UseString.RESPONSE_MSG, "Try again");
            }
        });
    }

    /**
     * Hides the product panel and shows the warning panel; the action text is only a label.
     */
    private void showWarning(int image, String text, String action) {
        layout_menu.setVisibility(View.GONE);
        layout_warning.setVisibility(View.VISIBLE);
        warning_imageView.setImageResource(image);
        warning_text.setText(text);
        warning_text_click.setText(action);
    }

    private void showProduct() {
        getSupportActionBar().setTitle(diyaProduct.getTitle());
        title_txt.setText(diyaProduct.getTitle());
        // Prices arrive as text. For example, proAmt 500 and totalAmt 400 show ₹400, a
        // struck-through ₹500 and "Save ₹100".
        final_amt_txt.setText("₹" + diyaProduct.getTotalAmt());
        tot_amt_txt.setText(Html.fromHtml("<strike> ₹" + diyaProduct.getProAmt() + "</strike>"));
        save_txt.setText("Save ₹" + (Integer.parseInt(diyaProduct.getProAmt()) - Integer.parseInt(diyaProduct.getTotalAmt())));
        // The struck price and the saving show only when the two amounts differ after trimming, so
        // equal amounts hide both even though their text was set.
        boolean discount = !diyaProduct.getTotalAmt().trim().equals(diyaProduct.getProAmt().trim());
        tot_amt_txt.setVisibility(discount ? View.VISIBLE : View.GONE);
        save_txt.setVisibility(discount ? View.VISIBLE : View.GONE);
        offer_txt.setText(diyaProduct.getDiscountPercentage() + "% offer");
        // The offer label hides when the percentage is exactly "0" after trimming.
        offer_txt.setVisibility(diyaProduct.getDiscountPercentage().trim().equals("0") ? View.GONE : View.VISIBLE);
        text_description.setText(Html.fromHtml("" + diyaProduct.getDiscription()));
        // A Cart_list_in of "1" means the product is already in the cart; addCart then opens the
        // cart instead of adding it.
        text_addtocart.setText(diyaProduct.getCart_list_in().equals("1") ? "Go to cart" : "Add to cart");
        // Only the first of the comma-separated images is shown here; the same loading drawable
        // covers both the wait and an error.
        Glide.with(this).load(diyaProduct.getImage().split(",")[0]).placeholder(R.drawable.diya_image_loading).error(R.drawable.diya_image_loading).into(main_img);
        // The heart is picked by inWishlist, so a redraw after a local insert or a server flag
        // change shows the new state.
        fav_img1.setImageResource(inWishlist() ? R.drawable.diya_icon_unfav : R.drawable.diya_icon_fav);
        // Showing the menu and hiding the warning last lets a successful retry replace the warning
        // panel.
        layout_menu.setVisibility(View.VISIBLE);
        layout_warning.setVisibility(View.GONE);
    }

    /** A signed-in user's wishlist is the server's; a guest's is the local table. */
    private boolean inWishlist() {
        if (registered()) {
            return diyaProduct.getWishlist_in().equals("1");
        }
        // For a guest, any row holding this id means the product is listed; the cursor is closed
        // before returning.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from wishlist where wishlist_id = ?", new String[]{product_id});
        boolean found = cursor.getCount() != 0;
        cursor.close();
        return found;
    }

    private void wishlist() {
        if (diyaProduct == null) {
            return;
        }
        // A guest toggles the local row without a network call, then showProduct redraws the heart
        // from the table.
        if (!registered()) {
            if (inWishlist()) {
                sqLiteDatabase.execSQL("Delete from wishlist where wishlist_id = ?", new Object[]{product_id});
                Snackbar.make(parentLayout, "Removed from Wishlist", Snackbar.LENGTH_SHORT).show();
            } else {
                sqLiteDatabase.execSQL("Insert into wishlist (wishlist_id) values (?)", new Object[]{product_id});
                Snackbar.make(parentLayout, "Added to Wishlist", Snackbar.LENGTH_SHORT).show();
            }
            showProduct();
            return;
        }
        // For a user, the current server flag picks the action: "0" adds, and any other value
        // removes.
        final boolean add = diyaProduct.getWishlist_in().trim().equals("0");
        Map<String, String> map = new HashMap<>();
        map.put("action", add ? "add_wishlist" : "remove_favorite");
        map.put("pro_id", product_id);
        map.put("mobileno", "" + diyaSharedPreference.getString(this, "USER_MOBILE"));
        map.put("user_id", "" + diyaSharedPreference.getString(this, "USER_ID"));
        diyaApiInterface.getCartWishlist(map).enqueue(new Callback<List<DiyaCartWishlist>>() {
            @Override
            public void onResponse(Call<List<DiyaCartWishlist>> call, Response<List<DiyaCartWishlist>> response) {
                // On Success the local flag is flipped to match, and the server's new wishlist
                // count is stored as USER_WISHLIST_COUNT before the redraw.
                if (response.body() != null && response.body().get(0).getStatus().equals("Success")) {
                    diyaProduct.setWishlist_in(add ? "1" : "0");
                    diyaSharedPreference.putInt(DiyaProductView.this, "USER_WISHLIST_COUNT", Integer.parseInt(response.body().get(0).getWislistItem()));
                    Snackbar.make(parentLayout, add ? "Added to Wishlist" : "Removed from Wishlist", Snackbar.LENGTH_SHORT).show();
                    showProduct();
                } else {
                    UseMe.toast_center(DiyaProductView.this, UseString.RESPONSE_MSG);
                }
            }

            @Override
            public void onFailure(Call<List<DiyaCartWishlist>> call, Throwable t) {
                UseMe.toast_center(DiyaProductView.this, UseString.RESPONSE_MSG);
            }
        });
    }

    /** Adds the product to the cart (a guest signs in first); buy now then opens the cart. */
    private void addCart(final boolean openCart) {
        // Taps before the product has loaded do nothing.
        if (diyaProduct == null) {
            return;
        }
        if (!UseMe.isNetworkAvailable(this)) {
            UseMe.toast_center(this, UseString.NET_CHECK);
            return;
        }
        // A guest is sent to mobile verification with click_from set to my_cart, and the product
        // id is kept in USER_ADD_TO_CART_ID; nothing is added to the cart here.
        if (!registered()) {
            diyaSharedPreference.putString(this, "USER_ADD_TO_CART_ID", product_id);
            Intent intent = new Intent(this, DiyaActivityMobileVerify.class);
            intent.putExtra("click_from", "my_cart");
            startActivity(intent);
            return;
        }
        // If the product is already in the cart, both buttons just open the cart and send no
        // request.
        if (diyaProduct.getCart_list_in().equals("1")) {
            startActivity(new Intent(this, DiyaMyCard.class));
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("action", "add_card");
        map.put("pro_id", product_id);
        map.put("mobileno", "" + diyaSharedPreference.getString(this, "USER_MOBILE"));
        map.put("user_id", "" + diyaSharedPreference.getString(this, "USER_ID"));
        // A new add always asks for a quantity of 1.
        map.put("qty", "1");
        diyaApiInterface.getCartWishlist(map).enqueue(new Callback<List<DiyaCartWishlist>>() {
            @Override
            public void onResponse(Call<List<DiyaCartWishlist>> call, Response<List<DiyaCartWishlist>> response) {
                if (response.body() != null && response.body().get(0).getStatus().equals("Success")) {
                    // Marking the local copy as in the cart turns the button into "Go to cart"
                    // without a reload, and the server's cart count is stored as USER_CART_COUNT.
                    diyaProduct.setCart_list_in("1");
                    diyaSharedPreference.putInt(DiyaProductView.this, "USER_CART_COUNT", Integer.parseInt(response.body().get(0).getCartItem()));
                    showProduct();
                    // Buy now opens the cart only after the add has succeeded; a plain add shows a
                    // snackbar instead.
                    if (openCart) {
                        startActivity(new Intent(DiyaProductView.this, DiyaMyCard.class));
                    } else {
                        Snackbar.make(parentLayout, "Added to Cart", Snackbar.LENGTH_SHORT).show();
                    }
                } else {
                    UseMe.toast_center(DiyaProductView.this, UseString.RESPONSE_MSG);
                }
            }

            @Override
            public void onFailure(Call<List<DiyaCartWishlist>> call, Throwable t) {
                UseMe.toast_center(DiyaProductView.this, UseString.RESPONSE_MSG);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so each change set by another screen causes one
        // request. Because the flag is static, it is shared by every product screen, and the first
        // one to resume uses it up.
        if (load == 1) {
            load = 0;
            loadProduct();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A product opened from a link is the only screen of its task: back goes to the shop.
        if (activity_from.equals("deeplink")) {
            Intent intent = new Intent(this, DiyaMainPage.class);
            intent.putExtra("activity_from", "deeplink");
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}

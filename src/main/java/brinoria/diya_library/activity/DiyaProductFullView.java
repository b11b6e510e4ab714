/*
 * Fetches one product with a get_single_product request and fills the screen only when the reply's
 * first entry reports Success. The title goes to the toolbar, the HTML description to the text
 * view, and each comma-separated image address gets its own full-width ImageView in layout_images,
 * loaded by Glide. Any other reply, or a failed call, only shows UseString.RESPONSE_MSG through
 * UseMe.toast_center, so the screen keeps its default title and shows no pictures. The request is
 * made once, in onCreate, and nothing reloads it afterwards.
 */
package brinoria.diya_library.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;
import brinoria.diya_library.UseMe;
import brinoria.diya_library.UseString;
import brinoria.diya_library.pojo.DiyaProduct;
import brinoria.diya_library.rectrofit.DiyaAPIInterface;
import brinoria.diya_library.rectrofit.DiyaRetrofitInstance;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Every picture of one product ("product_id" extra) at full width, with its description. */
public class DiyaProductFullView extends AppCompatActivity {

    DiyaSharedPreference diyaSharedPreference = new DiyaSharedPreference();
    LinearLayout layout_images;
    TextView text_description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_product_full_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.diya_app_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.diya_icon_back_arrow);
        layout_images = findViewById(R.id.layout_images);
        text_description = findViewById(R.id.text_description);

        // Each value is prefixed with "", so if an extra or a stored preference is null it is sent
        // as the text "null".
        Map<String, String> map = new HashMap<>();
        map.put("action", "get_single_product");
        map.put("pro_id", "" + getIntent().getStringExtra("product_id"));
        map.put("user_id", "" + diyaSharedPreference.getString(this, "USER_ID"));
        map.put("from_app", "" + diyaSharedPreference.getString(this, "USER_APP"));
        map.put("lang", "" + diyaSharedPreference.getString(this, "USER_LANGUAGE"));
        DiyaAPIInterface diyaApiInterface = DiyaRetrofitInstance.getInstance().create(DiyaAPIInterface.class);
        diyaApiInterface.getProduct(map).enqueue(new Callback<List<DiyaProduct>>() {
            @Override
            public void onResponse(Call<List<DiyaProduct>> call, Response<List<DiyaProduct>> response) {
                // The checks run left to right, so a missing or empty body never reaches get(0);
                // only the first entry of the list is used.
                if (response.body() != null && response.body().size() > 0 && response.body().get(0).getStatus().equals("Success")) {
                    DiyaProduct diyaProduct = response.body().get(0);
                    getSupportActionBar().setTitle(diyaProduct.getTitle());
                    // Html.fromHtml renders the description's markup; the "" prefix turns a null
                    // description into the text "null".
                    text_description.setText(Html.fromHtml("" + diyaProduct.getDiscription()));
                    // Image holds comma-separated addresses; for example "a.jpg, b.jpg" gives two
                    // views, and trim removes the space after the comma before Glide loads it.
                    for (String image : diyaProduct.getImage().split(",")) {
                        ImageView imageView = new ImageView(DiyaProductFullView.this);
                        // Adjusted bounds with a match_parent width and a wrap_content height let
                        // each picture fill the width at its own aspect ratio.
                        imageView.setAdjustViewBounds(true);
                        layout_images.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                        // The loading drawable shows until Glide has the picture.
                        Glide.with(DiyaProductFullView.this).load(image.trim()).placeholder(R.drawable.diya_image_loading).into(imageView);
                    }
                } else {
                    UseMe.toast_center(DiyaProductFullView.this, UseString.RESPONSE_MSG);
                }
            }

            @Override
            public void onFailure(Call<List<DiyaProduct>> call, Throwable t) {
                // A failed call gets the same message as an unsuccessful reply.
                UseMe.toast_center(DiyaProductFullView.this, UseString.RESPONSE_MSG);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows the detail screen for one book. It posts the stored app_url and user id to the books
 * endpoint on a worker thread, and that thread writes the reply into a one-element array it shares
 * with FirstLoadHandler. The handler passes the reply to FirstLoadRunnable on the UI thread, which
 * fills the views. Cart requests follow the same path through addToCart, CartResponseHandler and
 * CartResponseRunnable. The nine detail rows start hidden in onCreate, and the cart, buy and
 * cart-badge actions check network availability and the "books_reg_status" preference before
 * acting. onResume refreshes the cart badge from preferences and reloads the book when the static
 * AppUtils.reloadBookView flag has been raised.
 */
package brinoria.book.store.library.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import brinoria.book.store.library.core.AppColors;
import brinoria.book.store.library.core.DrawableIds;
import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.adapter.ImagePagerAdapter;
import brinoria.book.store.library.core.network.ApiClient;
import brinoria.book.store.library.core.prefs.PrefHelper;
import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

import java.util.Objects;

import jp.wasabeef.richeditor.RichEditor;
import brinoria.book.store.library.custom_views.autoimageslider.SliderAdapter;
import brinoria.book.store.library.custom_views.autoimageslider.SliderView;

import org.json.JSONException;
import org.json.JSONObject;

public class BrinoriaBookStore_Books_View extends AppCompatActivity {
    /**
     * Starts empty and is replaced by the server's "bookid" once a load succeeds. The cart buttons
     * and the registration redirect send this value as the book id.
     */
    String bookId = "";
    SwipeRefreshLayout swipeRefresh;
    TextView titleText, readMoreText, publisherText, authorText, pagesText, widthText, heightText, thicknessText, weightText, editionText, publishedYearText, contactText, discountText, discountAmountText, bookAmountText, errorText, cartCountText, buyButton, addToCartButton;
    LinearLayout contentLayout, publisherLayout, authorLayout, pagesLayout, widthLayout, heightLayout, thicknessLayout, weightLayout, editionLayout, publishedYearLayout, discountLayout, sampleImagesLayout, cartLayout;
    CardView sampleImagesCard;
    ImageView shareButton, errorImage;
    /**
     * Starts as a one-element array holding an empty string, so the sample viewer has an array to
     * page over before any load. FirstLoadRunnable replaces it with the comma-split
     * "sample_images" value.
     */
    String[] sampleImages = {""};
    RelativeLayout errorLayout;
    NestedScrollView scrollView;
    SliderView imageSlider;
    /**
     * cameFromDeeplink decides what the back action does. hideActions is set when the launching
     * intent carries a "callFrom" string; it hides the cart area and keeps contentLayout hidden
     * after a load.
     */
    boolean cameFromDeeplink = false, hideActions = false;
    String logTag = "dragon_test";
    ImageView progressImage;
    AnimationDrawable loadingAnimation;
    /**
     * Raw "book_amount" and "discount_am" strings from the last successful load, stored without
     * the rupee sign that the text views show.
     */
    String bookAmount, discountAmount;
    RichEditor descriptionEditor;
    PrefHelper prefs;
    Toolbar toolbar;
    /**
     * These log prefixes are package-visible because FirstLoadRunnable and CartResponseRunnable
     * also read logTag and handlerResponsePrefix.
     */
    String exceptionPrefix = "Books_View Exception : ";
    String threadResponsePrefix = "Books_View Thread Response : ";
    String handlerResponsePrefix = "Books_View Handler Response : ";

    //to update cart count
    public void updateCartCount() { 
        // The badge is shown only when the stored count is non-null, non-blank after trimming and
        // not exactly "0". For example, " 3 " shows "3", while "" or "0" hides the badge. Any
        // other non-blank text is shown as it is.
        if (prefs.getString(BrinoriaBookStore_Books_View.this, "global_cart_count") != null) {
            if (!prefs.getString(BrinoriaBookStore_Books_View.this, "global_cart_count").trim().isEmpty()) {
                if (!prefs.getString(BrinoriaBookStore_Books_View.this, "global_cart_count").trim().equals("0")) {
                    cartCountText.setText("" + prefs.getString(BrinoriaBookStore_Books_View.this, "global_cart_count").trim());
                    cartCountText.setVisibility(View.VISIBLE);
                } else {
                    cartCountText.setVisibility(View.GONE);
                }
            } else {
                cartCountText.setVisibility(View.GONE);
            }
        } else {
            cartCountText.setVisibility(View.GONE);
        }
    }

    //show or hide error view
    public void showErrorView(boolean showErrorView) {
        // The true branch stops the spinner and replaces the screen with the generic error text
        // and image. The false branch only restores scrollView and hides the error layout, leaving
        // contentLayout and the spinner unchanged.
        if (showErrorView) {
            scrollView.setVisibility(View.GONE);
            progressImage.setVisibility(View.GONE);
            loadingAnimation.stop();
            contentLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(AppStrings.errorMessage);
            errorImage.setImageResource(DrawableIds.errorImage);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }
    }

    /**
     * FirstLoadRunnable calls this with the "bookid" from the reply, so later cart requests use
     * the server's id.
     */
    public void setBookId(String bookId) { //set book id value
        this.bookId = bookId;
    }

    public String getBookId() { //get book id value
        return bookId;
    }

    @Override
    public void onBackPressed() { //when back button pressed
        // A screen reached through a deep link finishes and starts the main activity with
        // via_deeplink true, CLEAR_TOP and NEW_TASK. Back then lands on the main screen instead of
        // just closing this one.
        if (cameFromDeeplink) {
            finish();
            Intent i = new Intent(BrinoriaBookStore_Books_View.this, BrinoriaBookStore_MainBookActivity.class);
            i.putExtra("via_deeplink", true);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
        } else {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view lookups below need this layout in place. FirstLoadRunnable reads the same
        // fields later, so they must all be assigned before loadBook runs at the end of onCreate.
        setContentView(LayoutIds.activity_books_view);

        prefs = new PrefHelper();

        toolbar = findViewById(ViewIds.toolbar);

        openOrCreateDatabase("fav_db", MODE_PRIVATE, null);

        setSupportActionBar(toolbar);

        // getSupportActionBar() returns the toolbar only because setSupportActionBar ran first;
        // without that call the action-bar setup here would act on a missing bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setHomeAsUpIndicator(DrawableIds.home_indicator);

        titleText = findViewById(ViewIds.title_text);
        contactText = findViewById(ViewIds.contact_text);
        scrollView = findViewById(ViewIds.scroll_view);
        contentLayout = findViewById(ViewIds.content_layout);
        readMoreText = findViewById(ViewIds.read_more);
        sampleImagesLayout = findViewById(ViewIds.sample_images_layout);
        sampleImagesCard = findViewById(ViewIds.sample_images_card);
        discountLayout = findViewById(ViewIds.discount_layout);
        discountText = findViewById(ViewIds.discount_text);
        publisherLayout = findViewById(ViewIds.publisher_layout);
        authorLayout = findViewById(ViewIds.author_layout);
        pagesLayout = findViewById(ViewIds.pages_layout);
        widthLayout = findViewById(ViewIds.width_layout);
        heightLayout = findViewById(ViewIds.height_layout);
        thicknessLayout = findViewById(ViewIds.thickness_layout);
        weightLayout = findViewById(ViewIds.weight_layout);
        editionLayout = findViewById(ViewIds.edition_layout);
        publishedYearLayout = findViewById(ViewIds.published_year_layout);
        publisherText = findViewById(ViewIds.publisher_text);
        authorText = findViewById(ViewIds.author_text);
        pagesText = findViewById(ViewIds.pages_text);
        widthText = findViewById(ViewIds.width_text);
        heightText = findViewById(ViewIds.height_text);
        thicknessText = findViewById(ViewIds.thickness_text);
        weightText = findViewById(ViewIds.weight_text);
        editionText = findViewById(ViewIds.edition_text);
        publishedYearText = findViewById(ViewIds.published_year_text);
        descriptionEditor = findViewById(ViewIds.description_editor);

        discountAmountText = findViewById(ViewIds.discount_amount_text);
        bookAmountText = findViewById(ViewIds.book_amount_text);

        progressImage = findViewById(ViewIds.progress_image);
        // The cast requires the progress_image drawable to be an AnimationDrawable; any other
        // drawable makes onCreate throw ClassCastException here.
        loadingAnimation = (AnimationDrawable) progressImage.getDrawable();

        // Hides every detail row before loading. FirstLoadRunnable only ever sets these rows to
        // VISIBLE, so this initial state is what keeps rows with empty or zero values hidden. A
        // row shown by one load stays shown after a refresh.
        publisherLayout.setVisibility(View.GONE);
        authorLayout.setVisibility(View.GONE);
        pagesLayout.setVisibility(View.GONE);
        widthLayout.setVisibility(View.GONE);
        heightLayout.setVisibility(View.GONE);
        thicknessLayout.setVisibility(View.GONE);
        weightLayout.setVisibility(View.GONE);
        editionLayout.setVisibility(View.GONE);
        publishedYearLayout.setVisibility(View.GONE);

        shareButton = findViewById(ViewIds.share_button);
        LinearLayout readOnlineButton = (LinearLayout) findViewById(ViewIds.read_online_button);
        buyButton = findViewById(ViewIds.buy_button);
        addToCartButton = findViewById(ViewIds.add_to_cart_button);
        cartLayout = findViewById(ViewIds.cart_layout);
        cartCountText = findViewById(ViewIds.cart_count_text);

        errorLayout = findViewById(ViewIds.error_layout);
        errorImage = findViewById(ViewIds.error_image);
        errorText = findViewById(ViewIds.error_text);

        imageSlider = findViewById(ViewIds.image_slider);

        Bundle b = getIntent().getExtras();

        if (b != null) {
            // Presence is tested with get() before reading; getBoolean then falls back to false if
            // the extra is not a boolean.
            if (b.get("via_deeplink") != null) {
                cameFromDeeplink = b.getBoolean("via_deeplink");
            }
            // Any non-null "callFrom" value, whatever its text, switches the screen to a view-only
            // mode.
            if (b.getString("callFrom") != null) {
                hideActions = true;
                System.out.println(logTag + "hide Alll sdasfasfasf");
            }
        }

        // Only the cart area is hidden here; contentLayout is left hidden at the end of
        // FirstLoadRunnable when hideActions is set.
        if (hideActions) {
            cartLayout.setVisibility(View.GONE);
        }

        //click listener for set in cart
        addToCartButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Books_View.this)) {
                    // Registration counts as done only when the stored status is exactly
                    // "Registration complete". Any other value opens the registration screen with
                    // action "add_to_cart" and this book's id.
                    if (prefs.getString(BrinoriaBookStore_Books_View.this, "books_reg_status").equals("Registration complete")) {
                        // The button text is the in-cart state. "ADD TO CART" posts the add with
                        // isAdd 1, which shows the "Adding..." dialog and a success toast, and
                        // flips the label to "GO TO CART" at once, before the server replies. Any
                        // other label opens the cart list.
                        if (addToCartButton.getText().toString().equals("ADD TO CART")) {
                            addToCart("add_to_cart", prefs.getString(BrinoriaBookStore_Books_View.this, "books_user_id") + "", getBookId() + "", 1);
                            addToCartButton.setText("GO TO CART");
                        } else {
                            Intent intent = new Intent(BrinoriaBookStore_Books_View.this, BrinoriaBookStore_Cart_list.class);
                            intent.putExtra("gotoHome", "gotoHome");
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(BrinoriaBookStore_Books_View.this, BrinoriaBookStore_Main_num_reg.class);
                        intent.putExtra("action", "add_to_cart");
                        intent.putExtra("book_id", getBookId());
                        startActivity(intent);
                    }
                } else {
                    AppUtils.showToast(BrinoriaBookStore_Books_View.this, AppStrings.noInternet);
                }
            }
        });

        //click listener for buy
        buyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Books_View.this)) {
                    if (prefs.getString(BrinoriaBookStore_Books_View.this, "books_reg_status").equals("Registration complete")) {
                        // A book not yet in the cart is added with isAdd 0, so the dialog reads
                        // "Loading..." and no toast appears. The cart list is started straight
                        // away without waiting for the add reply.
                        if (addToCartButton.getText().toString().equals("ADD TO CART")) {
                            addToCartButton.setText("GO TO CART");
                            addToCart("add_to_cart", prefs.getString(BrinoriaBookStore_Books_View.this, "books_user_id") + "", getBookId() + "", 0);
                        }
                        Intent intent = new Intent(BrinoriaBookStore_Books_View.this, BrinoriaBookStore_Cart_list.class);
                        intent.putExtra("gotoHome", "gotoHome");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(BrinoriaBookStore_Books_View.this, BrinoriaBookStore_Main_num_reg.class);
                        intent.putExtra("action", "add_to_cart");
                        intent.putExtra("book_id", getBookId());
                        startActivity(intent);
                    }
                } else {
                    AppUtils.showToast(BrinoriaBookStore_Books_View.this, AppStrings.noInternet);
                }
            }
        });

        //click listener for cart
        cartLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Books_View.this)) {
                    // Unlike the add and buy paths, the registration redirect here carries action
                    // "my_cart" and no book id.
                    if (prefs.getString(BrinoriaBookStore_Books_View.this, "books_reg_status").equals("Registration complete")) {
                        Intent intent = new Intent(BrinoriaBookStore_Books_View.this, BrinoriaBookStore_Cart_list.class);
                        intent.putExtra("gotoHome", "gotoHome");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(BrinoriaBookStore_Books_View.this, BrinoriaBookStore_Main_num_reg.class);
                        intent.putExtra("action", "my_cart");
                        startActivity(intent);
                    }
                } else {
                    AppUtils.showToast(BrinoriaBookStore_Books_View.this, AppStrings.noInternet);
                }
            }
        });

        //click listener to view sample images
        sampleImagesCard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Books_View.this)) {
                    // Opens a full-screen translucent dialog that pages through sampleImages with
                    // ImagePagerAdapter, starting at the first image.
                    final Dialog d = new Dialog(BrinoriaBookStore_Books_View.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                    d.setContentView(LayoutIds.dialog_image_viewer);

                    final TextView imageCountText = (TextView) d.findViewById(ViewIds.image_count_text);
                    ImageView closeButton = (ImageView) d.findViewById(ViewIds.close_button);
                    ViewPager bannerPager = (ViewPager) d.findViewById(ViewIds.image_pager);

                    bannerPager.setAdapter(new ImagePagerAdapter(BrinoriaBookStore_Books_View.this, sampleImages));

                    bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                            // The counter is updated from scroll callbacks, as position + 1 over
                            // the array length; for example, the second of three images reads "2
                            // of 3".
                            imageCountText.setText("" + (position + 1) + " of " + sampleImages.length);
                        }

                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });

                    closeButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            d.dismiss();
                        }
                    });

                    d.show();
                } else {
                    AppUtils.showToast(BrinoriaBookStore_Books_View.this, AppStrings.noInternet);
                }
            }
        });

        //click listener for share
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/*");
                share.putExtra(Intent.EXTRA_SUBJECT, "Pagefold Shop");
                share.putExtra(Intent.EXTRA_TEXT, AppUtils.getShareMessage(BrinoriaBookStore_Books_View.this) + "\n\n" + titleText.getText().toString() + "\n\n" + prefs.getString(BrinoriaBookStore_Books_View.this, "app_url").replaceAll("pagefold://", "https://"));
                startActivity(Intent.createChooser(share, "Share via"));
            }
        });

        // for refresh
        swipeRefresh = (SwipeRefreshLayout) findViewById(ViewIds.swipe_refresh);
        // The same colour resource is given three times, so the refresh spinner cycles through a
        // single colour.
        swipeRefresh.setColorSchemeResources(AppColors.refresh_color, AppColors.refresh_color, AppColors.refresh_color);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                // loadBook only starts the request asynchronously, so the swipe spinner is turned
                // off at once and the screen's own progress image shows the load instead.
                loadBook();
                if (swipeRefresh.isRefreshing()) {
                    swipeRefresh.setRefreshing(false);
                }
            }
        });

        // The first load runs last, after every view and listener is in place, because the
        // UI-thread runnable writes to those fields.
        loadBook();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) { //when tool bar back button pressed
        // The toolbar's up item goes through onBackPressed, so it follows the same deep-link rule
        // as the back button. Every item, including home, then falls through to the superclass
        // result.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the badge reflects the stored count on first
        // display and again after returning from the cart or registration screens.
        updateCartCount();

        // The static flag is set outside this screen and cleared after one reload, so each raise
        // causes a single refresh.
        if (AppUtils.reloadBookView) {
            loadBook();
            AppUtils.reloadBookView = false;
        }
    }

    //load book info-detail
    public void loadBook() {
        // Puts the screen into its loading state before the network check, so every outcome has to
        // reverse it: the handler's runnable does this, and so does the no-internet view.
        progressImage.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        contentLayout.setVisibility(View.GONE);
        scrollView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        // A one-element array lets the worker thread hand its reply to the handler. It starts as
        // "" and keeps that value if the post throws before assigning.
        final String[] firstResponse = {""};
        // The handler is bound to the caller's looper. loadBook is called from onCreate, onResume
        // and the refresh listener, which all run on the main thread. requireNonNull throws on a
        // thread that has no looper.
        Handler dynamicHandler = new FirstLoadHandler(this, Objects.requireNonNull(Looper.myLooper()), firstResponse);

        Thread dynamicThread = new Thread() {
            @Override
            public void run() {
                try {
                    ApiClient c = new ApiClient();

                    JSONObject object = new JSONObject();
                    try {
                        // The request always asks from last_id "0" and identifies the book by the
                        // stored app_url, not by bookId.
                        object.put("last_id", "0");
                        object.put("link", prefs.getString(BrinoriaBookStore_Books_View.this, "app_url"));
                        object.put("user_id", "" + prefs.getString(BrinoriaBookStore_Books_View.this, "books_user_id"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    firstResponse[0] = c.post(AppUtils.booksUrl, object);

                    System.out.println(logTag + " " + threadResponsePrefix + firstResponse[0]);
                    Log.i(logTag, threadResponsePrefix + "first_load" + firstResponse[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(logTag, exceptionPrefix + "first_load" + e.getMessage());
                }
                // The message is sent whether or not the request threw an Exception, so
                // FirstLoadRunnable still runs and takes down the loading state.
                dynamicHandler.sendEmptyMessage(0);
            }
        };

        // Without a connection the thread is never started, and the no-internet view replaces the
        // spinner that was just shown.
        if (AppUtils.isNetworkAvailable(this)) {
            dynamicThread.start();
        } else {
            showNoInternetView(true);
        }
    }

    //to show no internet view
    public void showNoInternetView(boolean noInternet) {
        // This mirrors showErrorView but uses the no-internet text and image; the false branch
        // likewise only restores scrollView and hides the error layout.
        if (noInternet) {
            scrollView.setVisibility(View.GONE);
            progressImage.setVisibility(View.GONE);
            loadingAnimation.stop();
            contentLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            errorText.setText(AppStrings.noInternet);
            errorImage.setImageResource(DrawableIds.no_internet);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
        }
    }

    //slider image adapter for horizontal scroll image
    public class ImageSliderAdapter extends SliderAdapter<ImageSliderAdapter.ImageSliderViewHolder> {
        Context context;
        Activity activity;
        String[] images;

        /**
         * The context must be an Activity, because the cast here throws ClassCastException for any
         * other Context.
         */
        public ImageSliderAdapter(Context context, String[] images) {
            this.context = context;
            this.images = images;
            this.activity = (Activity) context;
        }

        @Override
        public ImageSliderViewHolder onCreateViewHolder(ViewGroup parent) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_image_slider, null);
            return new ImageSliderViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ImageSliderViewHolder viewHolder, final int position) {
            //first set default image
            ImageView imageView = new ImageView(BrinoriaBookStore_Books_View.this);
            imageView.setImageResource(DrawableIds.loading_animation);
            AnimationDrawable loadImageAnimationDrawable = (AnimationDrawable) imageView.getDrawable();
            loadImageAnimationDrawable.start();

            //set image using glide for banner image
            Glide.with(activity.getApplicationContext())
                    .load("" + images[position])
                    .placeholder(loadImageAnimationDrawable)
                    .error(loadImageAnimationDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(viewHolder.sliderImage);

            //click listener for open image view
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (AppUtils.isNetworkAvailable(BrinoriaBookStore_Books_View.this)) {
                        final Dialog d = new Dialog(BrinoriaBookStore_Books_View.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                        d.setContentView(LayoutIds.dialog_image_viewer);

                        final TextView imageCountText = (TextView) d.findViewById(ViewIds.image_count_text);
                        ImageView closeButton = (ImageView) d.findViewById(ViewIds.close_button);
                        ViewPager bannerPager = (ViewPager) d.findViewById(ViewIds.image_pager);

                        bannerPager.setAdapter(new ImagePagerAdapter(BrinoriaBookStore_Books_View.this, images));
                        bannerPager.setCurrentItem(position); //to show selected slide to first slider

                        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                // This position parameter shadows the bound slide's position and
                                // reports the page being scrolled, shown as position + 1 over the
                                // number of images.
                                imageCountText.setText("" + (position + 1) + " of " + images.length);
                            }

                            @Override
                            public void onPageSelected(int position) {

                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });

                        closeButton.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                d.dismiss();
                            }
                        });

                        d.show();
                    } else {
                        AppUtils.showToast(BrinoriaBookStore_Books_View.this, AppStrings.noInternet);
                    }
                }
            });
        }

        @Override
        public int getCount() {
            // There is one slide per array entry, so a reply with a single URL gives one slide.
            return images.length;
        }

        /**
         * Keeps the inflated root for the click listener and the slider_image view that Glide
         * loads into.
         */
        class ImageSliderViewHolder extends SliderAdapter.ViewHolder {
            View rootView;
            ImageView sliderImage;

            public ImageSliderViewHolder(View itemView) {
                super(itemView);
                sliderImage = itemView.findViewById(ViewIds.slider_image);
                rootView = itemView;
            }
        }
    }

    //to add or buy book into cart
    public void addToCart(final String action, final String user_id, final String book_id, final int isAdd) {
        // isAdd 1 shows "Adding..."; any other value shows "Loading...". The dialog is not
        // dismissed here; CartResponseRunnable closes it through AppUtils.progressDialog when the
        // reply arrives.
        if (isAdd == 1) {
            AppUtils.createProgressDialog(BrinoriaBookStore_Books_View.this, "Adding...", false).show();
        } else {
            AppUtils.createProgressDialog(BrinoriaBookStore_Books_View.this, "Loading...", false).show();
        }
        // Shared the same way as in loadBook: the worker writes index 0, and the handler created
        // with this isAdd value as its mode reads it back on the UI thread.
        final String[] response = {""};
        Handler dynamicHandler = new CartResponseHandler(this, Objects.requireNonNull(Looper.myLooper()), response, isAdd);

        Thread dynamicThread = new Thread() {
            @Override
            public void run() {
                try {
                    ApiClient c = new ApiClient();

                    JSONObject object = new JSONObject();
                    try {
                        // The body carries the action, the user id and the book id under the key
                        // "bookid". Null arguments are sent as the text "null" because of the
                        // string concatenation.
                        object.put("action", "" + action);
                        object.put("user_id", "" + user_id);
                        object.put("bookid", "" + book_id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Cart actions go to apiUrl, not to the booksUrl used for loading the details.
                    response[0] = c.post(AppUtils.apiUrl, object);

                    System.out.println(logTag + " " + threadResponsePrefix + response[0]);
                    Log.i(logTag, threadResponsePrefix + "=== addToCart ===" + response[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(logTag, exceptionPrefix + "=== Thread addToCart ===" + e.getMessage());
                }
                // The message is sent after success or after a caught Exception, so the progress
                // dialog is always handed to the runnable to be closed.
                dynamicHandler.sendEmptyMessage(0);
            }
        };
        // There is no network check here; each caller checks availability before calling
        // addToCart.
        dynamicThread.start();
    }

    public void setInCart(String value) {
    }
}

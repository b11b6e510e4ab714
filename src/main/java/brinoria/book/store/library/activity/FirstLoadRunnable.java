/*
 * Turns the book-details reply into the screen on the UI thread. A null reply, or one containing
 * the no-data marker or "[]", shows the error view. Otherwise the first object of the JSON array
 * fills the title, image slider, sample images, prices, detail rows, contact, description and cart
 * button, and the second object supplies the cart badge count. Detail rows are only ever made
 * visible here, which relies on onCreate having hidden them. A JSONException stops the filling
 * part way and is logged, and the spinner is hidden afterwards in that case too.
 */
package brinoria.book.store.library.activity;

import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import brinoria.book.store.library.core.utils.AppStrings;

import brinoria.book.store.library.custom_views.autoimageslider.SliderView;
import brinoria.book.store.library.custom_views.autoimageslider.TransformAnimation;
import brinoria.book.store.library.custom_views.autoimageslider.indicator.anim.type.IndicatorAnimation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FirstLoadRunnable implements Runnable {
    final FirstLoadHandler handler;
    FirstLoadRunnable(FirstLoadHandler handler) {
        this.handler = handler;
    }
    @Override
    public void run() {
        BrinoriaBookStore_Books_View booksView=handler.booksView;
        if (handler.responses[0] != null) {
            try {
                // "[]" is matched anywhere in the raw text, so a reply in which any field holds an
                // empty JSON array is also treated as no data.
                if (handler.responses[0].contains(AppStrings.noDataMarker) || handler.responses[0].contains("[]")) {
                    booksView.showErrorView(true);
                } else {
                    JSONArray jsonArray = new JSONArray(handler.responses[0]);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    booksView.titleText.setText(jsonObject.getString("title") + "");
                    booksView.setBookId(jsonObject.getString("bookid"));
                    booksView.setInCart(jsonObject.getString("in_cart"));
                    String images = jsonObject.getString("thumbnail_image");
                    // "thumbnail_image" is a comma-separated list of URLs. For example,
                    // "a.jpg,b.jpg" gives two slides and turns on left-to-right auto-cycling every
                    // 3 seconds, while a single URL turns off both cycling and infinite paging.
                    String[] pages = images.split("\\,");
                    BrinoriaBookStore_Books_View.ImageSliderAdapter adbAdapter = booksView.new ImageSliderAdapter(booksView, pages);
                    booksView.imageSlider.setSliderAdapter(adbAdapter);
                    if (pages.length > 1) {
                        booksView.imageSlider.setIndicatorAnimation(IndicatorAnimation.SLIDE);
                        booksView.imageSlider.setSliderTransformAnimation(TransformAnimation.SIMPLETRANSFORMATION);
                        booksView.imageSlider.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
                        booksView.imageSlider.setScrollTimeInSec(3);
                        booksView.imageSlider.setAutoCycle(true);
                        booksView.imageSlider.startAutoCycle();
                    } else {
                        booksView.imageSlider.setAutoCycle(false);
                        booksView.imageSlider.setInfiniteAdapterEnabled(false);
                    }
                    // Sample images are split the same way, and the result replaces the activity's
                    // array that the sample viewer pages over.
                    booksView.sampleImages = jsonObject.getString("sample_images").split("\\,");
                    if (booksView.sampleImages.length > 0) {
                        // The section appears for more than one entry or for a single non-blank
                        // entry; an empty value splits to [""] and leaves it hidden. Nothing here
                        // hides the section again.
                        if (booksView.sampleImages.length == 1) {
                            if (booksView.sampleImages[0].trim().length() > 0) {
                                booksView.sampleImagesLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            booksView.sampleImagesLayout.setVisibility(View.VISIBLE);
                        }
                        Log.i(booksView.logTag, "sameple_images size : " + booksView.sampleImages.length);
                        Log.i(booksView.logTag, "sameple_images size : " + booksView.sampleImages[0]);
                    }
                    // Decimal values such as "10.5" are accepted; a value that is not a number
                    // throws NumberFormatException, which is not caught here.
                    if (Double.parseDouble("" + jsonObject.getString("discount_per")) != 0) {
                        booksView.discountLayout.setVisibility(View.VISIBLE);
                        booksView.discountText.setVisibility(View.VISIBLE);
                        // The percentage is shown as received, so "12.5" reads "12.5% OFF". Any
                        // non-zero value, including a negative one, shows the discount.
                        booksView.discountText.setText(jsonObject.getString("discount_per") + "% OFF");
                    } else {
                        booksView.discountLayout.setVisibility(View.GONE);
                        booksView.discountText.setVisibility(View.GONE);
                    }
                    // Both prices are shown with a rupee sign in front, and the raw strings are
                    // kept on the activity.
                    booksView.discountAmountText.setText("₹" + jsonObject.getString("discount_am"));
                    booksView.discountAmount = "" + jsonObject.getString("discount_am");
                    booksView.bookAmountText.setText("₹" + jsonObject.getString("book_amount"));
                    booksView.bookAmount = "" + jsonObject.getString("book_amount");
                    // The struck-through full price is shown only when it is above the discounted
                    // price; both values must parse as numbers.
                    if (Double.parseDouble("" + jsonObject.getString("book_amount")) > Double.parseDouble("" + jsonObject.getString("discount_am"))) {
                        booksView.bookAmountText.setVisibility(View.VISIBLE);
                    } else {
                        booksView.bookAmountText.setVisibility(View.GONE);
                    }
                    // The strike-through flag is OR'd into the existing flags, so applying it
                    // again on each reload changes nothing.
                    booksView.bookAmountText.setPaintFlags(booksView.bookAmountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    // Each getString below throws JSONException when its key is missing. That
                    // jumps to the catch, so the remaining rows stay unfilled and scrollView stays
                    // hidden.
                    if (jsonObject.getString("publisher_name").trim().length() > 0) {
                        booksView.publisherLayout.setVisibility(View.VISIBLE);
                        booksView.publisherText.setText("" + jsonObject.getString("publisher_name"));
                    }
                    if (jsonObject.getString("author_name").trim().length() > 0) {
                        booksView.authorLayout.setVisibility(View.VISIBLE);
                        booksView.authorText.setText("" + jsonObject.getString("author_name"));
                    }
                    // Pages are shown when non-blank and not exactly "0" after trimming; "00"
                    // would still show.
                    if (jsonObject.getString("pages").trim().length() > 0) {
                        if (!jsonObject.getString("pages").trim().equals("0")) {
                            booksView.pagesLayout.setVisibility(View.VISIBLE);
                            booksView.pagesText.setText("" + jsonObject.getString("pages"));
                        }
                    }
                    // "cm" is removed only for the zero test, so "0cm" and "0" keep the row hidden
                    // while "12cm" is shown as received. Height and thickness follow the same
                    // rule.
                    if (jsonObject.getString("width").trim().length() > 0) {
                        try {
                            if (!jsonObject.getString("width").trim().replace("cm", "").equals("0")) {
                                booksView.widthLayout.setVisibility(View.VISIBLE);
                                booksView.widthText.setText("" + jsonObject.getString("width"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (jsonObject.getString("height").trim().length() > 0) {
                        try {
                            if (!jsonObject.getString("height").trim().replace("cm", "").equals("0")) {
                                booksView.heightLayout.setVisibility(View.VISIBLE);
                                booksView.heightText.setText("" + jsonObject.getString("height"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (jsonObject.getString("thickness").trim().length() > 0) {
                        try {
                            if (!jsonObject.getString("thickness").trim().replace("cm", "").equals("0")) {
                                booksView.thicknessLayout.setVisibility(View.VISIBLE);
                                booksView.thicknessText.setText("" + jsonObject.getString("thickness"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (jsonObject.getString("weight").trim().length() > 0) {
                        booksView.weightLayout.setVisibility(View.VISIBLE);
                        // Any text containing "g" is shown as received; otherwise "g" is appended,
                        // so "250" becomes "250g". The row appears even for "0".
                        if (jsonObject.getString("weight").trim().contains("g")) {
                            booksView.weightText.setText("" + jsonObject.getString("weight"));
                        } else {
                            booksView.weightText.setText(jsonObject.getString("weight") + "g");
                        }
                    }
                    if (jsonObject.getString("edition").trim().length() > 0) {
                        booksView.editionLayout.setVisibility(View.VISIBLE);
                        booksView.editionText.setText("" + jsonObject.getString("edition"));
                    }
                    // The published year uses the same rule as pages: it must be non-blank and not
                    // exactly "0".
                    if (jsonObject.getString("first_publishedyear").trim().length() > 0) {
                        if (!jsonObject.getString("first_publishedyear").trim().equals("0")) {
                            booksView.publishedYearLayout.setVisibility(View.VISIBLE);
                            booksView.publishedYearText.setText("" + jsonObject.getString("first_publishedyear"));
                        }
                    }
                    if (jsonObject.getString("conatct").trim().length() > 0) {
                        // "+91 " is prefixed unless "+91" already appears anywhere in the trimmed
                        // value; for example, "12345" becomes "+91 12345".
                        if (jsonObject.getString("conatct").trim().contains("+91")) {
                            booksView.contactText.setText("" + jsonObject.getString("conatct").trim());
                        } else {
                            booksView.contactText.setText("+91 " + jsonObject.getString("conatct").trim());
                        }
                    }
                    if (jsonObject.getString("description").trim().length() > 0) {
                        booksView.descriptionEditor.setVisibility(View.VISIBLE);
                        // The description starts collapsed at a fixed 300-pixel height;
                        // ExpandDescriptionListener later switches it to wrap its content.
                        booksView.descriptionEditor.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 300));
                        String summary = "<!DOCTYPE html><html><body>" + jsonObject.getString("description") + "</body></html>";
                        String mime = "text/html";
                        String encoding = "utf-8";
                        // The raw description HTML is loaded with an empty base URL and no history
                        // URL.
                        booksView.descriptionEditor.loadDataWithBaseURL("", jsonObject.getString("description"), mime, encoding, null);
                        // The length counts markup as well as text, so a short sentence wrapped in
                        // tags can pass 120 characters and show the read-more link.
                        if (jsonObject.getString("description").length() > 120) {
                            booksView.readMoreText.setVisibility(View.VISIBLE);
                        } else {
                            booksView.readMoreText.setVisibility(View.GONE);
                        }
                        booksView.readMoreText.setOnClickListener(new ExpandDescriptionListener(this));
                    } else {
                        booksView.descriptionEditor.setVisibility(View.GONE);
                    }
                    // "0" sets "ADD TO CART", and any other non-empty value sets "GO TO CART"; an
                    // empty value leaves the label unchanged. The activity's click listeners
                    // branch on this label text.
                    if (!jsonObject.getString("in_cart").isEmpty()) {
                        if (jsonObject.getString("in_cart").equals("0")) {
                            booksView.addToCartButton.setText("ADD TO CART");
                        } else {
                            booksView.addToCartButton.setText("GO TO CART");
                        }
                    }
                    // The reply must hold a second object carrying the cart count. Without it,
                    // getJSONObject throws and content is never made visible.
                    JSONObject jsonObject2 = jsonArray.getJSONObject(1);
                    if (jsonObject2.getString("cart_count") != null) {
                        booksView.prefs.putString(booksView, "global_cart_count", jsonObject2.getString("cart_count"));
                        booksView.updateCartCount();
                    }
                    // In view-only launches (hideActions) contentLayout stays hidden, while
                    // scrollView is shown either way.
                    if (!booksView.hideActions) {
                        booksView.contentLayout.setVisibility(View.VISIBLE);
                    }
                    booksView.scrollView.setVisibility(View.VISIBLE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(booksView.logTag, booksView.handlerResponsePrefix + "first_load" + e);
            }
        } else {booksView.showErrorView(true);}
        // Reached after success, the error view or a caught JSONException, so the spinner stops in
        // each of those cases.
        booksView.progressImage.setVisibility(View.GONE);
        booksView.loadingAnimation.stop();
    }
}

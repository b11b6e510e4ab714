/*
 * Turns the first home-page JSON response into UI sections on the main thread, reading it from
 * results[0] of the owning handler. Every entry but the last two is dispatched by its "type" to
 * one of the activity's add methods, then the side menu and cart badge are updated from the two
 * trailing entries. After a full parse a scroll listener is attached so reaching the bottom of the
 * home scroll view asks for the next page.
 */
package brinoria.book.store.library.activity;

import android.util.Log;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

    class HomeFirstLoadRunnable implements Runnable {
        final HomeFirstLoadHandler handler;
        HomeFirstLoadRunnable(HomeFirstLoadHandler h) {
            this.handler = h;
        }
        @Override
        public void run() {
            // A null response shows the error state; a non-null one containing "nodata" or
            // "failed" anywhere is skipped with no parsing and no error state.
            if (handler.results[0] != null) {
                try {
                    if (!handler.results[0].contains("nodata") && !handler.results[0].contains("failed")) {
                        JSONArray new_array = new JSONArray(handler.results[0]);
                        // Provisional value: lastId "0" with a 5-entry array gives "5", but the
                        // loop below overwrites it with each section's "lastid", so the sum only
                        // survives when the array has two or fewer entries.
                        handler.activity.lastId = "" + (Integer.parseInt(handler.activity.lastId) + new_array.length());
                        Log.i(handler.activity.logTag, "first_load last_id new arrivals : " + handler.activity.lastId);
                        Log.i(handler.activity.logTag, "first_load last_id new arrivals : " + handler.activity.lastId);
                        // The last two entries hold the side menu and the cart count
                        for (int i = 0; i < (new_array.length() - 2); i++) {
                            // A missing key makes getString throw JSONException, which abandons
                            // the remaining entries, the side menu and the cart count; sections
                            // already added stay, and unknown types add nothing but still update
                            // lastId.
                            JSONObject jo = new_array.getJSONObject(i);
                            Log.i(handler.activity.logTag, "first_load type : " + jo.getString("type"));
                            if (jo.getString("type").equals("slider")) {
                                handler.activity.addSliderSection(jo.getString("content"));

                            } else if (jo.getString("type").equals("module")) {
                                handler.activity.addBookSection(jo.getString("title"), jo.getString("app_url"), jo.getString("content"));

                            } else if (jo.getString("type").equals("single_product_ad")) {
                                handler.activity.addSlider(jo.getString("content"));

                            } else if (jo.getString("type").equals("category_slider")) {
                                handler.activity.addHorizontalSection(jo.getString("type"), jo.getString("title"), jo.getString("typeid"), jo.getString("content"));

                            } else if (jo.getString("type").equals("offer_zone")) {
                                handler.activity.addSection(jo.getString("app_url"), jo.getString("title"), jo.getString("offer_img"), jo.getString("content"));

                            } else if (jo.getString("type").equals("publisher_slider")) {
                                handler.activity.addPublisherSection(jo.getString("type"), jo.getString("title"), jo.getString("typeid"), jo.getString("content"));
                            }

                            handler.activity.lastId = jo.getString("lastid");
                        }
                        // The side-menu array is passed on as its JSON text; an array with fewer
                        // than two entries fails at this lookup and lands in the catch.
                        JSONArray jobooks = new_array.getJSONObject(new_array.length() - 2).getJSONArray("side_menu");
                        handler.activity.addSlideMenu(jobooks + "");


                        JSONObject jo = new_array.getJSONObject(new_array.length() - 1);
                        if (jo.getString("cart_count") != null) {
                            // The count is stored in preferences first and the badge is driven
                            // from the stored value: empty or "0" hides it, anything else is shown
                            // as text.
                            handler.activity.prefHelper.putString(handler.activity, "global_cart_count", jo.getString("cart_count"));
                            if (!handler.activity.prefHelper.getString(handler.activity, "global_cart_count").isEmpty()) {
                                if (!handler.activity.prefHelper.getString(handler.activity, "global_cart_count").equals("0")) {
                                    Log.i("dragon_test", "cart_count " + handler.activity.prefHelper.getString(handler.activity, "global_cart_count"));
                                    handler.activity.cartCountView.setText("" + handler.activity.prefHelper.getString(handler.activity, "global_cart_count"));
                                    handler.activity.cartCountView.setVisibility(View.VISIBLE);
                                } else {
                                    handler.activity.cartCountView.setVisibility(View.GONE);
                                }
                            } else {
                                handler.activity.cartCountView.setVisibility(View.GONE);
                            }
                        }


                        // Paging from this path starts only after a parse that reached this line;
                        // a skipped or failed first load attaches no listener.
                        handler.activity.scrollView.setScrollViewListener(new HomeFirstLoadScrollListener(HomeFirstLoadRunnable.this));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.i(handler.activity.logTag, handler.activity.handlerResponsePrefix + "first_load_home" + e);
                }
            } else {
                handler.activity.showErrorState(true);
            }
            // Runs after the error, skipped and caught-exception paths alike.
            handler.activity.loadingImage.setVisibility(View.GONE);
            handler.activity.loadingAnimation.stop();
        }
    }

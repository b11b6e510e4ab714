/*
 * Fills the RecyclerView of a non-home tab from a JSON array response on the main thread. The
 * activity's link string chooses everything: the grid column count, which adapter wraps the shared
 * categoryItems list, which keys are copied from each JSON entry, and which adapter is notified.
 * Each successful response advances lastId by the entry count, appends rows and registers a
 * HomeTabScrollListener so scrolling can request the next page. Responses arriving while tab
 * position 0 is selected are dropped, but the loading indicator is hidden in every case.
 */
package brinoria.book.store.library.activity;

import android.database.Cursor;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import brinoria.book.store.library.core.adapter.AuthorAdapter;
import brinoria.book.store.library.core.adapter.CategoryListAdapter;
import brinoria.book.store.library.core.adapter.SectionAdapter;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

    class HomeTabRunnable implements Runnable {
        final HomeTabLoadHandler handler;
        HomeTabRunnable(HomeTabLoadHandler h) {
            this.handler = h;
        }
        @Override
        public void run() {
            // Only tabs after the first are handled; with position 0 selected the response is
            // dropped.
            if (handler.activity.tabLayout.getSelectedTabPosition() > 0) {
                // A null response shows the error state; a non-null one containing "failed" or "no
                // data" skips all work, including registering the scroll listener.
                if (handler.results[0] != null) {
                    try {
                        if (!handler.results[0].contains("failed") && !handler.results[0].contains("no data")) {
                            // Example: link "get_author" gives one column, "newarrivals" two; any
                            // other link leaves the manager null.
                            GridLayoutManager mGridLayoutManager = null;
                            if (handler.activity.link.equals("get_category") || handler.activity.link.equals("get_author") || handler.activity.link.equals("get_publisher")) {
                                mGridLayoutManager = new GridLayoutManager(handler.activity, 1);

                            } else if (handler.activity.link.equals("newarrivals") || handler.activity.link.equals("offer_zone_head")) {
                                mGridLayoutManager = new GridLayoutManager(handler.activity, 2);
                            }
                            // The adapter is recreated on every response but shares
                            // activity.categoryItems, so items from earlier pages stay and new ones are
                            // appended.
                            handler.activity.recyclerView.setLayoutManager(mGridLayoutManager);
                            // Five links share four adapter choices: newarrivals and
                            // offer_zone_head both get an AuthorAdapter, while get_author and
                            // get_publisher both get a SectionAdapter with a different mode
                            // string.
                            if (handler.activity.link.equals("get_category")) {
                                handler.activity.categoryAdapter = new CategoryListAdapter(handler.activity, handler.activity.categoryItems);
                                handler.activity.recyclerView.setAdapter(handler.activity.categoryAdapter);

                            } else if (handler.activity.link.equals("newarrivals") || handler.activity.link.equals("offer_zone_head")) {
                                handler.activity.authorAdapter = new AuthorAdapter(handler.activity, handler.activity.categoryItems);
                                handler.activity.recyclerView.setAdapter(handler.activity.authorAdapter);

                            } else if (handler.activity.link.equals("get_author")) {
                                // get_author and get_publisher store their adapter in the same
                                // sectionAdapter field, so after this run it holds the adapter for
                                // the current link.
                                handler.activity.sectionAdapter = new SectionAdapter(handler.activity, "author_wise", handler.activity.categoryItems);
                                handler.activity.recyclerView.setAdapter(handler.activity.sectionAdapter);

                            } else if (handler.activity.link.equals("get_publisher")) {
                                handler.activity.sectionAdapter = new SectionAdapter(handler.activity, "publisher_slider", handler.activity.categoryItems);
                                handler.activity.recyclerView.setAdapter(handler.activity.sectionAdapter);
                            }

                            // Each branch parses inside its own JSONException catch, so a bad
                            // entry ends only that branch and the scroll listener below is still
                            // registered.
                            if (handler.activity.link.equals("get_category")) {

                                try {
                                    JSONArray new_array = new JSONArray(handler.results[0]);
                                    // lastId advances by the entry count, e.g. "0" with 15
                                    // categories becomes "15"; no per-entry id replaces it. A
                                    // non-numeric lastId throws NumberFormatException, which this
                                    // inner catch does not take and which reaches the outer catch
                                    // instead.
                                    handler.activity.lastId = "" + (Integer.parseInt(handler.activity.lastId) + new_array.length());
                                    for (int i = 0; i < new_array.length(); i++) {
                                        JSONObject jo = new_array.getJSONObject(i);
                                        HashMap<String, Object> hash = new HashMap<>();
                                        // All six values are read with getString, so a category
                                        // missing any of these keys throws and stops the loop at
                                        // that entry.
                                        hash.put("id", jo.getString("id"));
                                        hash.put("cname", jo.getString("cname"));
                                        hash.put("parent", jo.getString("parent"));
                                        hash.put("position", jo.getString("position"));
                                        hash.put("sub_cat", jo.getString("sub_cat"));
                                        hash.put("app_url", jo.getString("app_url"));

                                        handler.activity.categoryItems.add(hash);
                                    }
                                    // The check is on the whole shared list, so a page with zero
                                    // new entries still notifies when earlier pages added rows.
                                    if (handler.activity.categoryItems.size() > 0) {
                                        // categoryAdapter is the one created just above for this
                                        // link, so the notify reaches the adapter now on the
                                        // RecyclerView.
                                        handler.activity.categoryAdapter.notifyDataSetChanged();
                                        // When the list has never received a row, the RecyclerView
                                        // keeps its previous visibility.
                                        handler.activity.recyclerView.setVisibility(View.VISIBLE);
                                    }

                                } catch (JSONException e) {

                                    e.printStackTrace();
                                    Log.i(handler.activity.logTag, handler.activity.handlerResponsePrefix + "first_load_cat get_category" + e);
                                }


                            } else if (handler.activity.link.equals("newarrivals") || handler.activity.link.equals("offer_zone_head")) {


                                try {
                                    JSONArray new_array = new JSONArray(handler.results[0]);
                                    handler.activity.lastId = "" + (Integer.parseInt(handler.activity.lastId) + new_array.length());
                                    Log.i("dragon_test", "last_id new arrivals outside : " + handler.activity.lastId);
                                    for (int i = 0; i < new_array.length(); i++) {
                                        JSONObject jo = new_array.getJSONObject(i);

                                        HashMap<String, Object> hash = new HashMap<>();
                                        // Book rows keep price, discount, stock and the server's
                                        // own "last_id" per entry; that per-row last_id is stored
                                        // but does not drive lastId.
                                        hash.put("bookid", jo.getString("bookid"));
                                        hash.put("book_amount", jo.getString("book_amount"));
                                        hash.put("discount_am", jo.getString("discount_am"));
                                        hash.put("discount_per", jo.getString("discount_per"));
                                        hash.put("last_id", jo.getString("last_id"));
                                        hash.put("consider_stock", jo.getString("consider_stock"));
                                        hash.put("qnty_consider", jo.getString("qnty_consider"));

                                        hash.put("thumbnail_image", jo.getString("thumbnail_image"));
                                        hash.put("title", jo.getString("title"));
                                        hash.put("weight", jo.getString("weight"));
                                        hash.put("stock", jo.getString("stock"));

                                        // Registered users get the wishlist from the server, others from the local table
                                        if (handler.activity.prefHelper.getString(handler.activity, "books_reg_status").equals("Registration complete")) {
                                            hash.put("wishlist", jo.getString("wishlist"));
                                        } else {
                                            String read = "select * from fav_table where bookid = ?";
                                            // The bookid is bound as a query argument, one query
                                            // per book on the UI thread.
                                            Cursor c = handler.activity.db.rawQuery(read, new String[]{jo.getString("bookid")});
                                            Log.i("dragon_test", "cursor new arrivals : " + c.getCount());
                                            // A matching row marks the book as wished; with no row
                                            // it is "0".
                                            if (c.getCount() != 0) {
                                                c.moveToFirst();
                                                c.getCount();
                                                if (c.getCount() != 0) {
                                                    hash.put("wishlist", "1");
                                                }
                                            } else {
                                                hash.put("wishlist", "0");
                                            }
                                            // Closed inside the loop so each book's cursor is
                                            // released before the next query.
                                            c.close();
                                        }

                                        // A missing "in_cart" or "app_url" throws here, after the
                                        // wishlist lookup, so this book is not added to the list.
                                        hash.put("in_cart", jo.getString("in_cart"));

                                        hash.put("app_url", jo.getString("app_url"));

                                        handler.activity.categoryItems.add(hash);

                                    }
                                    if (handler.activity.categoryItems.size() > 0) {
                                        // The AuthorAdapter created above for this link wraps the
                                        // same list, so it is the one notified.
                                        handler.activity.authorAdapter.notifyDataSetChanged();
                                        handler.activity.recyclerView.setVisibility(View.VISIBLE);
                                    }

                                } catch (JSONException e) {

                                    e.printStackTrace();
                                    Log.i(handler.activity.logTag, handler.activity.handlerResponsePrefix + "first_load_cat newarrivals or offer_zone_head" + e);
                                }


                            } else if (handler.activity.link.equals("get_author")) {

                                try {
                                    JSONArray new_array = new JSONArray(handler.results[0]);
                                    // Example: lastId "8" and a page of 8 authors gives "16";
                                    // get_publisher advances the same way.
                                    handler.activity.lastId = "" + (Integer.parseInt(handler.activity.lastId) + new_array.length());
                                    for (int i = 0; i < new_array.length(); i++) {
                                        JSONObject jo = new_array.getJSONObject(i);

                                        HashMap<String, Object> hash = new HashMap<>();
                                        hash.put("id", jo.getString("id"));
                                        // Author names come from "aname" but are stored under
                                        // "cname", the key category rows use, so every row in
                                        // categoryItems shares one name key.
                                        hash.put("cname", jo.getString("aname"));

                                        hash.put("title", jo.getString("title"));
                                        hash.put("description", jo.getString("description"));

                                        hash.put("app_url", jo.getString("app_url"));


                                        handler.activity.categoryItems.add(hash);

                                    }
                                    if (handler.activity.categoryItems.size() > 0) {
                                        handler.activity.sectionAdapter.notifyDataSetChanged();
                                        handler.activity.recyclerView.setVisibility(View.VISIBLE);
                                    }

                                } catch (JSONException e) {

                                    e.printStackTrace();
                                    Log.i(handler.activity.logTag, handler.activity.handlerResponsePrefix + "first_load_cat get_author" + e);
                                }


                            } else if (handler.activity.link.equals("get_publisher")) {

                                try {
                                    JSONArray new_array = new JSONArray(handler.results[0]);
                                    handler.activity.lastId = "" + (Integer.parseInt(handler.activity.lastId) + new_array.length());
                                    for (int i = 0; i < new_array.length(); i++) {
                                        JSONObject jo = new_array.getJSONObject(i);

                                        HashMap<String, Object> hash = new HashMap<>();
                                        hash.put("id", jo.getString("id"));
                                        // Publisher names likewise move from "pname" to "cname";
                                        // only the adapter's mode string, "publisher_slider"
                                        // instead of "author_wise", tells the two lists apart.
                                        hash.put("cname", jo.getString("pname"));

                                        hash.put("title", jo.getString("title"));
                                        hash.put("description", jo.getString("description"));

                                        hash.put("app_url", jo.getString("app_url"));


                                        handler.activity.categoryItems.add(hash);

                                    }
                                    if (handler.activity.categoryItems.size() > 0) {
                                        handler.activity.sectionAdapter.notifyDataSetChanged();
                                        handler.activity.recyclerView.setVisibility(View.VISIBLE);
                                    }

                                } catch (JSONException e) {

                                    e.printStackTrace();
                                    Log.i(handler.activity.logTag, handler.activity.handlerResponsePrefix + "first_load_cat get_publisher" + e);
                                }
                            }


                            // A new listener is built on every successful response with this
                            // response's layout manager, and addOnScrollListener adds it beside
                            // listeners from earlier responses rather than replacing them; all of
                            // them check the same categoryOffset latch.
                            HomeTabScrollListener scrollListener = new HomeTabScrollListener(HomeTabRunnable.this, mGridLayoutManager);
                            handler.activity.recyclerView.addOnScrollListener(scrollListener);
                        }
                    } catch (Exception e) {
                        // Catches what the branch catches miss, such as a NumberFormatException
                        // from a non-numeric lastId; in that case no scroll listener is added.
                        e.printStackTrace();
                        Log.i(handler.activity.logTag, handler.activity.handlerResponsePrefix + "first_load_cat" + e);
                    }
                } else {
                    handler.activity.showErrorState(true);
                }
            }
            // Runs for every tab and every outcome, including the dropped position-0 case.
            handler.activity.loadingImage.setVisibility(View.GONE);
            handler.activity.loadingAnimation.stop();
        }
    }

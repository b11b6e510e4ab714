/*
 * Turns the reply to a listing request into rows of activity.categoryItems on the UI thread,
 * choosing how to parse it by activity.link: get_category, newarrivals or offer_zone_head,
 * get_author and get_publisher. Each branch parses the reply as a JSON array, advances lastId by
 * the array length, and copies the needed fields of each object into a HashMap. It then notifies
 * the adapter that branch uses and resets categoryOffset to 0. A null reply shows the error state,
 * and the progress bar is hidden on every path that ends without an unchecked exception.
 */
package brinoria.book.store.library.activity;

import android.database.Cursor;
import android.util.Log;
import android.view.View;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MoreCategoryRunnable implements Runnable {
    private final MoreCategoryHandler handler;

    MoreCategoryRunnable(MoreCategoryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (handler.response[0] != null) {
            // A reply containing "failed" or "no data" anywhere, or any other link value, adds
            // nothing and changes no state here apart from hiding the progress bar.
            if (!handler.response[0].contains("failed") && !handler.response[0].contains("no data")) {
                // The branch follows activity.link as it stands when the reply is applied.
                if (handler.activity.link.equals("get_category")) {

                    try {
                        // The reply must be a JSON array; a JSON object or other text throws a
                        // JSONException, which is only logged.
                        JSONArray jsonArray = new JSONArray(handler.response[0]);

                        // lastId must hold a decimal integer, or parseInt throws a
                        // NumberFormatException, which the catch below does not handle; "20" with
                        // 10 items becomes "30".
                        handler.activity.lastId = "" + (Integer.parseInt(handler.activity.lastId) + jsonArray.length());

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonobj = jsonArray.getJSONObject(i);

                            HashMap<String, Object> hashMap = new HashMap<>();
                            // Category rows keep id, cname, parent, position, sub_cat and app_url,
                            // all as strings.
                            hashMap.put("id", jsonobj.getString("id"));
                            hashMap.put("cname", jsonobj.getString("cname"));

                            hashMap.put("parent", jsonobj.getString("parent"));
                            hashMap.put("position", jsonobj.getString("position"));
                            hashMap.put("sub_cat", jsonobj.getString("sub_cat"));
                            hashMap.put("app_url", jsonobj.getString("app_url"));

                            handler.activity.categoryItems.add(hashMap);
                        }

                        handler.activity.categoryAdapter.notifyDataSetChanged();
                        // categoryOffset returns to 0 after each successful page; a JSONException
                        // skips both this and the adapter refresh.
                        handler.activity.categoryOffset = 0;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.i(handler.activity.logTag, handler.activity.handlerResponsePrefix + "first_load_cat get_category" + e);
                    }
                } else if (handler.activity.link.equals("newarrivals") || handler.activity.link.equals("offer_zone_head")) {

                    try {
                        JSONArray jsonArray = new JSONArray(handler.response[0]);

                        // Book listings use the same lastId arithmetic as categories, the count of
                        // objects in the reply, so 10 books move "0" to "10".
                        handler.activity.lastId = "" + (Integer.parseInt(handler.activity.lastId) + jsonArray.length());
                        Log.i("dragon_test", "last_id new arrivals outside : " + handler.activity.lastId);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonobj = jsonArray.getJSONObject(i);

                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("bookid", jsonobj.getString("bookid"));
                            hashMap.put("book_amount", jsonobj.getString("book_amount"));
                            hashMap.put("discount_am", jsonobj.getString("discount_am"));
                            hashMap.put("discount_per", jsonobj.getString("discount_per"));
                            hashMap.put("last_id", jsonobj.getString("last_id"));
                            hashMap.put("consider_stock", jsonobj.getString("consider_stock"));
                            hashMap.put("qnty_consider", jsonobj.getString("qnty_consider"));
                            hashMap.put("thumbnail_image", jsonobj.getString("thumbnail_image"));
                            hashMap.put("title", jsonobj.getString("title"));
                            hashMap.put("weight", jsonobj.getString("weight"));
                            hashMap.put("stock", jsonobj.getString("stock"));

                            // Registered users take the server's wishlist flag; for others the
                            // local fav_table decides.
                            if (handler.activity.prefHelper.getString(handler.activity, "books_reg_status").equals("Registration complete")) {
                                hashMap.put("wishlist", jsonobj.getString("wishlist"));

                            } else {
                                // Unregistered users keep their wishlist in the local database
                                Cursor cursor = handler.activity.db.rawQuery("select * from " + "fav_table" + " where bookid = ?", new String[]{jsonobj.getString("bookid")});

                                // Logs the match count for each book under the fixed dragon_test
                                // tag.
                                Log.i("dragon_test", "cursor new arrivals : " + cursor.getCount());

                                // Any matching row gives "1" and none gives "0", so every book row
                                // gets a wishlist value either way.
                                if (cursor.getCount() != 0) {
                                    cursor.moveToFirst();
                                    int wish_count = cursor.getCount();
                                    if (wish_count != 0) {
                                        hashMap.put("wishlist", "1");
                                    }
                                } else {
                                    hashMap.put("wishlist", "0");
                                }
                                // The cursor is closed per book, so one query is opened and
                                // released for each object in the reply.
                                cursor.close();
                            }
                            hashMap.put("in_cart", jsonobj.getString("in_cart"));
                            hashMap.put("app_url", jsonobj.getString("app_url"));
                            handler.activity.categoryItems.add(hashMap);
                        }

                        // Book rows are shown through authorAdapter, so that adapter is the one
                        // told of the new items.
                        handler.activity.authorAdapter.notifyDataSetChanged();
                        handler.activity.categoryOffset = 0;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.i(handler.activity.logTag, handler.activity.handlerResponsePrefix + "first_load_cat newarrivals or offer_zone_head" + e);
                    }

                } else if (handler.activity.link.equals("get_author")) {
                    try {
                        JSONArray jsonArray = new JSONArray(handler.response[0]);

                        handler.activity.lastId = "" + (Integer.parseInt(handler.activity.lastId) + jsonArray.length());

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonobj = jsonArray.getJSONObject(i);

                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("id", jsonobj.getString("id"));
                            // Author names are stored under cname, the same key the category rows
                            // use, so one row shape serves both, with title and description added.
                            hashMap.put("cname", jsonobj.getString("aname"));
                            hashMap.put("title", jsonobj.getString("title"));
                            hashMap.put("description", jsonobj.getString("description"));
                            hashMap.put("app_url", jsonobj.getString("app_url"));

                            handler.activity.categoryItems.add(hashMap);
                        }
                        // Author and publisher pages both refresh sectionAdapter.
                        handler.activity.sectionAdapter.notifyDataSetChanged();
                        handler.activity.categoryOffset = 0;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.i(handler.activity.logTag, handler.activity.handlerResponsePrefix + "first_load_cat get_author" + e);

                    }
                } else if (handler.activity.link.equals("get_publisher")) {
                    try {
                        JSONArray jsonArray = new JSONArray(handler.response[0]);

                        handler.activity.lastId = "" + (Integer.parseInt(handler.activity.lastId) + jsonArray.length());

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonobj = jsonArray.getJSONObject(i);

                            HashMap<String, Object> hashMap = new HashMap<>();
                            hashMap.put("id", jsonobj.getString("id"));
                            // Publisher names also go under cname; this branch matches get_author
                            // except for this source key.
                            hashMap.put("cname", jsonobj.getString("pname"));
                            hashMap.put("title", jsonobj.getString("title"));
                            hashMap.put("description", jsonobj.getString("description"));
                            hashMap.put("app_url", jsonobj.getString("app_url"));

                            handler.activity.categoryItems.add(hashMap);
                        }
                        handler.activity.sectionAdapter.notifyDataSetChanged();
                        handler.activity.categoryOffset = 0;

                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.i(handler.activity.logTag, handler.activity.handlerResponsePrefix + "first_load_cat get_publisher" + e);

                    }
                }
            }
        } else {
            // Only a null reply reaches the error state; parse failures in the branches are logged
            // without it.
            handler.activity.showErrorState(true);
        }

        // The progress bar is hidden after every branch, including empty, unmatched and failed
        // replies.
        handler.activity.progressBar.setVisibility(View.GONE);
    }
} // End of MoreCategoryRunnable class

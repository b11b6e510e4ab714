/*
 * Book search screen that shows a two-column grid of books fetched from the books endpoint by
 * search text, paged by a numeric offset held in lastId. search() posts a first-page request on a
 * background thread, and SearchHandler and SearchResultRunnable fill bookList on the UI thread,
 * then attach a scroll listener that calls loadMore() for later pages. lastId, loadState and
 * refreshing are shared by these paths, and the worker threads read lastId when they build each
 * request. BookAdapter binds each book map to a cell and posts cart and wishlist changes. A local
 * fav_db table holds wishlist state while registration is not complete.
 */
package brinoria.book.store.library.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;

import brinoria.book.store.library.core.AppColors;
import brinoria.book.store.library.core.DrawableIds;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.LayoutIds;
import brinoria.book.store.library.core.network.ApiClient;
import brinoria.book.store.library.core.prefs.PrefHelper;
import brinoria.book.store.library.core.utils.AppStrings;
import brinoria.book.store.library.core.utils.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrinoriaBookStore_BookSearchActivity extends AppCompatActivity {

	AppCompatEditText searchInput;
	ImageView searchButton;
	RecyclerView recyclerView;
	RelativeLayout emptyLayout;
	ImageView emptyImage;
	TextView emptyTitle;
	/**
	 * Shared with BookAdapter as its books list, so each add or clear here must be followed by a
	 * notifyDataSetChanged call.
	 */
	ArrayList<HashMap<String, Object>> bookList;
	BookAdapter bookAdapter;
	SQLiteDatabase database;
	GridLayoutManager layoutManager;
	ProgressBar progressBar;
	ImageView loadingImage;
	AnimationDrawable loadingAnimation;
	SwipeRefreshLayout swipeRefresh;
	String logTag = "dragon_test";
	String exceptionPrefix = "BookSearchActivity Exception : ";
	String threadResponsePrefix = "BookSearchActivity Thread Response : ";
	String handlerResponsePrefix = "BookSearchActivity Handler Response : ";
	/**
	 * Paging offset sent as last_id. It is reset to "0" before each fresh search and advanced by
	 * the number of books in each reply.
	 */
	String lastId = "0";
	/**
	 * 0 lets the scroll listener request another page, and 1 blocks it until a loadMore reply with
	 * books sets it back to 0.
	 */
	int loadState = 0;
	/**
	 * Scratch values that LoadMoreScrollListener writes on each downward scroll and then compares
	 * to decide whether to page.
	 */
	int visibleItemCount = 0;
	int firstVisibleItem = 0;
	int totalItemCount = 0;
	/**
	 * Set by pull-to-refresh and cleared by SearchResultRunnable. While it is true, loadMore
	 * replies are dropped.
	 */
	boolean refreshing = false;
	PrefHelper prefHelper = new PrefHelper();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutIds.bookSearchActivity);
		searchInput = this.findViewById(ViewIds.searchInput);
		searchButton = this.findViewById(ViewIds.searchButton);
		recyclerView = this.findViewById(ViewIds.recyclerView);
		emptyLayout = this.findViewById(ViewIds.emptyLayout);
		emptyImage = this.findViewById(ViewIds.emptyImage);
		emptyTitle = this.findViewById(ViewIds.emptyTitle);
		progressBar = this.findViewById(ViewIds.progressBar);
		// Hidden at start, because loadMore uses it only as a footer spinner while a further page
		// loads.
		progressBar.setVisibility(View.GONE);
		loadingImage = this.findViewById(ViewIds.loadingImage);
		// The loading image in the layout must carry an AnimationDrawable, or this cast throws
		// ClassCastException.
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		// Same database name the adapter opens on each bind; its fav_table holds wishlist rows for
		// users whose registration is not complete.
		database = openOrCreateDatabase("fav_db", MODE_PRIVATE, null);
		layoutManager = new GridLayoutManager(this, 2);
		bookList = new ArrayList<>();
		recyclerView.setLayoutManager(layoutManager);
		bookAdapter = new BookAdapter(this, bookList);
		recyclerView.setAdapter(bookAdapter);

		if (AppUtils.isNetworkAvailable(this)) {
			searchInput.requestFocus();
		}

		searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// Only the keyboard's search action is handled here. Returning false for any other
				// action leaves it to the editor's default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// Whitespace-only text shows a toast. Non-blank text is sent untrimmed here,
					// while onResume and the scroll listener send it trimmed.
					if (!(searchInput.getText().toString().trim().isEmpty())) {
						// Resetting lastId and loadState first makes the request start from the
						// first page and re-enables paging for the new results.
						lastId = "0";
						loadState = 0;
						search(searchInput.getText().toString());
						return true;
					} else {
						AppUtils.showToast(BrinoriaBookStore_BookSearchActivity.this,
								"Enter word to search");
					}
				}
				return false;
			}
		});

		searchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {

				if (!(searchInput.getText().toString().trim().isEmpty())) {
					lastId = "0";
					loadState = 0;
					search(searchInput.getText().toString());

				} else {
					AppUtils.showToast(BrinoriaBookStore_BookSearchActivity.this,
							"Enter word to search");
				}

			}
		});

		swipeRefresh = this.findViewById(ViewIds.swipeRefresh);
		swipeRefresh.setColorSchemeResources(AppColors.refresh_color,
				AppColors.refresh_color, AppColors.refresh_color);
		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {

				// Offline, the list is left as it is and the connection error panel covers it.
				if (AppUtils.isNetworkAvailable(BrinoriaBookStore_BookSearchActivity.this)) {
					lastId = "0";
					searchInput.setText("");
					bookList.clear();
					loadState = 0;
					// Raising refreshing before the new search makes any loadMore reply still in
					// flight be discarded rather than appended to the cleared list.
					refreshing = true;
					recyclerView.getRecycledViewPool().clear();
					bookAdapter.notifyDataSetChanged();
					// The refresh always searches with empty text, because the search field was
					// just cleared.
					search("");
				} else {
					showConnectionError(true);
				}
				// The layout's own spinner is stopped at once, since search() shows the loading
				// image for the wait instead.
				if (swipeRefresh.isRefreshing()) {
					swipeRefresh.setRefreshing(false);
				}
			}
		});

		// The first load is an empty-text search, the same request that pull-to-refresh makes.
		if (AppUtils.isNetworkAvailable(this)) {
			search("");
		} else {
			showConnectionError(true);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// AppUtils.needsRefresh is a global flag. It is cleared after one re-run, so later resumes
		// do not search again.
		if (AppUtils.needsRefresh) {
			if (AppUtils.isNetworkAvailable(this)) {
				lastId = "0";
				loadState = 0;
				search(searchInput.getText().toString().trim());
			} else {
				showConnectionError(true);
			}
			AppUtils.needsRefresh = false;
		}

	}

	/**
	 * Starts a first-page search for searchVals. It hides the grid and panels, shows the loading
	 * animation, posts on a new thread and lets SearchHandler finish on this thread's looper.
	 * Pull-to-refresh stays disabled until SearchResultRunnable re-enables it, so a refresh cannot
	 * start over a running search.
	 */
	public void search(final String searchVals) {

		swipeRefresh.setEnabled(false);
		progressBar.setVisibility(View.GONE);
		loadingImage.setVisibility(View.VISIBLE);
		loadingAnimation.start();
		recyclerView.setVisibility(View.GONE);

		// Clearing the recycled view pool along with the list drops holders still bound to rows
		// from the previous search.
		if (bookList.size() > 0) {
			bookList.clear();
			recyclerView.getRecycledViewPool().clear();
			bookAdapter.notifyDataSetChanged();
		}
		emptyLayout.setVisibility(View.GONE);
		// One-element array through which the worker thread passes its reply to the handler. It
		// stays an empty string if the post throws.
		final String[] result = { "" };

		// search is called from UI callbacks, so this is the main looper and the handler runs
		// there. requireNonNull fails fast on a thread that has no looper.
		Looper looper = Looper.myLooper();
		Handler handler = new SearchHandler(this, Objects.requireNonNull(looper), result);

		Thread thread = new Thread() {

			@Override
			public void run() {

				try {
					ApiClient api = new ApiClient();
					JSONObject object = new JSONObject();
					try {
						// lastId is read when the thread runs, not when search() is called, so it
						// must already be reset by the caller.
						object.put("last_id", "" + lastId);
						object.put("link", "search_books");
						object.put("user_id", "" + prefHelper.getString( BrinoriaBookStore_BookSearchActivity.this, "books_user_id"));
						object.put("search_vals", "" + searchVals);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					result[0] = api.post(AppUtils.booksUrl, object);
					System.out.println(logTag + " " + threadResponsePrefix + result[0]);
					Log.i(logTag, threadResponsePrefix + "first_load" + result[0]);
				} catch (Exception e) {
					e.printStackTrace();
					Log.i(logTag, exceptionPrefix + "first_load" + e.getMessage());
				}
				// Sent even after an exception, so the UI always leaves the loading state.
				handler.sendEmptyMessage(0);
			}
		};

		// Network is checked again here. Offline, the thread never starts, no message arrives, and
		// the connection panel stays until the next search.
		if (AppUtils.isNetworkAvailable(this)) {
			thread.start();
		} else {
			showConnectionError(true);
			swipeRefresh.setEnabled(true);
		}
	}

	/**
	 * true shows the empty-results panel in place of the grid and stops every loading indicator;
	 * false shows the grid again. showLoadError and showConnectionError below follow the same
	 * pattern with their own text and image.
	 */
	public void showEmptySearch(boolean param) {

		if (param) {
			recyclerView.setVisibility(View.GONE);
			loadingImage.setVisibility(View.GONE);
			loadingAnimation.stop();
			progressBar.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			emptyTitle.setText( AppStrings.noResultsText);
			emptyImage.setImageResource( DrawableIds.noResultsImage);
		} else {
			recyclerView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
	}

	public void showLoadError(boolean param) {

		if (param) {
			recyclerView.setVisibility(View.GONE);
			loadingImage.setVisibility(View.GONE);
			loadingAnimation.stop();
			progressBar.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			emptyTitle.setText(AppStrings.errorMessage);
			emptyImage.setImageResource( DrawableIds.errorImage);
		} else {
			recyclerView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
	}

	public void showConnectionError(boolean param) {

		if (param) {
			recyclerView.setVisibility(View.GONE);
			loadingImage.setVisibility(View.GONE);
			loadingAnimation.stop();
			progressBar.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			emptyTitle.setText(AppStrings.noInternet);
			emptyImage.setImageResource( DrawableIds.no_internet);
		} else {
			recyclerView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Fetches the next page for str from the current lastId and appends it to bookList while the
	 * grid stays visible, showing the footer progress bar meanwhile. The scroll listener sets
	 * loadState to 1 right after calling this, and only a reply with books resets it to 0. A
	 * no-data, empty or unparseable reply therefore leaves paging stopped until a new search
	 * resets loadState.
	 */
	public void loadMore(final String str) {


		progressBar.setVisibility(View.VISIBLE);
		final String[] results = { "" };

		Looper looper = Looper.myLooper();
		Handler handler = new Handler((Objects.requireNonNull(looper))) {

			@Override
			public void handleMessage(Message msg) {

				Runnable runnable = new Runnable() {

					@Override
					public void run() {

						if (results[0] != null) {
							try {
								// A no-data marker or an empty array adds nothing and leaves
								// loadState at 1.
								if (results[0].contains(AppStrings.noDataMarker) || results[0].contains("[]")) {

								} else {

									JSONArray array = new JSONArray(results[0]);
									// The reply's last element is not a book, so the offset grows
									// by the length minus one. For example, lastId "20" and an
									// 11-element reply give "30" and 10 new rows.
									lastId = ""
											+ (Integer.parseInt(lastId) + array
													.length() - 1);
									Log.i(logTag, "first_load last_id new arrivals : "+lastId);
									for (int i = 0; i < array.length() - 1; i++) {

										JSONObject object = array
												.getJSONObject(i);
										HashMap<String, Object> map = new HashMap<>();
										map.put("bookid",
												object.getString("bookid"));
										map.put("book_amount",
												object.getString("book_amount"));
										map.put("discount_am",
												object.getString("discount_am"));
										map.put("discount_per",
												object.getString("discount_per"));
										map.put("last_id",
												object.getString("last_id"));
										map.put("consider_stock",
												object.getString("consider_stock"));
										map.put("qnty_consider",
												object.getString("qnty_consider"));
										map.put("thumbnail_image",
												object.getString("thumbnail_image"));
										map.put("title",
												object.getString("title"));
										map.put("weight",
												object.getString("weight"));
										map.put("stock",
												object.getString("stock"));

										// Registered users get wishlist state from the server.
										// Others get it from fav_table: "1" when a row with this
										// bookid exists, "0" otherwise.
										if (prefHelper.getString( BrinoriaBookStore_BookSearchActivity.this, "books_reg_status").equals("Registration complete")) {
											map.put("wishlist", object.getString("wishlist"));
										} else {
											Cursor cur = database
													.rawQuery(
															"select * from fav_table where bookid = ?",
															new String[] { object.getString("bookid") });

											Log.i("dragon_test", "cursor new arrivals : "+cur.getCount());

											if (cur.getCount() != 0) {
												cur.moveToFirst();
												if (cur.getCount() != 0) {
													map.put("wishlist", "1");
												}
											} else {
												map.put("wishlist", "0");
											}
											cur.close();
										}

										map.put("in_cart",
												object.getString("in_cart"));
										map.put("app_url",
												object.getString("app_url"));
										bookList.add(map);
									}

									if (bookList.size() > 0) {
										bookAdapter.notifyDataSetChanged();
									}

									loadState = 0;
								}

							} catch (JSONException e) {
								e.printStackTrace();
								Log.i(logTag, handlerResponsePrefix + "first_load" + e);
							}

						}
						progressBar.setVisibility(View.GONE);
					}
				};
				// During a pull-to-refresh this page is dropped, because bookList was just cleared
				// for the new first page.
				if (!refreshing) {
					runOnUiThread(runnable);
				} else progressBar.setVisibility(View.GONE);
			}
		};

		Thread thread = new Thread() {

			@Override
			public void run() {

				try {
					ApiClient api = new ApiClient();
					JSONObject object = new JSONObject();
					try {
						object.put("last_id", "" + lastId);
						object.put("link", "search_books");
						object.put("user_id", "" + prefHelper.getString(BrinoriaBookStore_BookSearchActivity.this, "books_user_id"));
						object.put("search_vals", "" + str);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					results[0] = api.post( AppUtils.booksUrl, object);
					System.out.println(logTag + " " + threadResponsePrefix + results[0]);
					Log.i(logTag, threadResponsePrefix + "first_load" + results[0]);
				} catch (Exception e) {
					e.printStackTrace();
					Log.i(logTag, exceptionPrefix + "first_load" + e.getMessage());
				}
				handler.sendEmptyMessage(0);
			}
		};
		thread.start();
	}

	/**
	 * Binds bookList maps to grid cells and handles the cart and wishlist taps. Each map must hold
	 * title, discount_am, book_amount, discount_per, thumbnail_image, app_url, stock, in_cart,
	 * wishlist and bookid, as built by SearchResultRunnable and loadMore; a missing key throws
	 * NullPointerException on bind.
	 */
	public class BookAdapter extends RecyclerView.Adapter<BookAdapter.BookViewHolder> {

		Context context;
		SQLiteDatabase database;
		ArrayList<HashMap<String, Object>> books;

		public BookAdapter(Context context, ArrayList<HashMap<String, Object>> books) {
			this.books = books;
			this.context = context;
		}

		/**
		 * Holds the cell's views, each looked up once when the layout is inflated.
		 */
		public class BookViewHolder extends RecyclerView.ViewHolder {
			ImageView wishlistIcon;
			ImageView cartIcon;
			ImageView thumbnail;
			TextView titleText;
			TextView discountAmountText;
			TextView priceText;
			CardView card;
			LinearLayout discountLayout;
			TextView discountPercentText;
			TextView outOfStockText;

			public BookViewHolder(View itemView) {
				super(itemView);

				wishlistIcon = itemView.findViewById(ViewIds.wishlistIcon);
				cartIcon = itemView.findViewById(ViewIds.cartIcon);
				thumbnail = itemView.findViewById(ViewIds.thumbnail);
				titleText = itemView.findViewById(ViewIds.titleText);
				discountAmountText = itemView.findViewById(ViewIds.discountAmountText);
				priceText = itemView.findViewById(ViewIds.priceText);
				card =  itemView.findViewById(ViewIds.card);
				discountLayout = itemView.findViewById(ViewIds.discountLayout);
				discountPercentText = itemView.findViewById(ViewIds.discountPercentText);
				outOfStockText = itemView.findViewById(ViewIds.outOfStockText);
			}
		}

		@Override
		public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflating with the parent but without attaching gives the cell the grid's layout
			// params; RecyclerView attaches it itself.
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate( LayoutIds.bookSearchItem, parent, false);

			return new BookAdapter.BookViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(final BookViewHolder holder, final int position) {

			// fav_db is reopened on each bind and stored in the adapter field that the wishlist
			// click handler below uses.
			database = context.openOrCreateDatabase("fav_db", MODE_PRIVATE, null);
			holder.titleText.setText("" + books.get(position).get("title").toString());
			holder.discountAmountText.setText("₹" + books.get(position).get("discount_am").toString());
			holder.priceText.setText("₹" + books.get(position).get("book_amount").toString());
			// discount_per, book_amount and discount_am must be number strings such as "10" or
			// "10.5"; any other value throws NumberFormatException here.
			if (Double.parseDouble("" + books.get(position).get("discount_per").toString()) != 0) {
				holder.discountLayout.setVisibility(View.VISIBLE);
				holder.discountPercentText.setVisibility(View.VISIBLE);
				holder.discountPercentText.setText(books.get(position).get("discount_per").toString() + "% OFF");
			} else {
				holder.discountLayout.setVisibility(View.GONE);
				holder.discountPercentText.setVisibility(View.GONE);
			}
			// The struck-through original price shows only when it exceeds the discounted price.
			// For example, 500 against 450 shows it, while 450 against 450 hides it.
			if (Double.parseDouble("" + books.get(position).get("book_amount").toString()) > Double.parseDouble("" + books.get(position).get("discount_am").toString())) {
				holder.priceText.setVisibility(View.VISIBLE);
			} else holder.priceText.setVisibility(View.GONE);

			holder.priceText.setPaintFlags(holder.priceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

			// A fresh animated loader is built on each bind and serves as both the Glide
			// placeholder and the error image.
			ImageView loaderimage = new ImageView(context);
			loaderimage.setImageResource( DrawableIds.loading_animation);
			AnimationDrawable appsloaderAnimation = (AnimationDrawable) loaderimage.getDrawable();
			appsloaderAnimation.start();

			Glide.with(context)
					.load("" + books.get(position).get("thumbnail_image").toString())
					.placeholder(appsloaderAnimation)
					.error(appsloaderAnimation)
					.into(holder.thumbnail);

			holder.card.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Tapping the card opens the book's app_url when online and otherwise shows
					// the no-internet toast.
					if (AppUtils.isNetworkAvailable(context)) {
						AppUtils.openLink(context, "" + books.get(position).get("app_url").toString());
					} else {
						AppUtils.showToast(context, AppStrings.noInternet);
					}
				}
			});

			// stock equal to "out" hides the cart icon and shows the out-of-stock label; any other
			// value does the reverse.
			if (books.get(position).get("stock").toString().equals("out")) {
				holder.cartIcon.setVisibility(View.GONE);
				holder.outOfStockText.setVisibility(View.VISIBLE);
			} else {
				holder.cartIcon.setVisibility(View.VISIBLE);
				holder.outOfStockText.setVisibility(View.GONE);
			}
			// in_cart "0" shows the add icon, and any other value shows the added icon.
			if (books.get(position).get("in_cart").toString().equals("0")) {
				holder.cartIcon.setImageResource( DrawableIds.cartAddIcon);
			} else {
				holder.cartIcon.setImageResource( DrawableIds.cartAddedIcon);
			}
			holder.cartIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (AppUtils.isNetworkAvailable(context)) {
						// Registered users add to the cart through the server, or open the cart
						// list if the book is already in it. Other users go to the registration
						// screen with the action and book id as extras.
						if (getActivity().prefHelper.getString(context, "books_reg_status").equals("Registration complete")) {
							if (books.get(position).get("in_cart").toString().equals("0")) {
								addToCart("add_to_cart",
										""
												+ getActivity().prefHelper.getString(
														context,
														"books_user_id"),
										""
												+ books.get(position).get("bookid").toString(),
										holder, position);

							} else {
								Intent intent = new Intent(context,
										BrinoriaBookStore_Cart_list.class);
								context.startActivity(intent);
							}

						} else {
							Intent intent = new Intent(
									BrinoriaBookStore_BookSearchActivity.this,
									BrinoriaBookStore_Main_num_reg.class);
							intent.putExtra("action", "add_to_cart");
							intent.putExtra("book_id", books.get(position)
									.get("bookid").toString());
							startActivity(intent);
						}

					} else {
						AppUtils.showToast(context, AppStrings.noInternet);
					}
				}
			});

			// wishlist "0" shows the empty heart icon; any other value shows the filled one.
			if (books.get(position).get("wishlist").toString().equals("0")) {
				holder.wishlistIcon.setImageResource( DrawableIds.wishlistIcon);
			} else {
				holder.wishlistIcon.setImageResource( DrawableIds.wishlistFilledIcon);
			}

			holder.wishlistIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (AppUtils.isNetworkAvailable(context)) {
						if (getActivity().prefHelper.getString(context, "books_reg_status").equals("Registration complete")) {

							// flag 1 requests an add and 0 a remove. The same "wishlist" action is
							// posted either way, so the flag only picks the dialog text and the
							// local update WishlistResultRunnable applies.
							if (books.get(position).get("wishlist").toString()
									.equals("0")) {
								toggleWishlist("wishlist",
										""
												+ getActivity().prefHelper.getString(
														context,
														"books_user_id"),
										""
												+ books.get(position).get("bookid").toString(),
										1, holder, position);

							} else {
								toggleWishlist(
										"wishlist",
										""
												+ getActivity().prefHelper.getString(
														context,
														"books_user_id"),
										""
												+ books.get(position).get(
														"bookid").toString(),
										0, holder, position);

							}

						} else {

							// Unregistered users toggle a row in the local fav_table. An existing
							// row for the bookid is deleted, otherwise a new one is inserted, and
							// the map and icon follow at once without a server call.
							Cursor cur = database
									.rawQuery(
											"select * from fav_table where bookid = ?",
											new String[] { books.get(position)
															.get("bookid")
															.toString() });
											cur.moveToFirst();
											if(cur.getCount() != 0){
												database.execSQL("Delete from fav_table where bookid=?",
														new Object[] { books.get(position).get("bookid").toString() });
												holder.wishlistIcon.setImageResource( DrawableIds.wishlistIcon);
												books.get(position).put("wishlist","0");
												AppUtils.showToast(BrinoriaBookStore_BookSearchActivity.this, AppStrings.removedFromWishlist);
											}
											else{
												database.execSQL("Insert into fav_table(id,bookid) values(null,?)",
														new Object[] { books.get(position).get("bookid").toString() });
												AppUtils.showToast(BrinoriaBookStore_BookSearchActivity.this, AppStrings.addedToWishlist);
												books.get(position).put("wishlist","1");
												holder.wishlistIcon.setImageResource( DrawableIds.wishlistFilledIcon);
											}

											cur.close();
											// Set after either branch, so the home screen reloads
											// its wishlist state.
											AppUtils.refreshHome = true;
										}
					}else {
						AppUtils.showToast(context, AppStrings.noInternet);
					}
				}

			});
		}

		@Override
		public int getItemViewType(int position) {
			return position;
		}

		@Override
		public int getItemCount() {
			return books.size();
		}

		/**
		 * Shows a non-cancelable progress dialog and posts action, user_id and bookid to the API
		 * URL on a new thread. It then signals AddToCartHandler on the caller's looper, whose
		 * runnable updates the row and dismisses the dialog.
		 */
		public void addToCart(final String action, final String userId, final String bookId,
				final BookViewHolder holder, final int position) {

			AppUtils.createProgressDialog(BrinoriaBookStore_BookSearchActivity.this, "Adding...", false).show();
			final String[] results = { "" };

			Looper looper = Looper.myLooper();
			Handler handler = new AddToCartHandler(this, Objects.requireNonNull(looper), results, position, holder);
			Thread thread = new Thread() {

				@Override
				public void run() {
					try {
						ApiClient api = new ApiClient();
						JSONObject object = new JSONObject();
						try {
							object.put("action", "" + action);
							object.put("user_id", "" + userId);
							object.put("bookid", "" + bookId);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// If the post throws, results[0] stays an empty string, and the runnable
						// shows the error toast because the success marker is absent.
						results[0] = api.post(AppUtils.apiUrl, object);
						System.out.println(logTag + " " + threadResponsePrefix + results[0]);
						Log.i(logTag, threadResponsePrefix + "=== addToCart ===" + results[0]);
					} catch (Exception e) {
						e.printStackTrace();
						Log.i(logTag, exceptionPrefix + "=== addToCart ===" + e.getMessage());
					}
					handler.sendEmptyMessage(0);
				}
			};
			thread.start();
		}

		/**
		 * Same request flow as addToCart, but finished by WishlistHandler. The dialog text depends
		 * on flag: "Adding..." for 1 and "Removing..." for anything else.
		 */
		public void toggleWishlist(final String action, final String userId, final String bookId,
				final int flag, final BookViewHolder holder, final int position) {

			if(flag == 1){
				AppUtils.createProgressDialog(BrinoriaBookStore_BookSearchActivity.this, "Adding...",false).show();
			}else{
				AppUtils.createProgressDialog(BrinoriaBookStore_BookSearchActivity.this, "Removing...",false).show();
			}

			final String[] results = { "" };

			Looper looper = Looper.myLooper();
			Handler handler = new WishlistHandler(this, Objects.requireNonNull(looper), results, flag, holder, position);
            new Thread() {

				@Override
				public void run() {
					try {
						ApiClient api = new ApiClient();
						JSONObject object = new JSONObject();
						try {
							object.put("action", "" + action);
							object.put("user_id", "" + userId);
							object.put("bookid", "" + bookId);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						results[0] = api.post( AppUtils.apiUrl, object);
						System.out.println(logTag + " " + threadResponsePrefix + results[0]);
						Log.i(logTag, threadResponsePrefix + "=== addOrRemoveWish ===" + results[0]);
					} catch (Exception e) {
						e.printStackTrace();
						Log.i(logTag, exceptionPrefix
								+ "=== addOrRemoveWish ===" + e.getMessage());
					}
					handler.sendEmptyMessage(0);
				}
			}.start();
		}

		/**
		 * Gives the handler and runnable classes access to the enclosing activity's fields and UI
		 * thread.
		 */
		final BrinoriaBookStore_BookSearchActivity getActivity() {
			return BrinoriaBookStore_BookSearchActivity.this;
		}
	}
}

/*
 * Shows up to 150 of the newest rows of the noti_cal SQLite table as a numbered list, where the
 * user can open, select and delete them. loadNotifications() reads the rows into items and a set
 * of parallel arrays indexed by list position, and the inner Adapter binds each row from them.
 * Every reload rebuilds those arrays together with selected. The selection lives in shared fields
 * (selectMode, singleSelect, allSelected, selected and the selectedIds SQL fragment), which row
 * clicks, long presses, the back key and the toolbar items update and reset as a group while
 * switching which menu items are visible. A confirmed delete runs SQL built from selectedIds, and
 * the dialog's dismiss handler then resets the selection and reloads.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import like.LikeButton;
import like.OnLikeListener;

public class Noti_Fragment extends AppCompatActivity {

	/**
	 * Used by the Adapter to inflate each row layout.
	 */
	LayoutInflater inflater;

	PrefsHelper prefs;
	SQLiteDatabase database;

	Adapter adapter;

	ListView listView;
	LinearLayout adsLayout;
	RelativeLayout emptyView;

	String tableName = "noti_cal";

	/**
	 * One map per loaded row, in list order; the adapter and the click handlers read the keys
	 * "idd", "bm", "message", "msgTime", "title", "isclose", "msgType", "ntype" and "urll".
	 */
	ArrayList<HashMap<String, Object>> items;

	/**
	 * Parallel arrays indexed by list position, sized and filled only by loadNotifications();
	 * index i always describes the same row as items.get(i).
	 */
	String titles[], messages[], msgTimes[], types[], bms[], urls[], ntypes[];
	int ids[], isClosed[], marked[];

	/**
	 * Stays null until onCreateOptionsMenu runs; every handler that shows or hides toolbar items
	 * calls menu.findItem on it.
	 */
	private Menu menu = null;
	/**
	 * Chain of " or id='N'" fragments, one per checked row, for example " or id='7' or id='9'";
	 * showDeleteDialog cuts the leading " or " to form a WHERE clause.
	 */
	String selectedIds = "";
	/**
	 * Check state per list position, always recreated with length items.size() so it lines up with
	 * the parallel arrays.
	 */
	boolean[] selected;
	/**
	 * selectMode controls whether the checkboxes are visible; singleSelect and allSelected decide
	 * how selected is refilled; allSelected also chooses the delete-all dialog.
	 */
	Boolean selectMode = false, singleSelect = false, allSelected = false;
	/**
	 * emptyState is 1 after a load that found no rows, and in that state action_refresh does
	 * nothing.
	 */
	int selectedPosition = 0, emptyState = 0;

	private ColorTheme colorTheme = ColorTheme.DEFAULT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.noti_view);


		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		prefs = new PrefsHelper();

		// The DbHelper instance is not kept; the activity uses its own database handle below.
		new DbHelper(Noti_Fragment.this);

		// The activity opens the "myDB" database directly and creates its tables if they do not
		// exist yet, so the queries below do not fail on a fresh install.
		database = openOrCreateDatabase("myDB",
				SQLiteDatabase.OPEN_READWRITE, null);
		// isclose drives the row background and is set to 1 when a row is opened; isshow is not
		// read in this activity.
		database.execSQL("CREATE TABLE IF NOT EXISTS "
				+ tableName
				+ " (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");
		// share_noti is only created here; this activity neither reads nor writes it.
		database.execSQL("CREATE TABLE IF NOT EXISTS share_noti (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "title VARCHAR,sahre_msg VARCHAR,date VARCHAR,time VARCHAR);");
		// Unlike noti_cal, id is not autoincrement here: a marked row stores the same id as its
		// noti_cal row, so membership is checked by id.
		database.execSQL("CREATE TABLE IF NOT EXISTS notify_marked (id integer NOT NULL PRIMARY KEY,"
				+ "title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR);");

		Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
		toolbar.setTitle("அறிவிப்புகள்");
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("அறிவிப்புகள்");


		emptyView = (RelativeLayout) findViewById(R.id.txtNoNotification);
		adsLayout = (LinearLayout) findViewById(R.id.ads_lay);

		// This query only decides whether to request a banner ad; loadNotifications() runs the same query again to
		// fill the list.
		Cursor c = database.rawQuery("select * from " + tableName + " order by id desc limit 150 ", null);
		// The banner is requested only when rows exist; with an empty table no AdView is added at
		// all.
		if (c.getCount() != 0) {
			loadBannerAd(adsLayout);
		}
		c.close();

		listView = (ListView) findViewById(R.id.listView1);

		// Must run after listView, emptyView and adsLayout are assigned, because it toggles their
		// visibility.
		loadNotifications();

	}



	/**
	 * Adds a new banner AdView to the given container and requests an ad. onError does nothing, so
	 * after a failure the container keeps whatever visibility it already had.
	 */
	public void loadBannerAd(LinearLayout relativeLayout) {

		final AdView adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
		relativeLayout.addView(adView);
		final LinearLayout finalAdsLayout = relativeLayout;
		AdListener adListener = new AdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// The ad container is shown only once an ad has loaded. loadNotifications() hides it again when
				// the list is empty.
				finalAdsLayout.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		};

		// Request an ad
		adView.loadAd(adView.buildLoadAdConfig().withAdListener(adListener).build());

	}



	/**
	 * True when every entry of selected is true; an empty array also gives true. For example
	 * {true, false} returns false at the second entry.
	 */
	public boolean areAllSelected() {
		for (boolean b : selected)
			if (!b)
				return false;
		return true;
	}







	/**
	 * Asks for confirmation before deleting. condition is the selectedIds chain. type 0 deletes
	 * only the rows named in the chain; any other type deletes the whole table. Dismissing the
	 * dialog, by either button, always leaves select mode and reloads.
	 */
	public void showDeleteDialog(final String condition, final int type) {
		final Dialog dialog = new Dialog(Noti_Fragment.this,
				android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		dialog.setContentView(R.layout.nodate_dia);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// btnSet is the confirming button and btnok the cancelling one; they are used as they
		// stand in the layout.
		Button ok = (Button) dialog.findViewById(R.id.btnSet), no = (Button) dialog
				.findViewById(R.id.btnok);
		TextView head = (AppCompatTextView) dialog
				.findViewById(R.id.head_txt), date = (AppCompatTextView) dialog
				.findViewById(R.id.editText1);
		ok.setText("ஆம்");
		no.setText("இல்லை");
		// The header is hidden, and the question goes into editText1, worded for one selected
		// record when type is 0 and for all notifications otherwise.
		head.setVisibility(View.GONE);
		if (type == 0) {
			date.setText("தேர்வு செய்யப்பட்ட பதிவை  நீக்க வேண்டுமா?");
		} else {
			date.setText("அனைத்து அறிவிப்புகளையும் நீக்க வேண்டுமா?");
		}
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// The key is "imgURL" followed by the whole condition chain, for example "imgURL
				// or id='7'".
				prefs.remove(Noti_Fragment.this, "imgURL"
						+ condition);

				// Example: condition " or id='7' or id='9'" becomes "delete from noti_cal where
				// id='7' or id='9'".
				if (type == 0) {
					// condition starts with " or ", which is cut off here
					database.execSQL("delete from " + tableName + " where "
							+ condition.substring(4));
				} else {
					// Removes every row of noti_cal, including any beyond the 150 listed;
					// notify_marked is not touched.
					database.execSQL("delete from " + tableName + " ");
				}

				// Dismissing triggers the OnDismissListener below, which resets the selection and
				// reloads the list.
				dialog.dismiss();

			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
		// Runs on every dismissal, whether from the confirm button, the cancel button or the back
		// key, so even a cancelled delete returns the toolbar to normal mode and clears the
		// selection.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {

				MenuItem delete = menu.findItem(R.id.action_delete);
				MenuItem refresh = menu
						.findItem(R.id.action_refresh);
				MenuItem mark = menu.findItem(R.id.action_mark);
				MenuItem search = menu.findItem(R.id.action_search);
				MenuItem no = menu.findItem(R.id.action_no);
				MenuItem all = menu.findItem(R.id.action_all);

				delete.setVisible(false);
				no.setVisible(false);
				all.setVisible(false);
				refresh.setVisible(true);
				mark.setVisible(true);
				search.setVisible(true);

				getSupportActionBar().setDisplayHomeAsUpEnabled(false);
				getSupportActionBar().setHomeButtonEnabled(false);

				selectedIds = "";
				selectMode = false;
				singleSelect = false;
				allSelected = false;
				selectedPosition = 0;

				// Re-querying drops the deleted rows and rebuilds items, the arrays and selected
				// together.
				loadNotifications();
			}
		});
		dialog.show();
	}

	/**
	 * Reads rawTime as "H:mm" and writes it back in 12-hour "K:mm" with an AM/PM suffix. The
	 * suffix of a bare 24-hour time comes from its hour; otherwise it comes from whether the text
	 * contains "am", and anything else becomes PM. For
	 * example, "14:05" gives "2:05 PM". When the text cannot be parsed, the result is an empty
	 * string.
	 */
	public String formatTime(String rawTime) {

		//final notification time format format
		String final_time = "";

		String get_time = rawTime;
		System.out.println("====fff get_time : " + get_time);

		// The default suffix depends only on a lowercase "am"; for example "9:30 am" gets " AM",
		// while any text without it gets " PM".
		String am_pm;
		if (get_time.contains("am")) {
			am_pm = " AM";
		} else {
			am_pm = " PM";
		}

		SimpleDateFormat parseFormat = new SimpleDateFormat("H:mm");
		Date obj;

		try {
			// parse(String) reads from the start and ignores trailing text, so "9:30 am" parses as
			// 9:30 and the suffix is kept from the check above.
			obj = parseFormat.parse(get_time);
			System.out.println("====fff obj : " + obj);
			if (get_time.trim().matches("\\d{1,2}:\\d{2}")) {
				am_pm = Integer.parseInt(new SimpleDateFormat("H").format(obj)) < 12 ? " AM" : " PM";
			}

			// The "K" pattern counts hours 0 to 11, so "12:15" gives "0:15 PM" and "0:30" gives
			// "0:30 AM".
			SimpleDateFormat to24HourFormat = new SimpleDateFormat("K:mm");
			final_time = to24HourFormat.format(obj) + am_pm;
			System.out.println("====fff return_time : " + final_time);

		} catch (ParseException e) {
			// On failure, final_time keeps its empty value, so the row shows no time.
			e.printStackTrace();
		}

		return final_time;
	}



	/**
	 * Reloads the newest 150 rows by id. For an empty result it shows the empty view, hides the
	 * list and the ads, and sets emptyState to 1; otherwise it rebuilds every parallel array,
	 * items and selected, and installs a new Adapter.
	 */
	public void loadNotifications() {

		Cursor c = database.rawQuery(
				"select * from " + tableName + " order by id desc limit 150 ", null);

		// In the empty branch, items, the arrays and selected keep their values from the previous
		// load.
		if (c.getCount() == 0) {

			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			adsLayout.setVisibility(View.GONE);
			emptyState = 1;
			adsLayout.setVisibility(View.GONE);

		} else {

			emptyState = 0;
			emptyView.setVisibility(View.GONE);

			items = new ArrayList<HashMap<String, Object>>();

			// Cursor position i is read into index i, so list position, cursor order and array
			// index all agree (newest id first).
			ids = new int[c.getCount()];
			marked = new int[c.getCount()];
			isClosed = new int[c.getCount()];

			titles = new String[c.getCount()];
			messages = new String[c.getCount()];
			msgTimes = new String[c.getCount()];

			types = new String[c.getCount()];
			bms = new String[c.getCount()];
			urls = new String[c.getCount()];
			ntypes = new String[c.getCount()];
			int imgs[] = new int[c.getCount()];

			for (int i = 0; i < c.getCount(); i++) {

				c.moveToPosition(i);

				ids[i] = c.getInt(c.getColumnIndex("id"));

				// Each row runs one extra query to set marked to 1 when notify_marked holds a row
				// with the same id.
				Cursor cc = database.rawQuery("select * from notify_marked where id =" + ids[i] + " ", null);

				if (cc.getCount() == 0) {
					marked[i] = 0;
				} else {
					marked[i] = 1;
				}
				cc.close();

				titles[i] = c.getString(c.getColumnIndex("title"));
				messages[i] = c.getString(c.getColumnIndex("message"));
				types[i] = c.getString(c.getColumnIndex("type"));
				isClosed[i] = c.getInt(c.getColumnIndex("isclose"));
				bms[i] = c.getString(c.getColumnIndex("bm"));
				urls[i] = c.getString(c.getColumnIndex("url"));
				ntypes[i] = c.getString(c.getColumnIndex("ntype"));
				// A row with time "14:05" gets msgTime ending in ",14:05", with the date before
				// the comma.
				msgTimes[i] = c.getString(c.getColumnIndex("date")) + ","
						+ c.getString(c.getColumnIndex("time"));

				// Keys such as "idd", "urll" and "ismarkk" are the names the handlers look up, so
				// renaming one means changing every lookup.
				HashMap<String, Object> hash = new HashMap<String, Object>();
				hash.put("idd", ids[i]);
				hash.put("title", titles[i]);
				hash.put("isclose", isClosed[i]);
				hash.put("msgTime", msgTimes[i]);
				hash.put("message", messages[i]);
				hash.put("bm", bms[i]);
				hash.put("msgType", types[i]);
				hash.put("ntype", ntypes[i]);
				hash.put("urll", urls[i]);
				hash.put("ismarkk", marked[i]);
				hash.put("date", c.getString(c.getColumnIndex("date")));
				hash.put("time", c.getString(c.getColumnIndex("time")));
				items.add(hash);
			}

			// A fresh array starts all false, so any reload drops the current selection.
			selected = new boolean[items.size()];
			adapter = new Adapter(this, R.layout.notify_item, items);
			listView.setAdapter(adapter);


		}
		c.close();

	}

	/**
	 * Binds each row from items and the parallel arrays by position. Those arrays must be rebuilt
	 * together, which loadNotifications() does.
	 */
	private class Adapter extends ArrayAdapter<HashMap<String, Object>> {
		/**
		 * Rows come from the given list; getView also reads the activity's parallel arrays and
		 * selection fields directly.
		 */
		public Adapter(Context context, int resource,
                ArrayList<HashMap<String, Object>> boards) {
			super(context, resource, boards);
		}

		/**
		 * A single field, not a local: each getView call overwrites it, and listeners created
		 * earlier read whatever holder it holds when they fire.
		 */
		ViewHolder holder;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View rowView = convertView;

			// A new row is inflated only when no recycled view is given; its ViewHolder is stored
			// as the tag so recycled rows skip the findViewById calls.
			if (rowView == null) {
				// Get a new instance of the row layout view
				rowView = inflater.inflate(R.layout.notify_item, null);
				holder = new ViewHolder();

				holder.titleView = (TextView) rowView.findViewById(R.id.textView1);
				holder.timeView = (TextView) rowView.findViewById(R.id.time_txt);
				holder.dateView = (TextView) rowView.findViewById(R.id.date_txt);
				holder.countImage = (ImageView) rowView.findViewById(R.id.cunt);
				holder.checkBox = (AppCompatCheckBox) rowView.findViewById(R.id.checkk);
				holder.likeButton = (LikeButton) rowView.findViewById(R.id.markk);

				rowView.setTag(holder);

				// The like button is hidden when a row is inflated and nothing here shows it
				// again, so its liked state is kept but not visible.
				holder.likeButton.setVisibility(View.GONE);

			} else {
				holder = (ViewHolder) rowView.getTag();
			}

			if (marked[position] == 0) {
				holder.likeButton.setLiked(false);
			} else {
				holder.likeButton.setLiked(true);
			}

			// Every row's checkbox visibility follows selectMode alone.
			if (!selectMode) {
				holder.checkBox.setVisibility(View.GONE);
			} else {
				holder.checkBox.setVisibility(View.VISIBLE);
			}

			// The badge number is 1-based: position 0 shows "1".
			int pos = position + 1;

			int color = colorTheme.getColor();

			DrawableFactory drawable = DrawableFactory.builder().build("" + pos, color, 15);
			holder.countImage.setImageDrawable(drawable);

			// Recycled rows must take their check state from selected, or a reused view would keep
			// the previous row's tick.
			holder.checkBox.setChecked(selected[position]);
			System.out.println("------bm : " + items.get(position).get("bm"));
			// The title text is the "bm" value; a null value gives the text "null" through the
			// string concatenation.
			holder.titleView.setText("" + items.get(position).get("bm"));
			// msgTime is stored as "date,time" in loadNotifications(), so index 0 is the date and index 1 is the
			// time. A date or time holding a comma would shift these parts.
			String[] dateTime = items.get(position).get("msgTime").toString().split(",");

			// formatTime returns an empty string for an unparsable time, leaving the time view
			// blank.
			holder.timeView.setText("" + formatTime(dateTime[1]));
			holder.dateView.setText("" + dateTime[0]);

			// Ticking the box adds this row's fragment to selectedIds and sets selected; unticking
			// removes it. Example: ticking ids 7 then 9 gives " or id='7' or id='9'", and
			// unticking 7 leaves " or id='9'".
			holder.checkBox
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							// Reset first and recomputed below, so the delete dialog gets type 1
							// only when every row ends up ticked.
							allSelected = false;

							final MenuItem delete = menu
									.findItem(R.id.action_delete);
							final MenuItem refresh = menu
									.findItem(R.id.action_refresh);
							final MenuItem all = menu
									.findItem(R.id.action_all);
							final MenuItem no = menu.findItem(R.id.action_no);

							delete.setVisible(true);
							no.setVisible(false);
							all.setVisible(true);
							refresh.setVisible(false);

							CheckBox cb = (CheckBox) v;
							if (cb.isChecked()) {
								selected[position] = true;
								selectedIds = selectedIds
										+ " or id='"
										+ items.get(position).get(
										"idd") + "'";
							} else {
								selected[position] = false;
								selectedIds = selectedIds
										.replace(

												" or id='"
														+ items.get(
														position)
														.get("idd")
														+ "'",
												"");
							}
							// When every row is ticked, "all" is swapped for "no" and allSelected
							// is set, which makes the delete remove the whole table.
							if (areAllSelected()) {
								all.setVisible(false);
								no.setVisible(true);
								allSelected = true;
							} else {
								all.setVisible(true);
								no.setVisible(false);

							}

						}
					});

			// isclose 1 gives a white row; any other value gives a tinted one. Opening a row sets
			// isclose to 1, so opened rows turn white.
			if (isClosed[position] == 1) {
				rowView.setBackgroundColor(Color
						.parseColor("#FFFFFF"));
			} else {
				rowView.setBackgroundColor(Color
						.parseColor("#B2DFDB"));
			}

			// In select mode a row tap toggles its checkbox just as a checkbox tap does; otherwise
			// it opens the notification.
			rowView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					allSelected = false;
					// All checkboxes share one visibility set from selectMode, so reading it from
					// the last bound holder still tells whether select mode is on.
					if (holder.checkBox.getVisibility() == View.VISIBLE) {
						final MenuItem delete = menu.findItem(R.id.action_delete);
						final MenuItem refresh = menu.findItem(R.id.action_refresh);
						final MenuItem all = menu.findItem(R.id.action_all);
						final MenuItem no = menu.findItem(R.id.action_no);

						delete.setVisible(true);
						no.setVisible(false);
						all.setVisible(true);
						refresh.setVisible(false);

						// The box is looked up inside the tapped row v, so the toggle applies to
						// this row and not to the shared holder's row.
						AppCompatCheckBox cb = v.findViewById(R.id.checkk);

						if (!cb.isChecked()) {
							cb.setChecked(true);
							selected[position] = true;
							selectedIds = selectedIds
									+ " or id='"
									+ items.get(position).get(
									"idd") + "'";
						} else {
							cb.setChecked(false);
							selected[position] = false;
							selectedIds = selectedIds.replace(

									" or id='"
											+ items.get(
											position)
											.get("idd")
											+ "'",
									"");
						}
						if (areAllSelected()) {
							all.setVisible(false);
							no.setVisible(true);
							allSelected = true;
						} else {
							all.setVisible(true);
							no.setVisible(false);

						}

					} else {
						// Both the array and the table are updated, so the background turns white
						// at once through notifyDataSetChanged and stays white after a reload.
						isClosed[position] = 1;
						database.execSQL("update " + tableName + " set isclose='"
								+ 1 + "' where id='"
								+ items.get(position).get("idd") + "'");
						adapter.notifyDataSetChanged();

						// The extras are the message, "bm" as the title, the int id and Noti_add
						// 0. The activity is started without a result, so coming back does not
						// reload this list.
						Intent intent = new Intent(Noti_Fragment.this,
								ST_Activity.class);
						intent.putExtra("message",
								(String) items.get(position).get("message"));

						intent.putExtra("title",
								(String) items.get(position).get("bm"));
						intent.putExtra("idd",
								((Integer) items.get(position).get("idd")).intValue());
						intent.putExtra("Noti_add", 0);

						startActivity(intent);
					}

				}
			});

			// Liking copies the row into notify_marked; unliking deletes it there by id. marked is
			// updated too, so rebinding shows the same state.
			holder.likeButton
					.setOnLikeListener(new OnLikeListener() {
						@Override
						public void liked(LikeButton likeButton) {

							marked[position] = 1;
							// The existence check stops a second insert of the same primary key
							// when liked fires again.
							Cursor c = database.rawQuery("select * from notify_marked where id ="
									+ items.get(position).get("idd")
									+ " ", null);

							if (c.getCount() == 0) {
								// The values are bound as arguments; date and time are not copied,
								// so those columns stay null in notify_marked.
								database.execSQL("INSERT INTO notify_marked(id,title,message,isclose,type,bm,ntype,url) values (?,?,?,?,?,?,?,?);",
										new Object[]{
												items.get(position).get("idd"),
												items.get(position).get("title"),
												items.get(position).get("message"),
												items.get(position).get("isclose"),
												items.get(position).get("msgType"),
												items.get(position).get("bm"),
												items.get(position).get("ntype"),
												items.get(position).get("urll")});
							}

							c.close();

							AppUtils.showToast(Noti_Fragment.this, "தகவல் சேமிக்கப்பட்டது");
						}

						@Override
						public void unLiked(LikeButton likeButton) {

							marked[position] = 0;

							database.execSQL("delete from notify_marked where id = '" + items.get(position).get("idd") + "'");
							AppUtils.showToast(Noti_Fragment.this, "தகவல் நீக்கப்பட்டது");

						}
					});

			// A long press enters select mode with only this row ticked, shows the delete and all
			// items, hides refresh, mark and search, and enables the up button.
			rowView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {

					final MenuItem delete = menu
							.findItem(R.id.action_delete);
					final MenuItem refresh = menu
							.findItem(R.id.action_refresh);
					final MenuItem all = menu
							.findItem(R.id.action_all);
					final MenuItem no = menu.findItem(R.id.action_no);
					final MenuItem mark = menu.findItem(R.id.action_mark);
					final MenuItem search = menu.findItem(R.id.action_search);

					delete.setVisible(true);
					all.setVisible(true);
					no.setVisible(false);
					refresh.setVisible(false);
					mark.setVisible(false);
					search.setVisible(false);
					getSupportActionBar().setDisplayHomeAsUpEnabled(true);
					getSupportActionBar().setHomeButtonEnabled(true);

					// Restarts the chain with the long-pressed row's id, matching selected[] which
					// ends up with only this row checked.
					selectedIds = " or id='" + items.get(position).get("idd") + "'";
					selectMode = true;
					singleSelect = true;
					allSelected = false;
					// The write also records selectedPosition; the array is replaced just below
					// anyway.
					selected[selectedPosition = position] = true;

					// selectMode and singleSelect are both true here, so only selectedPosition is
					// ticked; with 4 rows and position 2 the result is {false, false, true,
					// false}.
					if (selectMode) {
						selected = new boolean[items.size()];
						for (int i = 0; i < items.size(); i++) {
							if (singleSelect)
								selected[i] = selectedPosition == i;
							else
								selected[i] = allSelected;
						}
					} else
						selected = new boolean[items.size()];
					adapter.notifyDataSetChanged();
					// Returning true consumes the long press.
					return true;
				}
			});

			return rowView;
		}

		private class ViewHolder {
			TextView titleView;
			TextView timeView;
			TextView dateView;
			ImageView countImage;
			AppCompatCheckBox checkBox;
			LikeButton likeButton;
		}
	}

	/**
	 * Reloads when the result code is 1000, whatever the request code; action_mark starts
	 * Noti_Mark with request code 1000.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("=======requestCode : " + requestCode);
		System.out.println("=======resultCode : " + resultCode);

		if (resultCode == 1000) {
			loadNotifications();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Kept for the row listeners, the dialog and the key handler, which all toggle items
		// through findItem.
		this.menu = menu;

		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.toolbar, menu);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Does not reload, so changes made in ST_Activity or Noti_Search show only after a reload.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

			case KeyEvent.KEYCODE_BACK:

				// In select mode, Back leaves select mode and clears the selection instead of
				// closing the activity; the key is consumed in both cases.
				if (selectMode) {

					final MenuItem delete = menu
							.findItem(R.id.action_delete);
					final MenuItem refresh = menu
							.findItem(R.id.action_refresh);
					final MenuItem mark = menu.findItem(R.id.action_mark);
					final MenuItem search = menu.findItem(R.id.action_search);
					final MenuItem all = menu
							.findItem(R.id.action_all);
					final MenuItem no = menu.findItem(R.id.action_no);

					delete.setVisible(false);
					all.setVisible(false);
					no.setVisible(false);
					refresh.setVisible(true);
					mark.setVisible(true);
					search.setVisible(true);

					getSupportActionBar().setDisplayHomeAsUpEnabled(false);
					getSupportActionBar().setHomeButtonEnabled(false);

					selectedIds = "";
					selectMode = false;
					singleSelect = false;
					selectedPosition = 0;
					allSelected = false;
					// Every entry becomes false, so no row stays ticked after leaving select mode.
					selected = new boolean[items.size()];
					for (int i = 0; i < items.size(); i++)
						selected[i] = false;
					adapter.notifyDataSetChanged();

				} else {

					finish();

				}

				return true;

			default:
				return super.onKeyDown(keyCode, event);
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

			// Clears every tick but stays in select mode. The delete item stays visible, but with
			// an empty selectedIds it does nothing.
			case R.id.action_no:

				final MenuItem delete1 = menu
						.findItem(R.id.action_delete);
				final MenuItem refresh1 = menu
						.findItem(R.id.action_refresh);
				final MenuItem mark1 = menu.findItem(R.id.action_mark);
				final MenuItem search1 = menu.findItem(R.id.action_search);
				final MenuItem no1 = menu.findItem(R.id.action_no);
				final MenuItem all1 = menu
						.findItem(R.id.action_all);

				delete1.setVisible(true);
				all1.setVisible(true);
				no1.setVisible(false);
				search1.setVisible(false);
				refresh1.setVisible(false);
				mark1.setVisible(false);

				selectedIds = "";
				allSelected = false;
				selectMode = true;
				singleSelect = false;
				selected = new boolean[items.size()];

				for (int i = 0; i < items.size(); i++)
					selected[i] = false;
				adapter.notifyDataSetChanged();

				return true;

			// Builds the chain from every loaded id, for example ids {9, 7} give " or id='9' or
			// id='7'", and sets allSelected so that delete uses the delete-all dialog.
			case R.id.action_all:

				final MenuItem delete = menu
						.findItem(R.id.action_delete);
				final MenuItem refresh = menu
						.findItem(R.id.action_refresh);
				final MenuItem mark = menu.findItem(R.id.action_mark);
				final MenuItem search = menu.findItem(R.id.action_search);
				final MenuItem all = menu
						.findItem(R.id.action_all);
				final MenuItem no = menu.findItem(R.id.action_no);

				delete.setVisible(true);
				no.setVisible(true);
				all.setVisible(false);
				refresh.setVisible(false);
				search.setVisible(false);
				mark.setVisible(false);

				selectedIds = "";
				for (int i = 0; i < ids.length; i++) {
					selectedIds += " or id='" + ids[i] + "'";
				}
				selectMode = true;
				allSelected = true;
				singleSelect = false;
				selected = new boolean[items.size()];
				for (int i = 0; i < items.size(); i++)
					selected[i] = true;
				adapter.notifyDataSetChanged();

				return true;

			case R.id.action_delete:

				// Nothing happens with no selection. allSelected picks type 1, which removes every
				// row of the table, not only the chained ids.
				if (!selectedIds.equals("")) {
					if(allSelected){
						showDeleteDialog(selectedIds, 1);
					}else{
						showDeleteDialog(selectedIds, 0);
					}
				}

				return true;

			// Enters multi-select mode with no row tied to a long press; each entry of selected
			// takes allSelected's current value. Ignored when the last load found no rows.
			case R.id.action_refresh:

				if (emptyState == 0) {

					item.setVisible(false);
					MenuItem in = menu.findItem(R.id.action_delete);
					in.setVisible(true);
					in = menu.findItem(R.id.action_all);
					in.setVisible(true);
					in = menu.findItem(R.id.action_no);
					in.setVisible(false);
					in = menu.findItem(R.id.action_mark);
					in.setVisible(false);
					in = menu.findItem(R.id.action_search);
					in.setVisible(false);
					getSupportActionBar().setDisplayHomeAsUpEnabled(true);
					getSupportActionBar().setHomeButtonEnabled(true);
					selectedIds = "";
					selectMode = true;
					singleSelect = false;
					selectedPosition = 0;
					if (selectMode) {
						selected = new boolean[items.size()];
						for (int i = 0; i < items.size(); i++) {
							if (singleSelect)
								selected[i] = selectedPosition == i;
							else
								selected[i] = allSelected;
						}
					} else
						selected = new boolean[items.size()];
					adapter.notifyDataSetChanged();
				}

				return true;

			case R.id.action_mark:

				// Request code 1000 matches the check in onActivityResult, which reloads when the
				// result code is also 1000.
				startActivityForResult(new Intent(Noti_Fragment.this,
						Noti_Mark.class), 1000);

				return true;

			case R.id.action_search:

				Intent search_intent = new Intent(Noti_Fragment.this, Noti_Search.class);
				startActivity(search_intent);

				return true;

			// The up button does the same reset as Back in select mode: normal menu, no up arrow,
			// and selected rebuilt all false through the else branch, since selectMode is now
			// false.
			case android.R.id.home:

				final MenuItem delete2 = menu
						.findItem(R.id.action_delete);
				final MenuItem refresh2 = menu
						.findItem(R.id.action_refresh);
				final MenuItem search2 = menu.findItem(R.id.action_search);
				final MenuItem mark2 = menu.findItem(R.id.action_mark);
				final MenuItem all2 = menu
						.findItem(R.id.action_all);
				final MenuItem no2 = menu.findItem(R.id.action_no);

				delete2.setVisible(false);
				all2.setVisible(false);
				no2.setVisible(false);
				refresh2.setVisible(true);
				search2.setVisible(true);
				mark2.setVisible(true);
				getSupportActionBar().setDisplayHomeAsUpEnabled(false);
				getSupportActionBar().setHomeButtonEnabled(false);
				selectedIds = "";
				selectMode = false;
				singleSelect = false;
				selectedPosition = 0;
				allSelected = false;
				if (selectMode) {
					selected = new boolean[items.size()];
					for (int i = 0; i < items.size(); i++) {
						if (singleSelect)
							selected[i] = selectedPosition == i;
						else
							selected[i] = allSelected;
					}
				} else
					selected = new boolean[items.size()];
				adapter.notifyDataSetChanged();

				return true;

			default:
				return super.onOptionsItemSelected(item);

		}
	}

}

/*
 * Searches the notifications stored in the SQLite table noti_cal by the text in their bm column,
 * and lists the matches with a mark toggle, read and unread colouring, and open and delete
 * actions. Typing in the search box (fed by the in-app CustomKeyboard) fires the TextWatcher,
 * which calls searchNotifications. That method refills the static notifications list that
 * NotiAdapter wraps and then notifies the adapter. The last query is kept in dummyText and written
 * back into the box after a delete and in onResume, so the search runs again. Marked rows are
 * copied into notify_marked, keyed by the same id.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import like.LikeButton;
import like.OnLikeListener;

public class Noti_Search extends Activity {

    /**
     * Static, so the same list outlives any one activity instance; the adapter holds this exact
     * list object, so changing it and calling notifyDataSetChanged updates the screen.
     */
    public static List<NotiItem> notifications = new ArrayList<>();
    LinearLayout adLayout;
    AppCompatEditText searchBox;
    AppCompatButton backButton, clearButton;
    ListView listView;
    SQLiteDatabase db;
    TextView noDataText;
    CustomKeyboard keyboard;
    PrefsHelper prefs;
    String tableName = "noti_cal";
    private NotiAdapter adapter;
    /**
     * Last text seen by the TextWatcher, including an empty string; writing it back into the
     * search box makes the search run again.
     */
    String dummyText = "";

    // Hides the system keyboard so that only the in-app keyboard is shown
    public static void hideKeyboard(Activity activity) {
        // Uses the window token of the focused view to dismiss the system soft keyboard.
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
    }

    /**
     * Adds the banner to the container at once but makes the container visible only in onAdLoaded;
     * the other callbacks are empty, so a failed load changes nothing.
     */
    public void loadBannerAd(final LinearLayout bannerAdContainer) {

        AdView adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        bannerAdContainer.addView(adView);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                bannerAdContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

        };

        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();

        adView.loadAd(loadAdConfig);
    }

    /**
     * When i is 0, value is one record id and only that record is deleted; any other i clears all
     * of noti_cal. Only the single-record path also removes the id from notify_marked.
     */
    public void showDialog(final String value, final int i) {
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.nodate_dia);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        Button btnSet = (Button) dialog.findViewById(R.id.btnSet);
        Button btnClose = (Button) dialog.findViewById(R.id.btnok);
        TextView txt = (TextView) dialog.findViewById(R.id.head_txt);
        TextView text = (TextView) dialog.findViewById(R.id.editText1);
        btnSet.setText("ஆம்");
        btnClose.setText("இல்லை");
        txt.setVisibility(View.GONE);
        if (i == 0) {
            text.setText("இந்த பதிவை நீக்க வேண்டுமா?");
        } else {
            text.setText("அனைத்து அறிவிப்புகளையும் நீக்க வேண்டுமா?");
        }
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (i == 0) {
                    // The id is quoted as a string literal, and the same id is removed from both
                    // tables so no marked copy is left behind.
                    db.execSQL("delete from " + tableName + " where id = '" + value + "'");
                    db.execSQL("delete from notify_marked where id = '" + value + "'");
                } else {
                    db.execSQL("delete from " + tableName + " ");
                }
                // Setting the text fires onTextChanged, which runs the search again so deleted
                // rows leave the list; an empty query shows the prompt text instead.
                searchBox.setText(dummyText);
                // Moves the cursor to the end of the restored text.
                searchBox.setSelection(searchBox.getText().length());
                dialog.dismiss();
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Opens ST_Activity only for these combinations: type "s" with url bt, bi or n; type "st" with
     * any url; type "w" with url bt or bi. Every other combination does nothing. Before starting,
     * it stores Noti_id and Noti_add = 0 in prefs and also passes them as extras.
     */
    public void openNotification(String message, String header, String type, int id, String url) {

        if (type.equals("s")) {
            if (url.equals("bt") || url.equals("bi") || url.equals("n")) {
                prefs.putInt(this, "Noti_add", 0);
                Intent in = new Intent(this, ST_Activity.class);
                prefs.putInt(this, "Noti_id", id);
                in.putExtra("idd", id);
                in.putExtra("Noti_add", 0);
                in.putExtra("title", header);
                in.putExtra("message", message);
                startActivity(in);
            }
        } else if (type.equals("st")) {
            prefs.putInt(this, "Noti_add", 0);
            Intent in = new Intent(this, ST_Activity.class);
            prefs.putInt(this, "Noti_id", id);
            in.putExtra("idd", id);
            in.putExtra("Noti_add", 0);
            in.putExtra("title", header);
            in.putExtra("message", message);
            startActivity(in);
        } else if (type.equals("w")) {
            if (url.equals("bt") || url.equals("bi")) {
                prefs.putInt(this, "Noti_add", 0);
                Intent in = new Intent(this, ST_Activity.class);
                prefs.putInt(this, "Noti_id", id);
                in.putExtra("idd", id);
                in.putExtra("Noti_add", 0);
                in.putExtra("title", header);
                in.putExtra("message", message);
                startActivity(in);
            }
        }
    }


    public void searchNotifications(String name) {
        // Doubles single quotes so the text stays inside the SQL string literal, for example
        // O'Neil becomes O''Neil.
        String newname = name.replace("'", "''");
        // Substring match: the % on both sides finds the query anywhere in bm.
        Cursor c = db.rawQuery("select * from " + tableName + " where bm like '%" + newname + "%' ", null);
        if (c.getCount() != 0) {
            listView.setVisibility(View.VISIBLE);
            noDataText.setText("");
            // The list is cleared only when rows were found. With no match, the old items stay in
            // the list but the ListView is hidden.
            notifications.clear();
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToPosition(i);
                NotiItem t = new NotiItem();
                t.setId(c.getInt(c.getColumnIndex("id")));
                t.setTitle(c.getString(c.getColumnIndex("title")));
                t.setMessage(c.getString(c.getColumnIndex("message")));
                t.setType(c.getString(c.getColumnIndex("type")));
                t.setIsClose(c.getInt(c.getColumnIndex("isclose")));
                t.setBm(c.getString(c.getColumnIndex("bm")));
                t.setUrl(c.getString(c.getColumnIndex("url")));
                t.setNtype(c.getString(c.getColumnIndex("ntype")));
                // One extra query per row decides the marked flag: the row is marked if its id
                // exists in notify_marked.
                Cursor m = db.rawQuery("select * from notify_marked where id =" + c.getInt(c.getColumnIndex("id")) + " ", null);
                if (m.getCount() == 0) {
                    t.setMarked(0);
                } else {
                    t.setMarked(1);
                }
                m.close();
                notifications.add(t);
            }
            adapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
            noDataText.setText("தேடிய தகவல் இல்லை");
        }
        c.close();
    }

    /**
     * The first back press closes an open custom keyboard, and only a later press finishes the
     * activity; the back button below does the same.
     */
    @Override
    public void onBackPressed() {
        if (keyboard.isCustomKeyboardVisible()) {
            keyboard.hideCustomKeyboard();
        } else {
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_search);
        prefs = new PrefsHelper();
        // Every query and update on this screen uses this one private database.
        db = openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        keyboard = new CustomKeyboard(this, R.id.keyboardview, R.xml.hexkbd);
        // The custom keyboard is bound to the search box by view id before the box itself is
        // looked up.
        keyboard.registerEditText(R.id.clearable_edit);
        searchBox = findViewById(R.id.clearable_edit);
        backButton = findViewById(R.id.back_but);
        clearButton = findViewById(R.id.clr_but);
        noDataText = findViewById(R.id.no_data_txt);
        adLayout = findViewById(R.id.ads_lay);
        loadBannerAd(adLayout);
        listView = findViewById(R.id.list);
        // The adapter gets the static list itself, not a copy, which searchNotifications depends
        // on.
        adapter = new NotiAdapter(this, notifications);
        listView.setAdapter(adapter);
        // Hidden at start; onTextChanged shows it only while the box has text.
        clearButton.setVisibility(View.GONE);
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                dummyText = searchBox.getText().toString();
                // Any non-empty text runs a full query on every change. Clearing the box hides the
                // list and shows a prompt instead of searching.
                if (searchBox.getText().toString().length() >= 1) {
                    clearButton.setVisibility(View.VISIBLE);
                    searchNotifications(searchBox.getText().toString());
                } else {
                    noDataText.setText("தேவையான தகவல்களை தேடுங்கள்");
                    listView.setVisibility(View.GONE);
                    clearButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the system keyboard and registers the box again, so only the custom
                // keyboard serves the box.
                hideKeyboard(Noti_Search.this);
                keyboard.registerEditText(R.id.clearable_edit);
            }
        });

        // Turns off long-press on the box.
        searchBox.setLongClickable(false);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyboard.isCustomKeyboardVisible()) {
                    keyboard.hideCustomKeyboard();
                } else {
                    finish();
                }
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchBox.setText("");
                // Clearing the text also resets the custom keyboard: layoutState is set to 1 and
                // updateKeyboard is called.
                keyboard.layoutState = 1;
                keyboard.updateKeyboard();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Writing the last query back runs the search again, so row colours and marks changed
        // while another screen was open show up. On first start dummyText is "", which shows the
        // prompt.
        searchBox.setText(dummyText);
        searchBox.setSelection(searchBox.getText().length());
    }

    /**
     * Binds NotiItem entries to notify_item1 rows. Each row shows bm and a like toggle backed by
     * notify_marked, and its background colour comes from isclose.
     */
    public class NotiAdapter extends BaseAdapter {

        private Activity activity;
        private LayoutInflater inflater;
        private List<NotiItem> items;

        public NotiAdapter(Activity activity,

                           List<NotiItem> items) {
            this.activity = activity;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int location) {
            return items.get(location);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The inflater is fetched on the first getView call and reused afterwards.
            if (inflater == null)
                inflater = (LayoutInflater) activity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Recycled rows are reused, which is why the like state, listeners and background are
            // all set again on every bind.
            if (convertView == null)
                convertView = inflater.inflate(R.layout.notify_item1, null);

            TextView name = (TextView) convertView.findViewById(R.id.textView1);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.cunt);
            LikeButton likeButton = (LikeButton) convertView.findViewById(R.id.markk);
            RelativeLayout cnt = (RelativeLayout) convertView.findViewById(R.id.cunt1);
            final NotiItem s = items.get(position);

            if (s.getMarked() == 0) {
                likeButton.setLiked(false);
            } else {
                likeButton.setLiked(true);
            }

            // A new listener is attached on each bind so a recycled row acts on its current
            // position, not an old one.
            likeButton.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    NotiItem items_ = items.get(position);
                    items_.setMarked(1);
                    Cursor c = db.rawQuery("select * from notify_marked where id =" + items_.getId() + " ", null);
                    // Inserts only when the id is not already in notify_marked, so liking twice
                    // makes no duplicate; isclose is stored as '1'.
                    if (c.getCount() == 0) {
                        db.execSQL("INSERT INTO notify_marked(id,title,message,isclose,type,bm,ntype,url) values (?,?,?,'1',?,?,?,?);",
                                new Object[]{String.valueOf(items_.getId()), String.valueOf(items_.getTitle()), String.valueOf(items_.getMessage()),
                                        String.valueOf(items_.getType()), String.valueOf(items_.getBm()), String.valueOf(items_.getType()),
                                        String.valueOf(items_.getUrl())});
                    }
                    c.close();
                    AppUtils.showToast(Noti_Search.this, "தகவல் சேமிக்கப்பட்டது");
                }

                @Override
                public void unLiked(LikeButton likeButton) {
                    NotiItem items_ = items.get(position);
                    items_.setMarked(0);
                    // Unliking removes the marked copy and clears the in-memory flag, but the
                    // noti_cal row stays.
                    db.execSQL("delete from notify_marked where id = '" + items_.getId() + "'");
                    AppUtils.showToast(Noti_Search.this, "தகவல் நீக்கப்பட்டது");
                }
            });

            // The image and count views in this layout are never used on this screen.
            imageView.setVisibility(View.GONE);
            cnt.setVisibility(View.GONE);

            name.setText("" + s.getBm());

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final NotiItem item1 = items.get(position);
                    // Marks the record as opened before handing off. The row turns white the next
                    // time it is bound, for example when onResume runs the search again. Note that
                    // ntype is passed as the url argument.
                    db.execSQL("update noti_cal set isclose='1' where id='" + item1.getId() + "'");
                    openNotification(item1.getMessage(), item1.getBm(), item1.getType(), item1.getId(), item1.getNtype());
                }
            });

            convertView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    final NotiItem item1 = items.get(position);
                    // Asks for confirmation with i = 0, so only this record is deleted.
                    showDialog("" + item1.getId(), 0);
                    // Returning true means the long press is reported as consumed.
                    return true;
                }
            });

            // Rows with isclose 1 (already opened) are white; all others get the tinted
            // background.
            if (s.getIsClose() == 1) {
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else {
                convertView.setBackgroundColor(Color.parseColor("#B2DFDB"));
            }

            return convertView;
        }
    }
}

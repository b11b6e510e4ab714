/*
 * Lists the rows saved in the notify_marked table of the "myDB" SQLite database, with a numbered
 * badge and a bookmark toggle on each row. A static list is shared with the adapter;
 * loadNotifications clears it, refills it from the table and tells the adapter to redraw. onCreate
 * must run first because it opens the database, finds the views and attaches the adapter, and
 * onResume then loads the data. Unmarking a row or confirming a long-press delete removes the row
 * from the table. Tapping a row opens ST_Activity with that row's message.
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import like.LikeButton;
import like.OnLikeListener;

public class Noti_Mark extends AppCompatActivity {
    /**
     * This static list is the same object the adapter holds, so changes made here show up after
     * notifyDataSetChanged.
     */
    public static List<NotiItem> notifications = new ArrayList<NotiItem>();
    ListView listView;
    RelativeLayout emptyView;
    SQLiteDatabase database;
    LinearLayout adsLayout;
    private NotificationAdapter adapter;
    /**
     * Fixed at DEFAULT; its color index tints the number badges.
     */
    private ColorTheme displayMode = ColorTheme.DEFAULT;

    /**
     * The banner view is added at once, and its container is made visible only when an ad loads.
     */
    public void addBannerAd(final LinearLayout adsLay) {
        AdView adView = new AdView(Noti_Mark.this, "BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adsLay.addView(adView);
        AdListener bannerAdListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                adsLay.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(bannerAdListener).build());
    }

    /**
     * A full-screen Yes/No dialog. msg 0 asks whether to delete one entry, and any other value
     * asks whether to delete all notifications.
     */
    public void showConfirmDialog(final String id, final int msg) {
        final Dialog dialog = new Dialog(Noti_Mark.this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.nodate_dia);

        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        Button yes = (Button) dialog.findViewById(R.id.btnSet);
        Button no = (Button) dialog.findViewById(R.id.btnok);
        TextView ti = (TextView) dialog.findViewById(R.id.head_txt);
        TextView msgs = (TextView) dialog.findViewById(R.id.editText1);
        yes.setText("ஆம்");
        no.setText("இல்லை");
        ti.setVisibility(View.GONE);
        if (msg == 0) {
            msgs.setText("இந்த பதிவை நீக்க வேண்டுமா?");
        } else {
            msgs.setText("அனைத்து அறிவிப்புகளையும் நீக்க வேண்டுமா?");
        }

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only msg 0 runs a delete, by the given id. For any msg, Yes then reloads the
                // list from the table and closes the dialog.
                if (msg == 0) {
                    database.execSQL("delete from notify_marked where id = ?", new Object[]{id});
                }
                loadNotifications();
                dialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Rebuilds the shared list from every row in notify_marked. Each item is marked as 1 because
     * every row in this table is a saved one.
     */
    public void loadNotifications() {

        Cursor ccc = database.rawQuery("select * from notify_marked", null);
        if (ccc.getCount() != 0) {
            // The list is cleared only when rows exist; an empty table just switches to the empty
            // view and hides the ad area.
            notifications.clear();
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            for (int i = 0; i < ccc.getCount(); i++) {
                // moveToPosition(i) reads each row by index, so the result does not depend on
                // where the cursor stood before.
                ccc.moveToPosition(i);
                NotiItem item = new NotiItem();
                item.setId(ccc.getInt(ccc.getColumnIndex("id")));
                item.setTitle(ccc.getString(ccc.getColumnIndex("title")));
                item.setMessage(ccc.getString(ccc.getColumnIndex("message")));
                item.setType(ccc.getString(ccc.getColumnIndex("type")));
                item.setIsClose(ccc.getInt(ccc.getColumnIndex("isclose")));
                item.setBm(ccc.getString(ccc.getColumnIndex("bm")));
                item.setUrl(ccc.getString(ccc.getColumnIndex("url")));
                item.setNtype(ccc.getString(ccc.getColumnIndex("ntype")));
                item.setMarked(1);
                notifications.add(item);
            }
            adapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            adsLayout.setVisibility(View.GONE);
        }
        ccc.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti_mark);

        Toolbar toolbar = (Toolbar) findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);

        // The result code 1000 is set at the start, so the caller receives it however this screen
        // is closed.
        setResult(1000, new Intent());
        database = openOrCreateDatabase("myDB", SQLiteDatabase.OPEN_READWRITE, null);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("சேமிக்கப்பட்டவை");
            toolbar.setTitle("சேமிக்கப்பட்டவை");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        adsLayout = (LinearLayout) findViewById(R.id.ads_lay);
        // The banner is requested only if saved rows exist when the screen opens.
        Cursor ccc = database.rawQuery("select * from notify_marked", null);
        if (ccc.getCount() != 0) {
            addBannerAd(adsLayout);
        }
        ccc.close();
        emptyView = (RelativeLayout) findViewById(R.id.txtNoNotification);
        listView = (ListView) findViewById(R.id.listView1);
        // The adapter wraps the static list itself, not a copy, so loadNotifications can update it
        // in place.
        adapter = new NotificationAdapter(this, notifications);
        listView.setAdapter(adapter);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made while another screen, such as
        // ST_Activity, was in front.
        loadNotifications();
    }

    public class NotificationAdapter extends BaseAdapter {
        private Activity activity;
        private LayoutInflater inflater;
        private List<NotiItem> items;

        public NotificationAdapter(Activity activity, List<NotiItem> items) {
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
            // The row index is used as the id, not the database id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // The inflater is fetched the first time it is needed and then kept.
            if (inflater == null) {
                inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            // Recycled row views are reused, and every listener below is set again on each bind so
            // it captures the current position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.notify_item1, null);
            }
            TextView text = (TextView) convertView.findViewById(R.id.textView1);
            ImageView counter1 = (ImageView) convertView.findViewById(R.id.cunt);
            LikeButton markk = (LikeButton) convertView.findViewById(R.id.markk);

            NotiItem item = items.get(position);

            text.setText(""+item.getBm());

            // Rows from loadNotifications all have marked 1, so they start liked.
            if (item.getMarked() == 0) {
                markk.setLiked(false);
            } else {
                markk.setLiked(true);
            }
            markk.setOnLikeListener(new OnLikeListener() {
                @Override
                public void liked(LikeButton likeButton) {
                    NotiItem item = items.get(position);

                    // The insert runs only if the id is not already in the table, so toggling on
                    // again does not add a duplicate row.
                    Cursor ccc = database.rawQuery("select * from notify_marked where id =" + item.getId() + " ", null);
                    if (ccc.getCount() == 0) {
                        database.execSQL("INSERT INTO notify_marked(id,title,message,date,time,isclose,type,bm,ntype,url) values (?,?,?,?,?,?,?,?,?,?);",
                                new Object[]{"" + item.getId(), "" + item.getTitle(), "" + item.getMessage(), "" + item.getDate(), "" + item.getTime(), "" + item.getIsClose(), "" + item.getType(), "" + item.getBm(), "" + item.getNtype(), "" + item.getUrl()});
                    }
                    ccc.close();
                    AppUtils.showToast(Noti_Mark.this, "தகவல் சேமிக்கப்பட்டது");
                }

                @Override
                public void unLiked(LikeButton likeButton1) {
                    NotiItem item = items.get(position);
                    // The row is deleted from the table and removed from the list by position.
                    // Then the list is redrawn, and when it is empty the screen switches to the
                    // empty view and hides the ads.
                    database.execSQL("delete from notify_marked where id = '" + item.getId() + "'");
                    items.remove(position);
                    adapter.notifyDataSetChanged();
                    AppUtils.showToast(Noti_Mark.this, "தகவல் நீக்கப்பட்டது");
                    if (items.isEmpty()) {
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        adsLayout.setVisibility(View.GONE);
                    }
                }
            });
            int colorkey = displayMode.getColorIndex();
            // The badge shows the 1-based position, so the first row shows "1".
            String value = position+1+"";
            counter1.setImageDrawable(DrawableFactory.getInstance().createLetterDrawable(""+value, colorkey, 15));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotiItem item = items.get(position);
                    // The isclose flag is set in the noti_cal table, not in notify_marked, before
                    // the detail screen opens.
                    database.execSQL("update noti_cal set isclose='1' where id='" + item.getId() + "'");
                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent(Noti_Mark.this, ST_Activity.class);
                    intent.putExtra("message", item.getMessage());
                    // The "bm" field is sent as the title extra and is also the text shown in the
                    // row.
                    intent.putExtra("title", item.getBm());
                    intent.putExtra("idd", item.getId());
                    intent.putExtra("Noti_add", 0);
                    startActivity(intent);
                }
            });

            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    NotiItem item = items.get(position);
                    // A long press asks to delete just this entry (msg 0); after a Yes the list
                    // reloads from the table.
                    showConfirmDialog("" + item.getId(), 0);
                    // Returning true consumes the long press.
                    return true;
                }
            });

            convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));

            return convertView;
        }
    }

}

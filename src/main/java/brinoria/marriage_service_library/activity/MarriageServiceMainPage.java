/*
 * Activity that shows a three-column grid of marriage service categories and lets the user pick
 * one. onCreate zips three parallel arrays into MarriageServiceMenu objects and hands that list to
 * the nested RecyclerViewAdapter. When a cell is tapped with the network available, the chosen id
 * and name are written through the preference object held in the static Common holder, and
 * MarriageServiceActivityMain is started. onCreate must run first: it fills Common and mToolbar,
 * and both the click handler and theme_setup depend on them.
 */
package brinoria.marriage_service_library.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import brinoria.marriage_service_library.R;
import brinoria.marriage_service_library.java.MarriageServiceActivityMain;
import brinoria.marriage_service_library.model.MarriageServiceMenu;
import brinoria.marriage_service_library.support.MarriageServiceSharedPreference;
import brinoria.marriage_service_library.support.MarriageServiceUtils;

public final class MarriageServiceMainPage extends AppCompatActivity {

    private Toolbar mToolbar;
    private RecyclerView recyclerView;
    private RecyclerViewAdapter recyclerViewAdapter;
    /**
     * The three arrays are parallel, so index i of each forms one menu entry. The ids are not in
     * sorted order: index 3 pairs id "6" with the fourth name and serv_icon4.
     */
    private final String[] arrayId = {"1", "2", "3", "6", "5", "4"};
    private final String[] arrayName = {"மண்டபம்", "டெக்கரேஷன்", "போட்டோகிராபி", "கேட்டரிங்", "அழகு நிலையம்", "இசைக்குழு"};
    private final Integer[] arrayImage = {R.drawable.serv_icon1,
            R.drawable.serv_icon2,
            R.drawable.serv_icon3,
            R.drawable.serv_icon4,
            R.drawable.serv_icon10,
            R.drawable.serv_icon11};
    /**
     * onCreate appends to this list and passes the same reference to the adapter. Replacing it
     * through the setter afterwards does not change what the adapter already holds.
     */
    private ArrayList<MarriageServiceMenu> arrayListMarriageServiceMenus = new ArrayList<>();

    public MarriageServiceMainPage() {
    }

    public final String[] getArrayId() {
        return this.arrayId;
    }

    public final Integer[] getArrayImage() {
        return this.arrayImage;
    }

    public final ArrayList<MarriageServiceMenu> getArrayListMarriageServiceMenus() {
        return this.arrayListMarriageServiceMenus;
    }

    public final void setArrayListMarriageServiceMenus(ArrayList<MarriageServiceMenu> arrayListMarriageServiceMenus) {
        Intrinsics.checkNotNullParameter(arrayListMarriageServiceMenus, "<set-?>");
        this.arrayListMarriageServiceMenus = arrayListMarriageServiceMenus;
    }

    public final String[] getArrayName() {
        return this.arrayName;
    }

    public final Toolbar getMToolbar() {
        return this.mToolbar;
    }

    public final void setMToolbar(Toolbar mToolbar) {
        this.mToolbar = mToolbar;
    }

    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    public final void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public final RecyclerViewAdapter getRecyclerViewAdapter() {
        return this.recyclerViewAdapter;
    }

    public final void setRecyclerViewAdapter(RecyclerViewAdapter recyclerViewAdapter) {
        this.recyclerViewAdapter = recyclerViewAdapter;
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ms_layout_service_main);

        String summary;
        // A fresh preference object goes into the static Common holder on every onCreate. The
        // adapter's click handler reads it from there, so it has to be set before any cell can be
        // tapped.
        Common.INSTANCE.setMarriageServiceSharedPreference(new MarriageServiceSharedPreference());
        // The toolbar has to be installed as the support action bar before the getSupportActionBar
        // calls below. Otherwise they return null and checkNotNull throws.
        this.setSupportActionBar(this.mToolbar = this.findViewById(R.id.toolbar));
        ActionBar actionBar = this.getSupportActionBar();
        Intrinsics.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar = this.getSupportActionBar();
        Intrinsics.checkNotNull(actionBar);
        actionBar.setDisplayShowHomeEnabled(true);
        Toolbar toolbar = this.mToolbar;
        Intrinsics.checkNotNull(toolbar);
        MarriageServiceSharedPreference preference = Common.INSTANCE.getMarriageServiceSharedPreference();
        Intrinsics.checkNotNull(preference);
        // Both the toolbar and the action bar get the same stored "fess_title" text.
        toolbar.setTitle(preference.getString(this, "fess_title"));
        ActionBar titleBar = this.getSupportActionBar();
        Intrinsics.checkNotNull(titleBar);
        preference = Common.INSTANCE.getMarriageServiceSharedPreference();
        Intrinsics.checkNotNull(preference);
        titleBar.setTitle(preference.getString(this, "fess_title"));
        this.recyclerView = this.findViewById(R.id.recyclerView);
        RecyclerView list = this.recyclerView;
        Intrinsics.checkNotNull(list);
        // With a span count of 3, the six entries fill two rows.
        list.setLayoutManager(new GridLayoutManager(this, 3));
        int i = 0;

        // The loop count comes from arrayId only. arrayName and arrayImage must be at least as
        // long, or indexing them throws ArrayIndexOutOfBoundsException.
        for(int count = arrayId.length; i < count; ++i) {
            String line = "=== id : " + i + " : " + this.arrayId[i];
            System.out.println(line);
            line = "=== name : " + i + " : " + this.arrayName[i];
            System.out.println(line);
            line = "=== image : " + i + " : " + this.arrayImage[i].intValue();
            System.out.println(line);
            MarriageServiceMenu menu = new MarriageServiceMenu();
            menu.setId(this.arrayId[i]);
            menu.setName(this.arrayName[i]);
            menu.setImage(this.arrayImage[i]);
            this.arrayListMarriageServiceMenus.add(menu);
        }

        summary = "=== " + this.arrayListMarriageServiceMenus.size();
        System.out.println(summary);
        // The adapter reads from the list the loop just filled, so its item count is 6.
        this.recyclerViewAdapter = new RecyclerViewAdapter( this, this.arrayListMarriageServiceMenus);
        list = this.recyclerView;
        Intrinsics.checkNotNull(list);
        list.setAdapter(this.recyclerViewAdapter);
        // Colouring is done last because theme_setup dereferences mToolbar, which is assigned
        // above.
        this.theme_setup();
    }

    public boolean onOptionsItemSelected( MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The Up arrow goes through the same onBackPressed path as the hardware back key. The item
        // is still passed to super and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Must only run after onCreate has assigned mToolbar. Before that, checkNotNull throws a
     * NullPointerException.
     */
    public final void theme_setup() {
        Toolbar toolbar = this.mToolbar;
        Intrinsics.checkNotNull(toolbar);
        toolbar.setBackgroundColor(MarriageServiceUtils.get_color(this));
    }

    /**
     * Adapter over a caller-supplied list of menus, using a single view type and a single holder
     * class for every row.
     */
    public static final class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Never assigned, so this stays 0 and every position reports the same view type.
         */
        private int VIEW_TYPE_NO_DATA;
        private ArrayList<MarriageServiceMenu> arrayListAdapter;
        private Context activity;

        public RecyclerViewAdapter( Context context, ArrayList<MarriageServiceMenu> arrayList) {
            super();
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(arrayList, "arrayList");
            this.arrayListAdapter = arrayList;
            this.activity = context;
        }

        public int getItemCount() {
            return this.arrayListAdapter.size();
        }

        /**
         * Binds the name and icon of position i and attaches a click listener. The listener
         * captures i as it was at bind time and reads the list again when the click happens.
         */
        public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int i) {
            Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
            if (viewHolder instanceof DataViewHoldernew) {
                ((DataViewHoldernew)viewHolder).getTitle().setText(this.arrayListAdapter.get(i).getName());
                // getImage holds a drawable resource id, and Glide loads it from resources.
                // serv_icon1 is shown until the load finishes.
                Glide.with(this.activity).load(this.arrayListAdapter.get(i).getImage()).centerCrop().placeholder(R.drawable.serv_icon1).into(((DataViewHoldernew)viewHolder).getImage());
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    public final void onClick(View it) {
                        // With no network, only a toast is shown and nothing is stored or started.
                        if (!MarriageServiceUtils.isNetworkAvailable(RecyclerViewAdapter.this.activity)) {
                            MarriageServiceUtils.toast_center(RecyclerViewAdapter.this.activity, "இணையதள சேவையை சரிபார்க்கவும் ");
                        } else {
                            String s = "=== id : " + RecyclerViewAdapter.this.arrayListAdapter.get(i).getId();
                            System.out.println(s);
                            s = "=== name : " + RecyclerViewAdapter.this.arrayListAdapter.get(i).getName();
                            System.out.println(s);
                            MarriageServiceSharedPreference preference = Common.INSTANCE.getMarriageServiceSharedPreference();
                            Intrinsics.checkNotNull(preference);
                            // The menu id is stored under "user_service_type_name" and the name
                            // under "service_name". The "" + prefix turns each value into a
                            // String, so a null becomes the text "null". The Intent below carries
                            // no extras, so the selection reaches the next screen only through
                            // these stored values.
                            preference.putString(RecyclerViewAdapter.this.activity, "user_service_type_name", "" + RecyclerViewAdapter.this.arrayListAdapter.get(i).getId());
                            preference = Common.INSTANCE.getMarriageServiceSharedPreference();
                            Intrinsics.checkNotNull(preference);
                            preference.putString(RecyclerViewAdapter.this.activity, "service_name", "" + RecyclerViewAdapter.this.arrayListAdapter.get(i).getName());
                            Intent intent = new Intent( RecyclerViewAdapter.this.activity, MarriageServiceActivityMain.class);
                            RecyclerViewAdapter.this.activity.startActivity(intent);
                        }

                    }
                });
            }

        }

        /**
         * Ignores viewType and always inflates ms_layout_home_menu_list, which is why the
         * instanceof check in onBindViewHolder holds for every holder it creates.
         */
        public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View v = LayoutInflater.from(this.activity).inflate(R.layout.ms_layout_home_menu_list, parent, false);
            Intrinsics.checkNotNullExpressionValue(v, "LayoutInflater.from(acti\u2026menu_list, parent, false)");
            return new DataViewHoldernew( v);
        }

        public int getItemViewType(int position) {
            return this.VIEW_TYPE_NO_DATA;
        }

        public final class DataViewHoldernew extends RecyclerView.ViewHolder {
            private ImageView image;
            private TextView title;

            /**
             * Finds the image and title views once per inflated cell. checkNotNullExpressionValue
             * throws if the layout lacks either id.
             */
            public DataViewHoldernew( View view) {
                super(view);
                Intrinsics.checkNotNullParameter(view, "view");
                View v = this.itemView.findViewById(R.id.menu_image);
                Intrinsics.checkNotNullExpressionValue(v, "itemView.findViewById(R.id.menu_image)");
                this.image = (ImageView)v;
                v = this.itemView.findViewById(R.id.menu_title);
                Intrinsics.checkNotNullExpressionValue(v, "itemView.findViewById(R.id.menu_title)");
                this.title = (TextView)v;
            }

            public final ImageView getImage() {
                return this.image;
            }

            public final void setImage( ImageView image) {
                Intrinsics.checkNotNullParameter(image, "<set-?>");
                this.image = image;
            }

            public final TextView getTitle() {
                return this.title;
            }

            public final void setTitle( TextView title) {
                Intrinsics.checkNotNullParameter(title, "<set-?>");
                this.title = title;
            }
        }
    }

    /**
     * Process-wide holder for one preference object, shared between the activity and the adapter's
     * click listeners.
     */
    public static final class Common {

        public static final Common INSTANCE;
        /**
         * Static, so every activity instance sees the same value. It stays null until the first
         * onCreate sets it, and each later onCreate overwrites it.
         */
        private static MarriageServiceSharedPreference marriageServiceSharedPreference;

        private Common() {
        }

        public final MarriageServiceSharedPreference getMarriageServiceSharedPreference() {
            return marriageServiceSharedPreference;
        }

        public final void setMarriageServiceSharedPreference( MarriageServiceSharedPreference preference) {
            marriageServiceSharedPreference = preference;
        }

        static {
            // Created eagerly when the class loads, so INSTANCE is never null when it is read.
            INSTANCE = new MarriageServiceMainPage.Common();
        }
    }
}

/*
 * Routes an incoming link to one of the book screens. onCreate first makes sure the favourites
 * table exists. It then reads the link from the "data_uri" extra or the intent data, strips a
 * known host prefix, and removes a trailing "&close..." parameter, which may set isClosed. The
 * link is saved to prefs as "app_url". The remaining path is split on "&". With more than two
 * parts, the text after ".php?" is saved as "books_campaign" and the last part picks the book
 * view, the list or the main screen; otherwise the main screen opens. Each branch calls finish()
 * before starting the target.
 */
package brinoria.book.store.library.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import brinoria.book.store.library.core.prefs.PrefHelper;
import brinoria.book.store.library.core.utils.AppUtils;

public class BrinoriaBookStore_Main_Indexing3 extends AppCompatActivity {
    private PrefHelper prefs;
    int position;
    /**
     * Starts at 1 and drops to 0 only when the trailing close parameter contains a "0". At each
     * launch below except the list screen, 1 is sent as via_deeplink true and 0 as false.
     */
    int isClosed = 1;

    @Override
    protected void onCreate(Bundle saveinstanceState) {
        super.onCreate(saveinstanceState);
        prefs = new PrefHelper();

        AppUtils.initActivity(this);

        // The database and table are opened on every launch. "if not exists" makes the create a
        // no-op after the first run, so favourites survive.
        SQLiteDatabase database = openOrCreateDatabase("fav_db", MODE_PRIVATE, null);
        database.execSQL("create table if not exists " + "fav_table" + "(id integer primary key autoincrement,bookid text)");


        Bundle bn = getIntent().getExtras();
        String data = "";
        // The "data_uri" extra wins over the intent's data URI. If neither is present, data stays
        // "", the whole routing block is skipped and no screen is started.
        if (bn != null && bn.getString("data_uri") != null) {
            data = bn.getString("data_uri");
        } else if (getIntent().getData() != null) {
            data = getIntent().getData().toString();
        }
        if (!data.isEmpty()) {
            String datas = "";

            // Strip the link prefix to keep only the deep link path
            if (data.contains("https://www.")) {
                if (data.contains("/shelfhub/")) {
                    datas = data.replaceAll("https://www.shelfhub.example/shelfhub/", "");
                } else {
                    datas = data.replaceAll("https://www.shelfhub.example/", "");
                }
            } else if (data.contains("https://")) {
                datas = data.replaceAll("https://shelfhub.example/shelfhub/", "");
            } else {
                datas = data.replaceAll("shelfhub://shelfhub.example/", "");
            }

            Log.i("dragon_test", "Main_Index url : " + data);

            // A trailing "&close..." parameter decides whether the link opens as a deep link
            if (datas.contains("&close")) {
                String[] split = datas.split("\\&");
                // Both "close" and "0" must appear in the last part. So "close=0" sets isClosed to
                // 0 and "close=1" leaves it at 1, while "close=10" also sets 0 because it contains
                // a "0".
                if (split[split.length - 1].trim().contains("close") && split[split.length - 1].trim().contains("0")) {
                    isClosed = 0;
                }
                // The last part is used as a regex here as well. Removing it leaves datas without
                // the close parameter before the split below.
                datas = datas.replaceAll("\\&" + split[split.length - 1], "");

                Log.i("dragon_test", "Main_Index url : " + data.toString());

                // The full original link is stored, minus the close part, not the stripped path.
                // Later screens read it back from "app_url".
                prefs.putString(this, "app_url", data.toString().replaceAll("\\&" + split[split.length - 1], ""));

                Log.i("dragon_test", "Main_Index split url : " + prefs.getString(this, "app_url"));
            } else {
                prefs.putString(this, "app_url", data.toString());
            }

            Log.i("dragon_test", "datas url : " + datas);
            Log.i("dragon_test", "datas size : " + datas.length());

            if (!datas.isEmpty()) {
                String[] newdata = datas.split("\\&");
                Log.i("dragon_test", "newdata  : " + newdata.toString());
                Log.i("dragon_test", "newdata length : " + newdata.length);

                for (String val : newdata) {
                    Log.i("dragon_test", "newdata  : " + val);
                }

                // More than two parts means a routed link. For example,
                // "index.php?cid=5&id=12&single" splits into 3 parts; "index.php?cid=5" alone has
                // 1 and goes to the main screen.
                if (newdata.length > 2) {
                    // params1[1] is everything after ".php?", such as "cid=5&id=12&single". It is
                    // saved whole as the campaign string.
                    String[] params1 = datas.trim().split("\\.php\\?");

                    if (params1.length > 1) {
                        prefs.putString(BrinoriaBookStore_Main_Indexing3.this, "books_campaign", "" + params1[1]);
                    }

                    Log.i("almighty", "isClosed : " + isClosed);
                    Log.i("almighty", "position : " + position);

                    // The tests use contains, not equals, and run in order. A last part holding
                    // both "single" and "view_order" takes the first branch.
                    if (newdata[newdata.length - 1].contains("single")) {
                        Intent intent = new Intent(this, BrinoriaBookStore_Books_View.class);

                        boolean is_open = false;
                        if (isClosed == 1) {
                            is_open = true;
                        } else {
                            is_open = false;
                        }
                        intent.putExtra("via_deeplink", is_open);
                        // finish() only marks this activity to close, so the start call after it
                        // still runs from this context.
                        finish();
                        startActivityForResult(intent, 1001);
                    } else if (newdata[newdata.length - 1].contains("grid")) {
                        Intent intent = new Intent(this, BrinoriaBookStore_Books_list.class);
                        finish();
                        startActivity(intent);
                    } else if (newdata[newdata.length - 1].contains("view_order")) {
                        Intent intent = new Intent(this, BrinoriaBookStore_Books_View.class);

                        boolean is_open = false;
                        if (isClosed == 1) {
                            is_open = true;
                        } else {
                            is_open = false;
                        }
                        intent.putExtra("via_deeplink", is_open);
                        intent.putExtra("callFrom", "MainIndex");
                        finish();
                        startActivityForResult(intent, 1001);
                    } else {
                        Intent intent = new Intent(this, BrinoriaBookStore_MainBookActivity.class);
                        intent.putExtra("callFrom", "MainIndex");

                        boolean is_open = false;
                        if (isClosed == 1) {
                            is_open = true;
                        } else {
                            is_open = false;
                        }
                        intent.putExtra("via_deeplink", is_open);
                        // NEW_TASK with CLEAR_TOP reuses an existing main screen in the task and
                        // clears the activities above it, instead of stacking a new one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        finish();
                        startActivity(intent);
                    }

                } else {
                    // Two or fewer parts still open the main screen, with the same via_deeplink
                    // rule.
                    Intent intent = new Intent(this, BrinoriaBookStore_MainBookActivity.class);
                    intent.putExtra("callFrom", "MainIndex");

                    boolean is_open = false;
                    if (isClosed == 1) {
                        is_open = true;
                    } else {
                        is_open = false;
                    }

                    intent.putExtra("via_deeplink", is_open);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    finish();
                    startActivity(intent);
                }
            } else {
                // An empty path, for example when the link was exactly a stripped prefix, falls
                // back to the main screen.
                Intent intent = new Intent(this, BrinoriaBookStore_MainBookActivity.class);
                intent.putExtra("callFrom", "MainIndex");

                boolean is_open = false;
                if (isClosed == 1) {
                    is_open = true;
                } else {
                    is_open = false;
                }
                intent.putExtra("via_deeplink", is_open);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                finish();
                startActivity(intent);
            }
        }
    }

}

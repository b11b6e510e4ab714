/*
 * Before each test, creates noti_cal in the app's private myDB with two rows, then opens
 * Noti_Fragment. The tests drive the inbox through toolbar menu ids, confirmation dialogs and list
 * rows. They then check both the screen and the tables: opening a row closes it and starts
 * ST_Activity, deletes remove rows, and search finds rows and marks them into notify_marked. The
 * marked list unmarks them again.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.Screens;

/** The old inbox: Noti_Fragment lists myDB's noti_cal; Noti_Search finds and marks; Noti_Mark lists the marked. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest {

    /**
     * Kept open for the whole test so the helpers can query the same database the screens write
     * to.
     */
    SQLiteDatabase db;
    Activity inbox;

    /** Two saved notifications (nothing in the program writes noti_cal), then the inbox by its explicit intent. */
    @Before
    public void openInbox() {
        Context context = RuntimeEnvironment.getApplication();
        db = context.openOrCreateDatabase("myDB", Context.MODE_PRIVATE, null);
        // isclose is set to 0 on insert, and isshow defaults to 0.
        db.execSQL("CREATE TABLE noti_cal (id integer NOT NULL PRIMARY KEY AUTOINCREMENT,title VARCHAR,message VARCHAR,date VARCHAR,time VARCHAR,isclose INT(4),isshow INT(4) default 0,type VARCHAR,bm VARCHAR,ntype VARCHAR,url VARCHAR)");
        // Row 1 has a 24-hour time and row 2 a lower-case am time; the list is expected to show
        // them as "2:05 PM" and "9:30 AM".
        db.execSQL("INSERT INTO noti_cal(title,message,date,time,isclose,type,bm,ntype,url) values ('t1','m1','01-02-2024','14:05',0,'st','திருமண நாள்','n','')");
        db.execSQL("INSERT INTO noti_cal(title,message,date,time,isclose,type,bm,ntype,url) values ('t2','m2','02-02-2024','9:30am',0,'w','கல்யாண பொருத்தம்','n','')");
        // Started only after the rows exist, so the list loads both of them.
        inbox = Screens.start(new Intent(context, Noti_Fragment.class));
    }

    /**
     * Counts the rows a query matches and closes the cursor so it is not left open.
     */
    int count(String sql) {
        Cursor cursor = db.rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    void menu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.app_bar)).getMenu().performIdentifierAction(id, 0);
        Screens.settle();
    }

    void yes() {
        // Confirms the most recent dialog through its btnSet button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnSet).performClick();
        Screens.settle();
    }

    @Test
    public void listOpensAndDeletes() {
        String shown = Screens.text(inbox);
        assertTrue(shown, shown.contains("கல்யாண பொருத்தம்\n02-02-2024\n9:30 AM") && shown.contains("2:05 PM"));

        ListView list = inbox.findViewById(R.id.listView1);
        // Row id 2 is listed first, so child 1 is row id 1; tapping it starts ST_Activity with idd
        // 1 and sets that row's isclose to 1.
        list.getChildAt(1).performClick();
        Intent open = shadowOf(inbox).getNextStartedActivity();
        assertEquals(ST_Activity.class.getName(), open.getComponent().getClassName());
        assertEquals(1, open.getIntExtra("idd", 0));
        assertEquals(1, count("select * from noti_cal where id=1 and isclose=1"));

        // A long-click selects row id 2, and delete plus confirm removes it from the table and
        // from the adapter.
        list.getChildAt(0).performLongClick();
        menu(inbox, R.id.action_delete);
        yes();
        assertEquals(0, count("select * from noti_cal where id=2"));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void selectAllDeletesEveryRow() {
        // Refresh, then select all, delete and confirm must leave noti_cal empty and show the
        // empty-list text.
        menu(inbox, R.id.action_refresh);
        menu(inbox, R.id.action_all);
        menu(inbox, R.id.action_delete);
        yes();
        assertEquals(0, count("select * from noti_cal"));
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.txtNoNotification).getVisibility());
    }

    @Test
    public void searchTypesOnItsKeyboardMarksAndOpens() {
        menu(inbox, R.id.action_search);
        // The search action starts Noti_Search, which is followed one hop.
        Noti_Search search = (Noti_Search) Screens.follow(inbox, 1);
        // Focusing the field is what brings up the custom keyboard.
        search.findViewById(R.id.clearable_edit).requestFocus();
        assertTrue(search.keyboard.isCustomKeyboardVisible());

        // layoutState moves to 2 after the consonant and back to 1 after the vowel sign. Only row
        // 1's bm contains the typed pair, so one result is listed.
        search.keyboard.onKey('த', null);
        assertEquals(2, search.keyboard.layoutState);
        search.keyboard.onKey('ி', null);
        assertEquals(1, search.keyboard.layoutState);
        Screens.settle();
        ListView list = search.findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());

        View row = list.getChildAt(0);
        // Marking copies row id 1 into notify_marked and shows a toast.
        row.findViewById(R.id.markk).performClick();
        assertEquals(1, count("select * from notify_marked where id=1"));
        assertEquals("தகவல் சேமிக்கப்பட்டது", ShadowToast.getTextOfLatestToast());
        row.performClick();
        // Tapping the row opens the message with the row's message as the extra.
        assertEquals("m1", shadowOf(search).getNextStartedActivity().getStringExtra("message"));

        // Clearing empties the results and brings back the search prompt.
        search.findViewById(R.id.clr_but).performClick();
        assertEquals("தேவையான தகவல்களை தேடுங்கள்", ((TextView) search.findViewById(R.id.no_data_txt)).getText().toString());
    }

    /** Only types s, st and w open, s with url bt, bi or n and w with bt or bi (the url is the row's ntype). */
    @Test
    public void searchOpensOnlyTheTypesItKnows() {
        menu(inbox, R.id.action_search);
        Noti_Search search = (Noti_Search) Screens.follow(inbox, 1);
        // Neither the w type with url n nor the unknown type ins starts anything; the single null
        // check below covers both calls.
        search.openNotification("m2", "b2", "w", 2, "n");
        search.openNotification("m3", "b3", "ins", 3, "bt");
        assertNull(shadowOf(search).getNextStartedActivity());
        // Type s with url n opens and carries the row id as idd.
        search.openNotification("m1", "b1", "s", 1, "n");
        assertEquals(1, shadowOf(search).getNextStartedActivity().getIntExtra("idd", 0));
    }

    @Test
    public void markedListUnmarks() {
        // Puts row id 2 straight into notify_marked, so the marked list has exactly one entry.
        db.execSQL("INSERT INTO notify_marked(id,title,message,isclose,type,bm,ntype,url) values (2,'t2','m2',0,'w','கல்யாண பொருத்தம்','n','')");
        menu(inbox, R.id.action_mark);
        Activity marked = Screens.follow(inbox, 1);
        assertTrue(Screens.text(marked).contains("கல்யாண பொருத்தம்"));

        ListView list = marked.findViewById(R.id.listView1);
        // Tapping the row's mark button unmarks it, which leaves the table empty and shows the
        // empty-list text.
        list.getChildAt(0).findViewById(R.id.markk).performClick();
        assertEquals(0, count("select * from notify_marked"));
        assertEquals(View.VISIBLE, marked.findViewById(R.id.txtNoNotification).getVisibility());
    }
}

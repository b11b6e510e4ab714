/*
 * Reads the chosen star's labels and id from PrefsHelper and picks one of two queries by
 * radio_val. Each partner star row becomes one line of text in a plain list. The whole list is
 * built once in onCreate.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stars that match the star chosen on Star_porutham, best first. radio_val 1 means the chosen
 * star is the groom's, so the brides' stars are listed; 2 means it is the bride's.
 */
public class Star_porutham_list extends AppCompatActivity {

    PrefsHelper prefs;
    DbHelper dbHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_porutham_list);

        prefs = new PrefsHelper();
        dbHelper = new DbHelper(this);

        TextView starTitle = findViewById(R.id.star_title);
        // rasiii and starr hold the display labels, while the lookup uses rasi_id.
        starTitle.setText(prefs.getPref(this, "rasiii") + " - " + prefs.getPref(this, "starr"));

        // Any radio_val other than 2, including the unset 0, takes the groom branch, where
        // partners are joined through porutham.girl. Casting mark to an integer sorts "10" above
        // "9", which text order would put below it.
        String query = prefs.getInt(this, "radio_val") == 2
                ? "select rasi_star.rasi, rasi_star.star, porutham.mark from porutham join rasi_star on rasi_star.id = porutham.boy where porutham.girl = ? order by cast(porutham.mark as integer) desc"
                : "select rasi_star.rasi, rasi_star.star, porutham.mark from porutham join rasi_star on rasi_star.id = porutham.girl where porutham.boy = ? order by cast(porutham.mark as integer) desc";
        Cursor cursor = dbHelper.rawQuery(query, prefs.getPref(this, "rasi_id"));
        List<String> matches = new ArrayList<>();
        while (cursor.moveToNext()) {
            // Example: rasi A, star B and mark 8 give "A - B : 8/12".
            matches.add(cursor.getString(0) + " - " + cursor.getString(1) + " : " + cursor.getString(2) + "/12");
        }
        cursor.close();

        ListView starList = findViewById(R.id.star_list);
        starList.setAdapter(new ArrayAdapter<>(this, R.layout.spinitem, matches));
    }
}

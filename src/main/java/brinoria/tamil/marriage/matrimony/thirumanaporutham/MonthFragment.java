package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import androidx.fragment.app.Fragment;

/**
 * One month page of the marriage days and good times screens: the days of main_table for the
 * year and the month at position "poss" of the "month" list.
 */
public class MonthFragment extends Fragment {
    Cursor cursor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.month_fragment, container, false);
        ListView days_list = view.findViewById(R.id.days_list);
        Bundle b = getArguments();
        // The arguments must hold the "month" list, "poss" and "year". Without arguments, b is
        // null and this line throws.
        String month = b.getStringArrayList("month").get(b.getInt("poss"));
        // SimpleCursorAdapter needs a column named _id, hence the alias.
        cursor = new DbHelper(getContext()).rawQuery("SELECT id AS _id, date, day, details FROM main_table WHERE year = ? AND month = ?", b.getString("year"), month);
        days_list.setAdapter(new SimpleCursorAdapter(getContext(), R.layout.month_day_item, cursor,
                new String[]{"date", "day", "details"}, new int[]{R.id.date, R.id.day, R.id.details}, 0));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter reads the cursor while the list shows, so it is closed only with the view;
        // onCreateView opens a new one.
        cursor.close();
    }
}

package brinoria.matrimony_lib;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The porutham tables (rasi, star, rasi_star, porutham, porutham_telugu) that the porutham
 * screens read. The database is built on first use from the assets' matching.sql, one statement
 * a line.
 */
public class Matching_DataBaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "matching.db";
    private static final String DATA = "matching.sql";
    private final Context context;

    public Matching_DataBaseHelper(Context context) {
        // Version 1 with an empty onUpgrade, so a changed matching.sql reaches only installs that
        // have no matching.db yet; existing tables stay as they are.
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(DATA), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Each line must hold one whole statement. A statement split over lines fails in
                // execSQL, and a comment that does not start the line is run as SQL.
                if (!line.isEmpty() && !line.startsWith("--")) db.execSQL(line);
            }
        } catch (IOException e) {
            // Throwing here leaves the helper's create transaction uncommitted, so no half-filled
            // database is kept and the next open runs onCreate again.
            throw new IllegalStateException("cannot read " + DATA, e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Runs a query over the porutham tables. */
    public Cursor getQry(String query) {
        // The query text must already contain every value, since no arguments are bound. The
        // caller owns the returned cursor and must close it.
        return getReadableDatabase().rawQuery(query, null);
    }
}

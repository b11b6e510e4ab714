package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.Scanner;

/**
 * The offline database: main_table (marriage days and good times by year and month), rasi_star
 * (the stars) and porutham (the twelve-porutham result of a pair of stars). It is made on first use
 * from the statements of the asset thirumana_porutham.sql.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "thirumana_porutham.db";
    private final Context context;

    public DbHelper(Context context) {
        // At version 1 with an empty onUpgrade, the asset is read only when the database file does
        // not exist yet. An edited asset therefore reaches only new installs or cleared data.
        super(context, DB_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Statements are split on ";\n". The file needs \n line endings, and no string literal may
        // hold a semicolon followed by a newline.
        try (Scanner statements = new Scanner(context.getAssets().open("thirumana_porutham.sql"), "UTF-8").useDelimiter(";\n")) {
            while (statements.hasNext()) {
                String statement = statements.next();
                // Blank pieces, such as the text after the last statement, are skipped.
                if (!statement.trim().isEmpty()) db.execSQL(statement);
            }
        } catch (IOException e) {
            // onCreate runs inside a transaction, so a failed read leaves no half-built tables and
            // the next open tries again.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor rawQuery(String query, String... args) {
        return getReadableDatabase().rawQuery(query, args);
    }
}

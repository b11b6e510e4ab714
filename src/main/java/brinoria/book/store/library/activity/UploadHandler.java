/*
 * Passes a finished wishlist upload to the UI thread, keeping the activity, the shared reply array
 * and the open fav_db database that UploadRunnable uses to clear the uploaded rows.
 */
package brinoria.book.store.library.activity;

import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class UploadHandler extends Handler {
    final BrinoriaBookStore_Main_otp activity;
    final String[] response;
    final SQLiteDatabase database;
    UploadHandler(BrinoriaBookStore_Main_otp brinoriaBookStoreMainOtp, Looper looper, String[] ss, SQLiteDatabase sqLiteDatabase){super(looper); activity = brinoriaBookStoreMainOtp;response = ss; database = sqLiteDatabase;}
    public void handleMessage(Message msg) {
        UploadRunnable uploadRunnable = new UploadRunnable(this);
        activity.runOnUiThread(uploadRunnable);
    }
}

package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import android.app.Activity;
import android.app.NotificationManager;
import android.os.Bundle;

/**
 * The Dismiss action of the ongoing notifications (NotificationHelper.Notification2): removes the
 * notification "noti_id" and closes at once.
 */
public class Notification_Close extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Without a noti_id extra, notification 0 is cancelled. The activity sets no layout and
        // finishes at once.
        notificationManager.cancel(getIntent().getIntExtra("noti_id", 0));
        finish();
    }
}

/*
 * Full-screen splash that opens TP_Activity after a 1.5-second wait and then finishes itself, so
 * back navigation does not return to it.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class Loading_Screen extends AppCompatActivity {

    Handler handler;
    Runnable r;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        handler = new Handler();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here stops TP_Activity from opening if the user leaves within the 1500 ms.
        // onResume then builds and posts a new runnable, so the full wait starts again.
        handler.removeCallbacks(r);
    }

    @Override
    protected void onResume() {
        super.onResume();
        r = new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(Loading_Screen.this, TP_Activity.class);
                startActivity(i);
                finish();
            }
        };

        handler.postDelayed(r, 1500);
    }
}

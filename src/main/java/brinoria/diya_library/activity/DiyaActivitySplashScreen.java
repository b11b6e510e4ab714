/*
 * Shows a logo picked from the stored USER_LANGUAGE preference for 1500 ms, then opens
 * DiyaMainPage with activity_from set to "home" and closes itself. onCreate chooses the drawable
 * and schedules the switch on the main looper. onDestroy removes that pending callback, so it
 * depends on onCreate having set handler and runnable.
 */
package brinoria.diya_library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import brinoria.diya_library.DiyaSharedPreference;
import brinoria.diya_library.R;

public class DiyaActivitySplashScreen extends AppCompatActivity {

    Handler handler;
    Runnable runnable;
    DiyaSharedPreference diyaSharedPreference=new DiyaSharedPreference();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diya_layout_splash_screen);
        ImageView image_logo=findViewById(R.id.image_logo);
        System.out.println("==== language : "+diyaSharedPreference.getString(this,"USER_LANGUAGE"));
        int img_res=R.drawable.diya_logo_english;
        // The stored value is trimmed before each comparison, so " 3" selects the same drawable as
        // "3". Any other value, including an empty one, keeps the English default set just above.
        if(diyaSharedPreference.getString(this,"USER_LANGUAGE").trim().equals("2")){
            img_res=R.drawable.diya_app_logo;
        }else if(diyaSharedPreference.getString(this,"USER_LANGUAGE").trim().equals("3")){
            img_res=R.drawable.diya_logo_telugu;
        }else if(diyaSharedPreference.getString(this,"USER_LANGUAGE").trim().equals("5")){
            img_res=R.drawable.diya_logo_kanada;
        }else if(diyaSharedPreference.getString(this,"USER_LANGUAGE").trim().equals("4")){
            img_res=R.drawable.diya_logo_hindi;
        }
        Glide.with(this).
                load("").
                placeholder(img_res).
                centerCrop().
                skipMemoryCache(false).
                diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).
                into(image_logo);

        // Bound to the main looper so the runnable runs on the UI thread, the same thread that
        // onCreate and onDestroy use.
        handler = new Handler(Looper.getMainLooper());
        runnable = new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(DiyaActivitySplashScreen.this,DiyaMainPage.class);
                intent.putExtra("activity_from", "home");
                startActivity(intent);
                // Finishing takes the splash off the back stack, so Back from the main page does
                // not return here.
                finish();
            }
        };
        handler.postDelayed(runnable, 1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If the splash is destroyed before 1500 ms, for example when the user backs out, this
        // cancels the delayed launch so the main page is not opened afterwards.
        handler.removeCallbacks(runnable);
    }
}

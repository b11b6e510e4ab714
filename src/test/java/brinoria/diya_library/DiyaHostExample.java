package brinoria.diya_library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import brinoria.diya_library.activity.DiyaActivitySplashScreen;

/**
 * The host app's part before the shop's entry: store the host's package and its meta-data language,
 * then start DiyaActivitySplashScreen.
 * Run: ./start.sh brinoria.diya_library.DiyaHostExample
 */
public class DiyaHostExample extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host's values must be stored before the splash screen starts.
        UseMe.insertValues(this);
        startActivity(new Intent(this, DiyaActivitySplashScreen.class));
        // Finishing means going back does not return to this screen.
        finish();
    }
}

package brinoria.matrimony_lib;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.FragmentActivity;

/**
 * The application of a host that names it in its manifest: it remembers the screen a list last
 * answered on, so a late answer can tell whether that screen is still there.
 */
public class MyApplication extends Application {

    private Activity currentActivity;

    public FragmentActivity getCurrentActivity() {
        // Null when nothing was set or the screen is a plain Activity, so callers must check
        // before using it.
        return currentActivity instanceof FragmentActivity ? (FragmentActivity) currentActivity : null;
    }

    public void setCurrentActivity(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }
}

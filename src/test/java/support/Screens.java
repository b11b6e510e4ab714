package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** Runs a screen as the host would: starts it, lets its pending and network work finish, follows the screens it starts. */
public final class Screens {
    private Screens() {
    }

    /**
     * Runs the main looper until nothing has been posted to it for a while (network answers arrive on
     * it); work delayed by up to two seconds (splash screens) is run too, by moving the clock on.
     */
    public static void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Waiting is capped at 15 seconds of wall-clock time. It ends once 700 ms pass with no
        // work run.
        long end = System.currentTimeMillis() + 15000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 700) {
            // Time until the next delayed task, measured on the looper's own clock.
            long wait = looper.getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
            if (!looper.isIdle()) {
                looper.idle();
                quietSince = System.currentTimeMillis();
            } else if (looper.getNextScheduledTaskTime().toMillis() > 0 && wait <= 2000) {
                looper.idleFor(Duration.ofMillis(Math.max(wait, 0)));
                quietSince = System.currentTimeMillis();
            }
            try {
                // Sleeping in real time lets background threads post their answers to the main
                // looper; quietSince resets only when work was run.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and settling stops early.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Starts the activity the intent names, through its whole life up to resumed, and settles. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            // The intent must name a component; an unknown class name becomes an unchecked
            // exception.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() runs create, start, postCreate, resume and visible.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts each screen that the given one hands over to, in turn, and returns the last (at most `hops` hand-overs). */
    public static Activity follow(Activity activity, int hops) {
        for (int i = 0; i < hops; i++) {
            // getNextStartedActivity consumes the recorded intent. An implicit intent, such as a
            // chooser, has no component and ends the walk.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            activity = start(next);
        }
        return activity;
    }

    /** The text of every shown TextView (buttons and fields included), one a line. */
    public static String text(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is invisible or gone is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) out.append(text).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Draws the screen into target/screens/NAME.png. */
    public static File png(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Before any layout the decor view measures 0, so 480 by 800 is used.
        int width = root.getWidth() > 0 ? root.getWidth() : 480;
        int height = root.getHeight() > 0 ? root.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // The path is relative to the working directory.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality argument.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}

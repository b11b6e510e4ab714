package start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stubs.StubServers;
import support.Screens;

/**
 * The start command (README): the stand-in servers up, then the manifest's launcher, or the activity
 * named by -Dstart.activity with the extras of -Dstart.extras ("key=value;key:int=5"), started under
 * Robolectric; the screens it hands over to are followed, and the one on top is printed and drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        StubServers.startAll();
        // the host starts the manifest's content providers; Picasso's is the one the screens need
        Robolectric.setupContentProvider(PicassoProvider.class);
        Context context = RuntimeEnvironment.getApplication();
        // Without -Dstart.activity the manifest's launcher is started.
        String name = System.getProperty("start.activity", "");
        Intent intent;
        if (name.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            // The package must declare a launcher activity; otherwise info is null.
            ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
            intent = main.setClassName(context, info.activityInfo.name);
        } else {
            intent = new Intent().setClassName(context, name);
        }
        String data = System.getProperty("start.data", "");
        // With -Dstart.data the intent becomes ACTION_VIEW with that data, even for the launcher,
        // replacing ACTION_MAIN.
        if (!data.isEmpty()) intent.setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse(data));
        // Split at the first '=' only, so a value may hold '='. Entries without one, like the
        // single empty entry when the property is unset, are skipped. "a=x;n:int=5" gives the
        // string a="x" and the int n=5.
        for (String extra : System.getProperty("start.extras", "").split(";")) {
            int eq = extra.indexOf('=');
            if (eq < 0) continue;
            String key = extra.substring(0, eq);
            String value = extra.substring(eq + 1);
            // The 4 characters of ":int" are dropped from the key; a value that is not a number
            // throws.
            if (key.endsWith(":int")) intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            else intent.putExtra(key, value);
        }
        // Up to five hand-overs are followed, such as a splash handing over to the main screen.
        Activity top = Screens.follow(Screens.start(intent), 5);
        // The file is named after the top activity, so a rerun overwrites target/screens/NAME.png.
        File png = Screens.png(top, top.getClass().getSimpleName());
        System.out.println("=== on top: " + top.getClass().getName());
        System.out.println(Screens.text(top));
        System.out.println("=== screen: " + png.getAbsolutePath());
    }
}

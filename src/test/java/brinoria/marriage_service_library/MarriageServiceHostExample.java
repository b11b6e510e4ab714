package brinoria.marriage_service_library;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import brinoria.marriage_service_library.activity.MarriageServiceMainPage;
import brinoria.marriage_service_library.support.MarriageServiceUtils;

/**
 * The host app's part before the wedding-services entry, as the library's README asks: store the
 * title and colour, then start MarriageServiceMainPage.
 * Run: ./start.sh brinoria.marriage_service_library.MarriageServiceHostExample
 */
public class MarriageServiceHostExample extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title and colour (a hex string) are stored before the library's main page is
        // started.
        MarriageServiceUtils.insertValues(this, "திருமண சேவைகள்", "#CC004C");
        startActivity(new Intent(this, MarriageServiceMainPage.class));
        // Finishing here means back from the library does not return to this empty host screen.
        finish();
    }
}

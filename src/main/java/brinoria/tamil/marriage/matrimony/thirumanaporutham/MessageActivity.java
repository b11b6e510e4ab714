/*
 * Reads both extras once, shows them, and reuses the same two strings when sharing, so the shared
 * text is exactly what is on screen. A missing extra reads as null.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a message handed over as the extras title and message (a shared pdf's text from
 * ShareIndex), and sends it on through the share sheet.
 */
public class MessageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        // Final so that the click listener below can capture the values.
        final String title = getIntent().getStringExtra("title");
        final String message = getIntent().getStringExtra("message");

        TextView titleView = (TextView) findViewById(R.id.message_title);
        TextView messageView = (TextView) findViewById(R.id.message_text);
        titleView.setText(title);
        messageView.setText(message);

        findViewById(R.id.message_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                // Plain text, so any app that accepts text can receive it. The title goes in as
                // the subject and the message as the body.
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_SUBJECT, title);
                share.putExtra(Intent.EXTRA_TEXT, message);
                // A chooser titled with the message title, so the user picks the target app on
                // every share.
                startActivity(Intent.createChooser(share, title));
            }
        });
    }
}

/*
 * Builds a one-screen summary of a stored marriage match and shares it as an image. onCreate fills
 * the groom and bride labels from PrefsHelper preferences. It looks up the match row in the
 * porutham table by the id saved under the "porutham" key, and turns that row's title column into
 * the score, the rating stars and twelve coloured cards. It then posts a task to main_lay that
 * draws the laid-out screen into a bitmap, writes it as a JPEG under external storage, opens the
 * system share chooser with that file, dismisses the AppUtils progress dialog and finishes the
 * activity, so the screen exists only long enough to be captured.
 */
package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class Date_Sahre_Activity extends AppCompatActivity {

    LinearLayout main_lay;
    PrefsHelper pHandler;
    DbHelper db_handler;
    /**
     * Flag string read from the title column of the match row, one character per porutham with '1'
     * meaning matched. It stays empty when no row is found, and it is right-padded with '0' to
     * twelve characters before the cards are filled.
     */
    String marks = "";
    /**
     * Sum of the digit characters of marks, shown as "score/12" and as the rating; for example
     * "101100000001" gives 4.
     */
    int score = 0;

    /**
     * The twelve title, icon and card views are index-aligned: slot n shows
     * AppUtils.poruthamNames[n-1] and the flag marks.charAt(n-1).
     */
    TextView porutham_tit1, porutham_tit2, porutham_tit3, porutham_tit4, porutham_tit5, porutham_tit6, porutham_tit7, porutham_tit8, porutham_tit9, porutham_tit10, porutham_tit11, porutham_tit12;
    ImageView validate_icon1, validate_icon2, validate_icon3, validate_icon4, validate_icon5, validate_icon6, validate_icon7, validate_icon8, validate_icon9, validate_icon10, validate_icon11, validate_icon12;
    CardView backk1,backk2,backk3,backk4,backk5,backk6,backk7,backk8,backk9,backk10,backk11,backk12;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_lay);
        db_handler = new DbHelper(this);
        main_lay = findViewById(R.id.main_lay);
        pHandler = new PrefsHelper();
        TextView gen_name = findViewById(R.id.gen_name);
        TextView ladi_name = findViewById(R.id.ladi_name);
        TextView gen_star = findViewById(R.id.gen_star);
        TextView ladi_satr = findViewById(R.id.ladi_satr);
        TextView mark = findViewById(R.id.mark);
        TextView value = findViewById(R.id.value);
        RatingBar ratee = findViewById(R.id.ratee);
         backk1 = findViewById(R.id.backk1);
         backk2 = findViewById(R.id.backk2);
         backk3 = findViewById(R.id.backk3);
         backk4 = findViewById(R.id.backk4);
         backk5 = findViewById(R.id.backk5);
         backk6 = findViewById(R.id.backk6);
         backk7 = findViewById(R.id.backk7);
         backk8 = findViewById(R.id.backk8);
         backk9 = findViewById(R.id.backk9);
         backk10 = findViewById(R.id.backk10);
         backk11 = findViewById(R.id.backk11);
         backk12 = findViewById(R.id.backk12);
         porutham_tit1 = findViewById(R.id.porutham_tit1);
         porutham_tit2 = findViewById(R.id.porutham_tit2);
         porutham_tit3 = findViewById(R.id.porutham_tit3);
         porutham_tit4 = findViewById(R.id.porutham_tit4);
         porutham_tit5 = findViewById(R.id.porutham_tit5);
         porutham_tit6 = findViewById(R.id.porutham_tit6);
         porutham_tit7 = findViewById(R.id.porutham_tit7);
         porutham_tit8 = findViewById(R.id.porutham_tit8);
         porutham_tit9 = findViewById(R.id.porutham_tit9);
         porutham_tit10 = findViewById(R.id.porutham_tit10);
         porutham_tit11 = findViewById(R.id.porutham_tit11);
         porutham_tit12 = findViewById(R.id.porutham_tit12);
         validate_icon1 = findViewById(R.id.validate_icon1);
         validate_icon2 = findViewById(R.id.validate_icon2);
         validate_icon3 = findViewById(R.id.validate_icon3);
         validate_icon4 = findViewById(R.id.validate_icon4);
         validate_icon5 = findViewById(R.id.validate_icon5);
         validate_icon6 = findViewById(R.id.validate_icon6);
         validate_icon7 = findViewById(R.id.validate_icon7);
         validate_icon8 = findViewById(R.id.validate_icon8);
         validate_icon9 = findViewById(R.id.validate_icon9);
         validate_icon10 = findViewById(R.id.validate_icon10);
         validate_icon11 = findViewById(R.id.validate_icon11);
         validate_icon12 = findViewById(R.id.validate_icon12);


        // The rating bar is display-only: swallow all touches
        ratee.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });


        // Each label joins a fixed Tamil prefix with the name stored under gen_name or ladi_name.
        // The star lines are formatted as "<rasi> - <star>" from the matching rasi and star keys.
        gen_name.setText("மணமகன் : " + pHandler.getPref(this, "gen_name"));
        ladi_name.setText("மணமகள் : " + pHandler.getPref(this, "ladi_name"));
        gen_star.setText(pHandler.getPref(this, "gen_rasi") + " - " + pHandler.getPref(this, "gen_star"));
        ladi_satr.setText(pHandler.getPref(this, "ladi_rasi") + " - " + pHandler.getPref(this, "ladi_star"));

        // Looks up the match by the id stored under the "porutham" preference key. If no row
        // matches, the else branch below applies.
        Cursor cursor2 = db_handler.rawQuery("select  mark,title from porutham where nid = '" + pHandler.getPref(this, "porutham") + "'");

        // Only the first matching row is read. Column 0 (mark) is shown in value after
        // AppUtils.convertDigits, and column 1 (title) becomes the flag string. With no row, value
        // shows the converted "0" and marks stays empty, which gives a score of 0.
        if (cursor2.getCount() != 0) {
            cursor2.moveToFirst();
            value.setText("" + AppUtils.convertDigits(cursor2.getString(0)));
            marks = "" + cursor2.getString(1);
        } else {
            value.setText("" + AppUtils.convertDigits("0"));
        }

        // Each character of marks is a 0/1 flag for one of the twelve poruthams
        score=0;
        // Each character is parsed as a decimal digit, so a non-digit character makes
        // Integer.parseInt throw NumberFormatException. Every character counts, including any past
        // the twelfth. Example: "110000000011" gives 1+1+1+1 = 4, shown as "4/12" and four rating
        // stars.
        for (int i = 0; i < marks.length(); i++) {
            score += Integer.parseInt(Character.toString(marks.charAt(i)));
        }
        mark.setText(score + "/12");
        ratee.setRating(score);


        while (marks.length() < 12) marks += "0";
        // Each pass fills one slot, with index i picking the title from AppUtils.poruthamNames[i].
        // A flag equal to 1 gets the thirumana_porutham_9 drawable on a dark green (#006400) card.
        // Any other digit (0, or 2 to 9) gets thirumana_porutham_8 on a red (#ff0000) card.
        for (int i = 0; i < 12; i++) {
            if (i == 0) {
                porutham_tit1.setText(AppUtils.poruthamNames[i]);
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validate_icon1.setImageResource(R.drawable.thirumana_porutham_9);
                    backk1.setCardBackgroundColor(Color.parseColor("#006400"));
                } else {
                    validate_icon1.setImageResource(R.drawable.thirumana_porutham_8);
                    backk1.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }
            } else if (i == 1) {
                porutham_tit2.setText(AppUtils.poruthamNames[i]);
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validate_icon2.setImageResource(R.drawable.thirumana_porutham_9);
                    backk2.setCardBackgroundColor(Color.parseColor("#006400"));
                } else {
                    validate_icon2.setImageResource(R.drawable.thirumana_porutham_8);
                    backk2.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }

            } else if (i == 2) {
                porutham_tit3.setText(AppUtils.poruthamNames[i]);
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validate_icon3.setImageResource(R.drawable.thirumana_porutham_9);
                    backk3.setCardBackgroundColor(Color.parseColor("#006400"));
                } else {
                    validate_icon3.setImageResource(R.drawable.thirumana_porutham_8);
                    backk3.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }
            } else if (i == 3) {
                porutham_tit4.setText(AppUtils.poruthamNames[i]);
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validate_icon4.setImageResource(R.drawable.thirumana_porutham_9);
                    backk4.setCardBackgroundColor(Color.parseColor("#006400"));
                } else {
                    validate_icon4.setImageResource(R.drawable.thirumana_porutham_8);
                    backk4.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }
            } else if (i == 4) {
                porutham_tit5.setText(AppUtils.poruthamNames[i]);
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validate_icon5.setImageResource(R.drawable.thirumana_porutham_9);
                    backk5.setCardBackgroundColor(Color.parseColor("#006400"));
                } else {
                    validate_icon5.setImageResource(R.drawable.thirumana_porutham_8);
                    backk5.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }
            } else if (i == 5) {
                porutham_tit6.setText(AppUtils.poruthamNames[i]);
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validate_icon6.setImageResource(R.drawable.thirumana_porutham_9);
                    backk6.setCardBackgroundColor(Color.parseColor("#006400"));
                } else {
                    validate_icon6.setImageResource(R.drawable.thirumana_porutham_8);
                    backk6.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }
            } else if (i == 6) {
                porutham_tit7.setText(AppUtils.poruthamNames[i]);
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validate_icon7.setImageResource(R.drawable.thirumana_porutham_9);
                    backk7.setCardBackgroundColor(Color.parseColor("#006400"));
                } else {
                    validate_icon7.setImageResource(R.drawable.thirumana_porutham_8);
                    backk7.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }
            } else if (i == 7) {
                porutham_tit8.setText(AppUtils.poruthamNames[i]);
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validate_icon8.setImageResource(R.drawable.thirumana_porutham_9);
                    backk8.setCardBackgroundColor(Color.parseColor("#006400"));
                } else {
                    validate_icon8.setImageResource(R.drawable.thirumana_porutham_8);
                    backk8.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }
            } else if (i == 8) {
                porutham_tit9.setText(AppUtils.poruthamNames[i]);
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validate_icon9.setImageResource(R.drawable.thirumana_porutham_9);
                    backk9.setCardBackgroundColor(Color.parseColor("#006400"));
                } else {
                    validate_icon9.setImageResource(R.drawable.thirumana_porutham_8);
                    backk9.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }
            } else if (i == 9) {
                porutham_tit10.setText(AppUtils.poruthamNames[i]);
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validate_icon10.setImageResource(R.drawable.thirumana_porutham_9);
                    backk10.setCardBackgroundColor(Color.parseColor("#006400"));
                } else {
                    validate_icon10.setImageResource(R.drawable.thirumana_porutham_8);
                    backk10.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }
            } else if (i == 10) {
                porutham_tit11.setText(AppUtils.poruthamNames[i]);
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validate_icon11.setImageResource(R.drawable.thirumana_porutham_9);
                    backk11.setCardBackgroundColor(Color.parseColor("#006400"));
                } else {
                    validate_icon11.setImageResource(R.drawable.thirumana_porutham_8);
                    backk11.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }
            } else if (i == 11) {
                porutham_tit12.setText(AppUtils.poruthamNames[i]);
                if (Integer.parseInt(Character.toString(marks.charAt(i))) == 1) {
                    validate_icon12.setImageResource(R.drawable.thirumana_porutham_9);
                    backk12.setCardBackgroundColor(Color.parseColor("#006400"));
                } else {
                    validate_icon12.setImageResource(R.drawable.thirumana_porutham_8);
                    backk12.setCardBackgroundColor(Color.parseColor("#ff0000"));
                }
            }
        }

        // The message is shown before the capture runs, and the posted task dismisses
        // AppUtils.progressDialog at its end whatever happens in the share step.
        AppUtils.makeMessage(this, "ஏற்றுகிறது. காத்திருக்கவும்  ...", false).show();
        // Render the laid-out result card to a JPEG and share it, then close
        main_lay.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Posting to main_lay lets onCreate return so the layout pass can give main_lay a
                // size. Bitmap.createBitmap throws IllegalArgumentException on a zero width or
                // height.
                Bitmap bit = Bitmap.createBitmap(main_lay.getWidth(), main_lay.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bit);

                // draw renders main_lay and its children in their current laid-out state, so the
                // names, colours, score and rating set above all appear in the image.
                main_lay.draw(canvas);
                String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
                OutputStream outStream = null;
                // The folder path is fixed; mkdirs creates any missing folders and does nothing if
                // they already exist.
                File folder = new File(extStorageDirectory + "/Acme/TP");
                folder.mkdirs();
                // Every share uses the same file name, so each capture replaces the previous
                // image.
                File file = new File(folder, "Image-TP" + ".jpg");

                // Removes an earlier capture so the new JPEG is written to a fresh file at the
                // same path.
                if (file.exists()) {
                    file.delete();
                    file = new File(folder, "Image-TP" + ".jpg");
                }

                try {
                    outStream = new FileOutputStream(file);

                    // Writes JPEG at quality 90. The stream is flushed and closed before the file
                    // is handed to another app, so the receiver reads the complete image.
                    bit.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
                    outStream.flush();
                    outStream.close();
                    Uri screenshotUri;
                    if (file.exists()) {
                        screenshotUri = Uri.fromFile(file);
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.setType("image/*");
                        sendIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "திருமண பொருத்தம்");
                        sendIntent.putExtra(Intent.EXTRA_TEXT, "திருமண பொருத்தம் அப்ளிகேஷன் வழியாக பகிரப்பட்டது. செயலியை தரவிறக்கம் செய்ய\n\n https://app.example/download");
                        startActivity(Intent.createChooser(sendIntent, "Share"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AppUtils.progressDialog.dismiss();
                // finish runs as soon as startActivity returns, so closing this screen does not
                // wait for the user to complete the share.
                finish();
            }
        }, 10);
    }
}

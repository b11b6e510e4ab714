package brinoria.tamil.marriage.matrimony.thirumanaporutham;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Helpers of the offline porutham screens: toasts, the installed-app check of the cross-promotion,
 * Tamil digits, the twelve porutham names and the shared "please wait" dialog.
 */
public class AppUtils {

    /** The twelve poruthams, in the order of the flag digits of the porutham table's title column. */
    public static final String[] poruthamNames = {"தினப்பொருத்தம்", "கணப்பொருத்தம்", "மகேந்திர பொருத்தம்", "ஸ்திரி தீர்க்கம்", "யோனிப் பொருத்தம்", "ராசி பொருத்தம் ", "ராசி அதிபதி பொருத்தம் ", "வசிய பொருத்தம் ", "ரச்சுப் பொருத்தம்", "வேதை  பொருத்தம்", "நாடிப் பொருத்தம்", "விருட்ச(மரம்) பொருத்தம்"};

    /** The dialog last made by makeMessage; its maker dismisses it here. */
    public static Dialog progressDialog;

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The check only asks the package manager for the package. NameNotFoundException is taken to
     * mean the app is not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Writes each digit 0-9 of the text as the Tamil digit ௦-௯; other characters stay. */
    public static String convertDigits(String text) {
        StringBuilder result = new StringBuilder();
        for (char c : text.toCharArray()) {
            // The Tamil digits ௦ to ௯ follow one another, so a digit's offset from '0' is added to
            // '௦'. For example, "2024" becomes "௨௦௨௪".
            result.append(c >= '0' && c <= '9' ? (char) ('௦' + (c - '0')) : c);
        }
        return result.toString();
    }

    /** A "please wait" dialog with the given message, kept in progressDialog; the caller shows it. */
    public static Dialog makeMessage(Activity activity, String message, boolean cancelable) {
        // Every call replaces progressDialog, so only the latest dialog can be reached through
        // this field.
        progressDialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar_MinWidth);
        progressDialog.setContentView(R.layout.progress_dialog);
        // With cancelable false, the back key does not close the dialog.
        progressDialog.setCancelable(cancelable);
        ((TextView) progressDialog.findViewById(R.id.progress_message)).setText(message);
        return progressDialog;
    }
}

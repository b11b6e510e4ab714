/*
 * Static helpers that drive the shop's screens as a shopper would, for the diya_library tests.
 * open starts the servers and a screen, tap and type act on views, and each tap settles so answers
 * can arrive. signIn chains the number and OTP screens, using the OTP the server stored for the
 * user. fillAddress fills and saves the address form, and shopperWithCart builds on both, then
 * adds each product from its product screen.
 */
package brinoria.diya_library;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import brinoria.diya_library.activity.DiyaProductView;
import brinoria.diya_library.register.DiyaActivityMobileVerify;
import stubs.ShopServer;
import stubs.StubServers;
import support.Screens;

/** What the shop's tests do as a shopper: open screens, type, tap, sign in. */
final class Shop {
    /**
     * No instances; every member is static.
     */
    private Shop() {
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts a screen of the shop with string extras given as name, value, name, value... */
    static Activity open(Class<? extends Activity> type, String... extras) {
        // Servers are started before every screen, so open works as a test's first call.
        StubServers.startAll();
        Intent intent = new Intent(app(), type);
        // Extras come in name, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // when the last name has no value.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Screens.start(intent);
    }

    /** The screen the given one started last (started in turn). */
    static Activity next(Activity activity) {
        Activity next = Screens.follow(activity, 1);
        // A follow that returns the same activity means nothing was started, and that case fails
        // here with the screen's name.
        if (next == activity) throw new AssertionError(activity.getClass().getSimpleName() + " started no screen");
        return next;
    }

    static void tap(View view) {
        view.performClick();
        Screens.settle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the row of a dialog's list whose text holds the given text. */
    static void pick(Dialog dialog, String text) {
        // Finds the first ListView in the dialog, searching depth first.
        ListView list = find(dialog.getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Builds each row fresh from the adapter, so rows off screen are searched too, and
            // matches on any text inside the row.
            View row = list.getAdapter().getView(i, null, list);
            if (textOf(row).contains(text)) {
                // Clicks with the position passed as both the position and the id.
                list.performItemClick(row, i, i);
                Screens.settle();
                return;
            }
        }
        // If no row holds the text, the test fails.
        throw new AssertionError("no row " + text);
    }

    static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        // Collects text depth first, each TextView's text followed by a newline, so a row's texts
        // read one per line.
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(textOf(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    static <T extends View> T find(View view, Class<T> type) {
        // Pre-order search: the view itself first, then its children in order; returns null when
        // nothing matches.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static ShopServer.User user(String mobile) {
        // The server's user for this mobile; an unknown number gives null, which fails later when
        // its otp is read.
        return ShopServer.INSTANCE.users.get(mobile);
    }

    /** Signs in through the mobile number and OTP screens; returns the screen the OTP check opens. */
    static Activity signIn(String mobile, String clickFrom) {
        Activity verify = open(DiyaActivityMobileVerify.class, "click_from", clickFrom);
        type(verify, R.id.edittext_mobile, mobile);
        ((CheckBox) verify.findViewById(R.id.checkboxTerms)).setChecked(true);
        ((CheckBox) verify.findViewById(R.id.checkboxPrivacy)).setChecked(true);
        tap(verify, R.id.card_send_otp);
        Activity otp = next(verify);
        enterOtp(otp, user(mobile).otp);
        // Returns the screen the verify tap started.
        return Screens.follow(otp, 1);
    }

    static void enterOtp(Activity otp, String code) {
        int[] boxes = {R.id.editTextOtp1, R.id.editTextOtp2, R.id.editTextOtp3, R.id.editTextOtp4};
        // The code must be at least four characters; each box gets one, in order, before the
        // verify tap.
        for (int i = 0; i < 4; i++) type(otp, boxes[i], code.substring(i, i + 1));
        tap(otp, R.id.card_verify);
    }

    /** Fills the address form and saves it; returns the screen it opens. */
    static Activity fillAddress(Activity form, String name) {
        type(form, R.id.editTextName, name);
        type(form, R.id.editTextMobile, "9000000001");
        type(form, R.id.editTextAddress, "12 Temple Street, Madurai");
        type(form, R.id.editTextPincode, "625001");
        // Tapping the spinner opens a dialog list, from which the state row is picked.
        tap(form, R.id.state_spinner);
        pick(dialog(), "Tamil Nadu");
        tap(form, R.id.card_add);
        return Screens.follow(form, 1);
    }

    /** A signed-in shopper with an address and the given products in the server cart. */
    static void shopperWithCart(String mobile, String... productIds) {
        // Signs in from my_account and saves an address under the name Meena, then adds the
        // products one by one in the order given.
        fillAddress(signIn(mobile, "my_account"), "Meena");
        for (String id : productIds) {
            Activity product = open(DiyaProductView.class, "product_id", id, "activity_from", "home");
            tap(product, R.id.text_addtocart);
        }
        // Runs what is left on the main looper's queue so the last add has finished before the
        // caller checks.
        shadowOf(app().getMainLooper()).idle();
    }
}

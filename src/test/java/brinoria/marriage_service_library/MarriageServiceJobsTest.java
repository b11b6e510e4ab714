/*
 * Robolectric tests of the wedding-services library, run end to end from
 * MarriageServiceHostExample. The host starts the grid of service types, and a tap on a tile opens
 * MarriageServiceActivityMain; each test then browses and filters, registers, adds or edits a
 * listing, pays for a plan, or meets a refusal. Servers start before each test, and
 * ServicesServer.INSTANCE records every request, so tests read back their parameters through
 * lastCall. The main screen is kept as an ActivityController, and back replays its lifecycle so
 * the screen shows what a closed child screen changed. Rows and dialogs are found by the Tamil
 * text they show.
 */
package brinoria.marriage_service_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import brinoria.marriage_service_library.fragment.MarriageServiceFragmentAdminView;
import brinoria.marriage_service_library.fragment.MarriageServiceFragmentUserView;
import brinoria.marriage_service_library.activity.MarriageServiceActivityPaymentUpi;
import brinoria.marriage_service_library.java.MarriageServiceActivityAdd;
import brinoria.marriage_service_library.java.MarriageServiceActivityMain;
import brinoria.marriage_service_library.java.MarriageServiceActivityNumberReg;
import brinoria.marriage_service_library.java.MarriageServiceActivityPayment;
import brinoria.marriage_service_library.java.MarriageServiceActivityPlan;
import brinoria.marriage_service_library.support.MarriageServiceSharedPreference;
import stubs.ServicesServer;
import stubs.StubServer;
import stubs.StubServers;
import support.Screens;

/** Each job of the wedding-services library, from the host's part and the entry grid, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarriageServiceJobsTest {

    @Before
    public void servers() {
        // This runs before every test, including those that open a screen directly without the
        // host.
        StubServers.startAll();
    }

    /** The host's part, the grid, a tap on one service type: its screen, built here so it can be paused and resumed. */
    private ActivityController<MarriageServiceActivityMain> open(int position) {
        // Screens.follow with 1 moves one launch past the host, which finishes after starting
        // MarriageServiceMainPage, so page is the grid of service types.
        Activity page = Screens.follow(Screens.start(new Intent(RuntimeEnvironment.getApplication(), MarriageServiceHostExample.class)), 1);
        ((RecyclerView) page.findViewById(R.id.recyclerView)).getChildAt(position).performClick();
        // The tile's intent is taken from the queue and built with Robolectric.buildActivity
        // rather than Screens.start, so the caller gets a controller that can drive the screen's
        // lifecycle.
        Intent next = shadowOf(page).getNextStartedActivity();
        ActivityController<MarriageServiceActivityMain> main = Robolectric.buildActivity(MarriageServiceActivityMain.class, next).setup();
        Screens.settle();
        return main;
    }

    /** Back on a screen after another one closed. */
    private static void back(ActivityController<?> controller) {
        // Runs the path of a screen that was covered and then uncovered, from pause through
        // resume, then settles so that work posted on resume finishes before the test checks
        // anything.
        controller.pause().stop().restart().start().resume();
        Screens.settle();
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first attached fragment of the given class; if none is attached the test
        // fails.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The row of a list that shows this text. */
    private static View row(RecyclerView list, String text) {
        // Only the list's attached child views are searched, so a row that is not laid out is not
        // found; returning null lets tests assert that a row is absent.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** The text shown in a view, one line per text view. */
    private static String text(View view) {
        // Hidden and gone views add nothing, so an item hidden inside a row drops out of its text;
        // each TextView ends with a newline, so "Inactive\nChoose Plan" means two text views, one
        // right after the other.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder out = new StringBuilder();
        // A view that is neither a TextView nor a ViewGroup gives an empty string.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * Returns the latest request with this action from ServicesServer's log, or null if there is
     * none.
     */
    private static StubServer.Request lastCall(String action) {
        StubServer.Request found = null;
        for (StubServer.Request call : ServicesServer.INSTANCE.calls) {
            if (call.get("action").equals(action)) found = call;
        }
        return found;
    }

    private static Activity started(Activity from) {
        // Takes the next intent recorded as started from from and starts it with Screens.start.
        return Screens.start(shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void browseFilterAndPreview() throws Exception {
        ActivityController<MarriageServiceActivityMain> controller = open(0);
        MarriageServiceActivityMain main = controller.get();
        // Opening a service type shows the அறிவிப்பு dialog; text_no closes it and browsing goes
        // on, while registerAsProvider taps text_yes instead.
        dialog("அறிவிப்பு").findViewById(R.id.text_no).performClick();

        RecyclerView list = fragment(main, MarriageServiceFragmentUserView.class).getRecyclerView();
        assertTrue(row(list, "ஸ்ரீ லட்சுமி மஹால்") != null && row(list, "மீனாட்சி திருமண மண்டபம்") != null);
        // The adapter's item count and the request's limit are joined and checked as "3 1".
        assertEquals("3 1", list.getAdapter().getItemCount() + " " + lastCall("get_mandapam_list").get("limit"));
        assertEquals(null, row(list, "கோவை பேலஸ்"));

        shadowOf(main).clickMenuItem(R.id.action_filter);
        Activity filter = started(main);
        filter.findViewById(R.id.district_spinner).performClick();
        Screens.settle();
        // pick returns the list in the district spinner's search dialog, and choosing item 1 gives
        // the district "2" in the request made after back.
        ListView districts = pick();
        districts.performItemClick(districts.getChildAt(1), 1, 1);
        filter.findViewById(R.id.card_apply).performClick();
        assertTrue(filter.isFinishing());
        // The filter screen has finished, so back resumes the main screen, which asks again with
        // the chosen district, and the other district's hall is gone from the list.
        back(controller);
        assertEquals("2", lastCall("get_mandapam_list").get("district"));
        assertEquals(null, row(list, "ஸ்ரீ லட்சுமி மஹால்"));

        row(list, "மீனாட்சி திருமண மண்டபம்").performClick();
        Activity preview = started(main);
        // The class runs in NATIVE graphics mode, so views are drawn for real when Screens.png
        // renders this screen.
        Screens.png(preview, "MarriageServiceActivityPreview");
        // Both contact numbers show as one line, joined by a comma and a space.
        assertTrue(Screens.text(preview).contains("9443300001, 9443300002"));
        preview.findViewById(R.id.imagePreview).performClick();
        Activity slider = started(preview);
        // The slider's counter reads "1 / 1", one picture in all.
        assertTrue(Screens.text(slider).contains("1 / 1"));
    }

    @Test
    public void registerAsProvider() {
        ActivityController<MarriageServiceActivityMain> controller = open(0);
        MarriageServiceActivityMain main = controller.get();
        dialog("அறிவிப்பு").findViewById(R.id.text_yes).performClick();
        Activity numberReg = started(main);
        ((EditText) numberReg.findViewById(R.id.editTextMobile)).setText("9123456780");
        numberReg.findViewById(R.id.card_send).performClick();
        Screens.settle();
        ((EditText) numberReg.findViewById(R.id.editTextOtp)).setText(ServicesServer.INSTANCE.otpFor("9123456780"));
        numberReg.findViewById(R.id.card_verify).performClick();
        Screens.settle();
        Activity userReg = started(numberReg);
        ((EditText) userReg.findViewById(R.id.editTextName)).setText("கண்ணன்");
        userReg.findViewById(R.id.district_spinner).performClick();
        Screens.settle();
        // District item 0 and, below, taluk item 1 are the choices that come back as district "1"
        // and city "12" in the registration request.
        pick().performItemClick(null, 0, 0);
        userReg.findViewById(R.id.taluk_spinner).performClick();
        Screens.settle();
        pick().performItemClick(null, 1, 1);
        userReg.findViewById(R.id.card_save).performClick();
        Screens.settle();
        assertTrue(userReg.isFinishing());
        StubServer.Request registration = lastCall("user_registration");
        assertEquals("9123456780 1 12", registration.get("mobile") + " " + registration.get("district") + " " + registration.get("city"));

        // Back on the main screen, the tab bar is visible with tab 1 selected, and the admin
        // fragment's adapter holds no listings.
        back(controller);
        assertEquals(View.VISIBLE, main.tabLayout.getVisibility());
        assertEquals(1, main.tabLayout.getSelectedTabPosition());
        assertEquals(0, fragment(main, MarriageServiceFragmentAdminView.class).recyclerViewAdapter.getItemCount());
    }

    /** A known number signs in (add-new, then the OTP the stand-in sent); the screen comes back on its own listings. */
    private static void signIn(ActivityController<MarriageServiceActivityMain> controller, String mobile) {
        shadowOf(controller.get()).clickMenuItem(R.id.action_add_new);
        Activity numberReg = started(controller.get());
        ((EditText) numberReg.findViewById(R.id.editTextMobile)).setText(mobile);
        numberReg.findViewById(R.id.card_send).performClick();
        Screens.settle();
        ((EditText) numberReg.findViewById(R.id.editTextOtp)).setText(ServicesServer.INSTANCE.otpFor(mobile));
        numberReg.findViewById(R.id.card_verify).performClick();
        Screens.settle();
        // The registration screen finishes right after the OTP for a known number, before the main
        // screen is brought back.
        assertTrue(numberReg.isFinishing());
        back(controller);
    }

    @Test
    public void addEditAndHideOwnListing() {
        // The add request further down carries st "3" for this tile.
        ActivityController<MarriageServiceActivityMain> controller = open(2);
        MarriageServiceActivityMain main = controller.get();
        signIn(controller, "9876543210");
        // The admin fragment's recyclerView field is read directly, not looked up by id.
        RecyclerView own = fragment(main, MarriageServiceFragmentAdminView.class).recyclerView;
        View paid = row(own, "முருகன் ஸ்டுடியோ");
        // A paid listing shows *Live and its upgrade card is gone.
        assertTrue(text(paid).contains("*Live") && paid.findViewById(R.id.card_upgrade).getVisibility() == View.GONE);

        shadowOf(main).clickMenuItem(R.id.action_add_new);
        Screens.settle();
        Activity add = started(main);
        ((EditText) add.findViewById(R.id.editTextOrgName)).setText("கண்மணி போட்டோஸ்");
        ((EditText) add.findViewById(R.id.editTextContactName)).setText("முருகன்");
        ((EditText) add.findViewById(R.id.editTextContactNumber1)).setText("9876543210");
        add.findViewById(R.id.district_spinner).performClick();
        Screens.settle();
        pick().performItemClick(null, 1, 1);
        add.findViewById(R.id.taluk_spinner).performClick();
        Screens.settle();
        pick().performItemClick(null, 0, 0);
        ((ViewGroup) ((ViewGroup) add.findViewById(R.id.flexboxLayoutCheckboxVila)).getChildAt(0)).getChildAt(0).performClick();
        add.findViewById(R.id.radioExperince2).performClick();
        add.findViewById(R.id.card_save).performClick();
        Screens.settle();
        StubServer.Request added = lastCall("add_service");
        // The add request traced: st 3 from the tile, userid 1 for the signed-in number, district
        // item 1 giving "2", taluk item 0 giving "21", the first event checkbox giving event_name
        // "1", and radioExperince2 giving experince "2".
        assertEquals("3 1 2 21 1 2", added.get("st") + " " + added.get("userid") + " " + added.get("district_id") + " " + added.get("city_id") + " " + added.get("event_name") + " " + added.get("experince"));

        // card_yes in the பதிவு செய்யப்பட்டது dialog opens the new listing's preview, whose
        // list_id extra the later update must reuse.
        dialog("பதிவு செய்யப்பட்டது").findViewById(R.id.card_yes).performClick();
        Activity preview = started(add);
        assertTrue(Screens.text(preview).contains("கண்மணி போட்டோஸ்"));
        preview.findViewById(R.id.card_edit).performClick();
        Activity edit = started(preview);
        EditText name = edit.findViewById(R.id.editTextOrgName);
        assertEquals("கண்மணி போட்டோஸ்", name.getText().toString());
        name.setText("கண்மணி ஸ்டுடியோ");
        edit.findViewById(R.id.card_save).performClick();
        Screens.settle();
        // Saving the edit sends update_service with the preview's list_id as its id, rather than a
        // second add.
        assertEquals(preview.getIntent().getStringExtra("list_id"), lastCall("update_service").get("id"));
        back(controller);
        assertTrue(text(own).contains("கண்மணி ஸ்டுடியோ"));

        View studio = row(own, "முருகன் ஸ்டுடியோ");
        // The hide switch asks first in the மறைக்க dialog, and confirming sends get_dnd with dnd
        // "0" and sid "4".
        studio.findViewById(R.id.switch_dnd).performClick();
        dialog("மறைக்க").findViewById(R.id.card_yes).performClick();
        Screens.settle();
        StubServer.Request dnd = lastCall("get_dnd");
        assertEquals("0 4", dnd.get("dnd") + " " + dnd.get("sid"));
        back(controller);
        // After the reload, the studio's row shows Hide.
        assertTrue(text(row(own, "முருகன் ஸ்டுடியோ")).contains("Hide"));
    }

    @Test
    public void choosePlanAndPayByUpi() throws Exception {
        // A GPay package is installed so that a UPI app is present, and the UPI intent below is
        // expected to target this package.
        PackageInfo gpay = new PackageInfo();
        gpay.packageName = "com.google.android.apps.nbu.paisa.user";
        gpay.applicationInfo = new ApplicationInfo();
        gpay.applicationInfo.packageName = gpay.packageName;
        gpay.applicationInfo.name = "GPay";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gpay);
        ActivityController<MarriageServiceActivityMain> controller = open(0);
        signIn(controller, "9876543210");
        RecyclerView own = fragment(controller.get(), MarriageServiceFragmentAdminView.class).recyclerView;
        // Both listings show Inactive, but only ஸ்ரீ லட்சுமி மஹால் follows it with Choose Plan;
        // this one's upgrade card is gone.
        View deactivated = row(own, "லட்சுமி மினி ஹால்");
        assertTrue(text(deactivated).contains("Inactive") && deactivated.findViewById(R.id.card_upgrade).getVisibility() == View.GONE);
        assertTrue(text(row(own, "ஸ்ரீ லட்சுமி மஹால்")).contains("Inactive\nChoose Plan"));
        row(own, "ஸ்ரீ லட்சுமி மஹால்").findViewById(R.id.card_upgrade).performClick();
        Screens.settle();
        Activity payment = started(controller.get());
        WebView web = payment.findViewById(R.id.web);
        // The page the web view loaded is fetched again with URL.openStream, and the first href
        // containing planid=1 is taken from its HTML.
        String plans = new String(new URL(shadowOf(web).getLastLoadedUrl()).openStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher link = Pattern.compile("href=\"([^\"]*planid=1[^\"]*)\"").matcher(plans);
        assertTrue(link.find());
        // Handing the link to the web view client's shouldOverrideUrlLoading acts like a tap on
        // it, and the screen answers with the PAY NOW dialog.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1));
        Screens.settle();
        ListView methods = dialog("PAY NOW").findViewById(R.id.payment_list);
        // Row 0's item_crd is clicked on a view built by getView, and then pay_crd pays.
        methods.getAdapter().getView(0, null, methods).findViewById(R.id.item_crd).performClick();
        dialog("PAY NOW").findViewById(R.id.pay_crd).performClick();
        Screens.settle();
        // The last recorded request is the order, and its userid, planid, sid and payment_type are
        // checked as one string.
        StubServer.Request order = ServicesServer.INSTANCE.calls.get(ServicesServer.INSTANCE.calls.size() - 1);
        assertEquals("1 1 1 upi_payment", order.get("userid") + " " + order.get("planid") + " " + order.get("sid") + " " + order.get("payment_type"));
        Intent upi = shadowOf(payment).getNextStartedActivityForResult().intent;
        // The UPI intent's pa and am parameters and its target package are joined and checked
        // together.
        assertEquals("merchant@examplebank 499 " + gpay.packageName, upi.getData().getQueryParameter("pa") + " " + upi.getData().getQueryParameter("am") + " " + upi.getPackage());

        // A SUCCESS reply makes the screen start a result screen carrying status TXN_SUCCESS, the
        // reply's txnId as TXNID, and the newest server order's ORDER_ID.
        shadowOf(payment).receiveResult(upi, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=T1&responseCode=00&Status=SUCCESS&txnRef=R1"));
        Intent result = shadowOf(payment).getNextStartedActivity();
        assertEquals("TXN_SUCCESS T1 " + ServicesServer.INSTANCE.orders.get(ServicesServer.INSTANCE.orders.size() - 1).get("ORDER_ID"),
                result.getStringExtra("status") + " " + result.getStringExtra("TXNID") + " " + result.getStringExtra("order_id"));
        Activity upiResult = Screens.start(result);
        assertFalse(upiResult.isFinishing());
        back(controller);
        // Back on the main screen, the listing still offers Choose Plan.
        assertTrue(text(row(own, "ஸ்ரீ லட்சுமி மஹால்")).contains("Choose Plan"));
    }

    @Test
    public void blockedProviderGetsTheWarningInsteadOfTheForm() {
        ActivityController<MarriageServiceActivityMain> controller = open(0);
        // For this number, add-new shows the முடக்கப்பட்டுள்ளது dialog and starts no screen.
        signIn(controller, "9000000002");
        shadowOf(controller.get()).clickMenuItem(R.id.action_add_new);
        Screens.settle();
        assertTrue(dialog("முடக்கப்பட்டுள்ளது").isShowing());
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void wrongOtpIsRefused() {
        Activity numberReg = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MarriageServiceActivityNumberReg.class));
        ((EditText) numberReg.findViewById(R.id.editTextMobile)).setText("9876543210");
        numberReg.findViewById(R.id.card_send).performClick();
        Screens.settle();
        ((EditText) numberReg.findViewById(R.id.editTextOtp)).setText("0000");
        numberReg.findViewById(R.id.card_verify).performClick();
        Screens.settle();
        assertEquals("Invalid OTP", ShadowToast.getTextOfLatestToast());
        // The refused screen stays open so that the OTP can be entered again.
        assertFalse(numberReg.isFinishing());
    }

    @Test
    public void incompleteFormIsNotSent() {
        // The screen is opened directly with only the service-type extra, and saving it empty must
        // show the பெயரை உள்ளிடவும் dialog and leave the call count unchanged.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarriageServiceActivityAdd.class).putExtra("user_service_type_name", "2");
        Activity add = Screens.start(intent);
        int calls = ServicesServer.INSTANCE.calls.size();
        add.findViewById(R.id.card_save).performClick();
        Screens.settle();
        assertTrue(dialog("பெயரை உள்ளிடவும்").isShowing());
        assertEquals(calls, ServicesServer.INSTANCE.calls.size());
    }

    @Test
    public void upiResultRules() {
        // The services.url system property holds the server base, and viewplan.php?st=1 is added
        // to it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MarriageServiceActivityPayment.class).putExtra("paymentUrl", System.getProperty("services.url") + "viewplan.php?st=1");
        Activity payment = Screens.start(intent);
        // Request code 10001 with RESULT_OK but no response extra still starts a screen, carrying
        // status TXN_FAILURE.
        shadowOf(payment).callOnActivityResult(10001, Activity.RESULT_OK, new Intent());
        assertEquals("TXN_FAILURE", shadowOf(payment).getNextStartedActivity().getStringExtra("status"));

        Intent elsewhere = new Intent(RuntimeEnvironment.getApplication(), MarriageServiceActivityPaymentUpi.class).putExtra("url", "https://elsewhere.example/callback");
        // A callback url on another host makes the UPI result screen finish as soon as it is
        // created.
        assertTrue(Screens.start(elsewhere).isFinishing());
    }

    @Test
    public void planPageOfTheServiceType() {
        // The stored service type "4" becomes st=4 in the plan URL that the web view loads.
        new MarriageServiceSharedPreference().putString(RuntimeEnvironment.getApplication(), "user_service_type_name", "4");
        Activity plan = Screens.start(new Intent(RuntimeEnvironment.getApplication(), MarriageServiceActivityPlan.class));
        assertEquals(System.getProperty("services.url") + "viewplan.php?st=4", shadowOf((WebView) plan.findViewById(R.id.web_lay)).getLastLoadedUrl());
    }

    @Test
    public void offlineTapStaysOnTheGrid() {
        Activity page = Screens.follow(Screens.start(new Intent(RuntimeEnvironment.getApplication(), MarriageServiceHostExample.class)), 1);
        ConnectivityManager connectivity = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, a tile tap starts nothing and shows the toast checked below.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ((RecyclerView) page.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertEquals(null, shadowOf(page).getNextStartedActivity());
        assertEquals("இணையதள சேவையை சரிபார்க்கவும் ", ShadowToast.getTextOfLatestToast());
    }

    /** The dialog now shown that holds this text. */
    private static Dialog dialog(String text) {
        // Looks through every dialog shown so far and returns the first one still showing whose
        // visible text contains text; dismissed dialogs stay in that list, hence the isShowing
        // check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && text(dialog.getWindow().getDecorView()).contains(text)) return dialog;
        }
        throw new AssertionError("no dialog shows " + text);
    }

    /** The list of the search dialog now shown. */
    private static ListView pick() {
        // Takes the latest dialog and returns the child at index 2 of its content's root layout,
        // which is where the search dialog keeps its list; a different layout order would break
        // this.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return (ListView) layout.getChildAt(2);
    }
}

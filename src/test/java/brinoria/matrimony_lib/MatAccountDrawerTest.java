/*
 * Drives the home screen's navigation drawer under Robolectric against stub servers, and every
 * test first signs in as user 101. The home activity is built lazily and shared by the drawer
 * helper and the tests. A drawer item is selected by calling onNavigationItemSelected directly,
 * and the test then reads what the activity started next. The payment test follows the plan page's
 * link into the pay dialog, then through a UPI app's result and through the gateway page, checking
 * what each step forwards. The other tests check the requests sent, the preferences stored and the
 * screens finished for feedback, language and the success page.
 */
package brinoria.matrimony_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import brinoria.matrimony_lib.Activity.Mat_Match_List_New;
import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import brinoria.matrimony_lib.Activity.Mat_Payment_Details;
import brinoria.matrimony_lib.Activity.Mat_Payment_Second;
import brinoria.matrimony_lib.Activity.Mat_Payment_Success;
import stubs.FeedbackServer;
import stubs.StubServer;
import stubs.StubServers;
import support.Screens;

/** From the home screen's drawer: plans and payment, history, feedback, language. */
@RunWith(RobolectricTestRunner.class)
public class MatAccountDrawerTest {

    private Context context;
    /**
     * Cached by home() so the drawer helper and the test act on one activity; JUnit makes a new
     * instance for each test, so it starts as null every time.
     */
    private Mat_Match_List_New home;

    @Before
    public void signIn() {
        // The stub servers are started before the sign-in and before any screen opens, so requests
        // made from here on get answers.
        StubServers.startAll();
        context = RuntimeEnvironment.getApplication();
        // Robolectric does not start content providers by itself, so Picasso's provider is set up
        // here to give image loading in the screens a context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Signs in as user id 101; the second argument is the gender value, as
        // MatListsBrowseTest's home helper passes it.
        MatListsHomeTest.signIn(context, "101", "1");
    }

    /** The home screen, reached through the entry, as a signed-in user opens it. */
    private Mat_Match_List_New home() {
        // Starts the entry activity and follows one step to the home screen of a signed-in user;
        // the cast fails the test if another screen comes up.
        if (home == null) home = (Mat_Match_List_New) Screens.follow(Screens.start(new Intent(context, Mat_Matrimony.class)), 1);
        return home;
    }

    private Intent drawer(int item) {
        // Selects the menu item directly rather than opening the drawer and tapping it.
        home().onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(item));
        Screens.settle();
        // Returns null when the item started no activity, as with feedback and language, which
        // only open dialogs.
        return shadowOf(home).getNextStartedActivity();
    }

    /** The chosen payment option of the pay dialog (Mat_Utils.Payment_dialog), then its pay button. */
    private static void pay(Dialog dialog, int option) {
        ListView options = dialog.findViewById(R.id.payment_list);
        // The adapter builds that row's view fresh and its card is clicked, which selects the
        // option just as a tap on the row would.
        options.getAdapter().getView(option, null, options).findViewById(R.id.item_crd).performClick();
        // The amount text acts as the pay button; with no option chosen the dialog stays open.
        dialog.findViewById(R.id.amount_txt).performClick();
    }

    @Test
    public void historyFromTheDrawer() {
        Intent history = drawer(R.id.nav_payment);
        assertEquals(Mat_Payment_Details.class.getName(), history.getComponent().getClassName());
        Activity page = Screens.start(history);
        // The history WebView loads the payment history page for uid 101.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.load_pay)).getLastLoadedUrl().contains("payhistory.php?uid=101"));
    }

    /** A plan paid by a UPI app that answers failure, then on the gateway's page, which reports failure: unpaid. */
    @Test
    public void failedPaymentsStayUnpaid() throws Exception {
        // A fake package is installed so the pay dialog has a UPI app to offer; the UPI intent
        // below must name this package.
        PackageInfo upiApp = new PackageInfo();
        upiApp.packageName = "com.phonepe.app";
        upiApp.applicationInfo = new ApplicationInfo();
        upiApp.applicationInfo.packageName = upiApp.packageName;
        upiApp.applicationInfo.nonLocalizedLabel = "PhonePe";
        shadowOf(context.getPackageManager()).installPackage(upiApp);
        Intent plans = drawer(R.id.nav_plan);
        assertEquals("0", plans.getStringExtra("what"));
        Activity planPage = Screens.start(plans);
        WebView web = planPage.findViewById(R.id.load_pay);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("plan/1/index.php?userid=101"));
        // The link's query carries plan, user, payee, order, amount, currency and callback values
        // that the later steps pass on.
        String link = Mat_Utils.INSTANCE.getPayment_URL_new() + "plan_id=2&userid=101&pa=wedsite@upi&pn=Wedsite&tr=ORD7&am=499&cu=INR&callback_url=https://wedsite.example/admin/PaytmKit/pgResponse.php";

        // The plan page's WebView client intercepts this link as if the page had navigated to it,
        // and opens the pay dialog instead of loading it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.amount_txt).performClick();
        assertTrue(dialog.isShowing()); // nothing chosen yet
        pay(dialog, 0);
        ShadowActivity.IntentForResult upi = shadowOf(planPage).getNextStartedActivityForResult();
        assertEquals("com.phonepe.app", upi.intent.getPackage());
        assertEquals("upi://pay?pa=wedsite%40upi&pn=Wedsite&tr=ORD7&am=499&cu=INR", upi.intent.getDataString());
        // The UPI app answers with txnId T9 and a FAILURE status; the plan page forwards this to
        // the callback address, with amount and order taken from the link, the transaction id
        // taken from the answer, and a TXN_FAILURE status at the end.
        shadowOf(planPage).receiveResult(upi.intent, Activity.RESULT_OK, new Intent().putExtra("response", "txnId=T9&Status=FAILURE"));
        Intent answer = shadowOf(planPage).getNextStartedActivity();
        assertEquals("https://wedsite.example/admin/PaytmKit/pgResponse.php", answer.getStringExtra("link"));
        assertTrue(answer.getStringExtra("data").startsWith("TXNAMOUNT=499&ORDERID=ORD7&TXNID=T9&"));
        assertTrue(answer.getStringExtra("data").endsWith("&STATUS=TXN_FAILURE"));

        // The same link is intercepted again to take the gateway route this time.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link);
        pay(ShadowDialog.getLatestDialog(), 2); // Net Banking: the gateway's page
        Activity gateway = Screens.follow(planPage, 1);
        assertEquals(Mat_Payment_Second.class, gateway.getClass());
        // The gateway screen loads the unchanged link in its own WebView.
        assertEquals(link, shadowOf((WebView) gateway.findViewById(R.id.load_pay)).getLastLoadedUrl());
        // Payment_status is reached through the object registered under the JavaScript name
        // Android and is called by reflection, as the gateway page's script would call it.
        Object page = shadowOf((WebView) gateway.findViewById(R.id.load_pay)).getJavascriptInterface("Android");
        Method status = page.getClass().getMethod("Payment_status", String.class, String.class);
        status.setAccessible(true);
        // A TXN_FAILURE status finishes only the gateway; the plan page stays open and the pay
        // preference remains empty.
        status.invoke(page, "TXN_FAILURE", "yes");
        assertTrue(gateway.isFinishing());
        assertFalse(planPage.isFinishing());
        assertEquals("", new Mat_SharedPreference().getString(context, "pay"));
    }

    /** A claimed free plan opens the success page (extra "paln_name"); OK goes back. */
    @Test
    public void successPageClosesOnOk() {
        // Opened directly; the extra key is spelled paln_name, as the success page reads it.
        Activity success = Screens.start(new Intent(context, Mat_Payment_Success.class).putExtra("paln_name", "Free plan"));
        assertTrue(Screens.text(success).contains("Free plan"));
        success.findViewById(R.id.btn_ok).performClick();
        assertTrue(success.isFinishing());
    }

    /** Feedback goes to the feedback site with the user's id; an empty one is not sent. */
    @Test
    public void feedbackFromTheDrawer() {
        drawer(R.id.nav_feedback);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The count before the clicks means only calls made by this test are checked; the click
        // with an empty box must add none.
        int sent = FeedbackServer.INSTANCE.calls.size();
        dialog.findViewById(R.id.txt_confirm).performClick();
        Screens.settle();
        assertEquals(sent, FeedbackServer.INSTANCE.calls.size());
        ((EditText) dialog.findViewById(R.id.about_your_self)).setText("Good matches");
        dialog.findViewById(R.id.txt_confirm).performClick();
        Screens.settle();
        StubServer.Request feedback = FeedbackServer.INSTANCE.calls.get(sent);
        // The sent text is the typed feedback, then a blank line, then the user id.
        assertTrue(feedback.get("feedback").startsWith("Good matches\n\nUser Id: 101"));
        assertFalse(dialog.isShowing());
    }

    /** The drawer's "Choose language": the given row (0 Tamil, 1 English), then OK. */
    private void chooseLanguage(int row) {
        drawer(R.id.nav_choose_lang);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView languages = dialog.getListView();
        // Clicking the freshly built row view selects that language in the dialog's list.
        languages.performItemClick(languages.getAdapter().getView(row, null, languages), row, row);
        // The dialog's OK is its negative button.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.settle();
    }

    /** The update check finds no update (nothing starts); the language switch keeps English and restarts home. */
    @Test
    public void languageSwitchRestartsHome() {
        // Reading the started queue here proves the update check started nothing, and it also
        // empties the queue, so the restart is the next intent found.
        assertNull(shadowOf(home()).getNextStartedActivity());
        chooseLanguage(1);
        assertEquals("en", new Mat_SharedPreference().getString(context, "mat_lang"));
        // Switching language finishes home and starts a new home activity in its place.
        assertTrue(home.isFinishing());
        assertEquals(Mat_Match_List_New.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** Tamil chosen: the restarted home screen shows the Tamil strings (values-ta/mat_strings.xml). */
    @Test
    public void tamilShowsOnHome() {
        chooseLanguage(0);
        assertEquals("ta", new Mat_SharedPreference().getString(context, "mat_lang"));
        // The restarted home is followed so the Tamil resources apply to a new activity.
        Activity tamil = Screens.follow(home, 1);
        String shown = Screens.text(tamil);
        assertTrue(shown, shown.contains("விருப்பம் உள்ளது\n") && shown.contains("பிடித்தது\n")); // the card's Interested and Favorite
    }
}

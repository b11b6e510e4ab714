/*
 * Robolectric tests with native graphics drive the registration pager of Mat_Registration_New step
 * by step; the first test writes a real PNG for the image picker. The helpers work on that pager:
 * step finds a page's fragment view, choose answers a field's list dialog, pick answers a
 * step-four field's in-layout list, and next presses continue and settles. The first test goes
 * from phone sign-in through all four steps to the upload, reopens the steps through My profile to
 * edit, and then finds the new profile in another user's sorted list. The second test edits seed
 * user 106 through the step-4 action. Both change the shared WedsiteServer singleton and remove
 * what they added at the end.
 */
package brinoria.matrimony_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import brinoria.matrimony_lib.Activity.Mat_Match_List_New;
import brinoria.matrimony_lib.Activity.Mat_Matrimony;
import brinoria.matrimony_lib.Activity.Mat_Registration_New;
import brinoria.matrimony_lib.Fragments.Mat_Extra_profile;
import stubs.StubServer;
import stubs.StubServers;
import stubs.WedsiteServer;
import support.Screens;

/** Registration steps one to four, the image picker, the register upload and edit mode. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MatRegistrationTest {

    @Before
    public void setUp() {
        StubServers.startAll();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** The view of the registration step at page (the pager's fragments are tagged "f" + page). */
    static View step(Activity register, int page) {
        // ViewPager2's FragmentStateAdapter tags each fragment "f" plus its item id, which by
        // default is the position; requireView throws if that fragment's view has not been
        // created.
        return ((FragmentActivity) register).getSupportFragmentManager().findFragmentByTag("f" + page).requireView();
    }

    /** Taps a choice field and picks the item at which from the list the server gave. */
    static void choose(View step, int field, int which) {
        step.findViewById(field).performClick();
        Screens.settle();
        // The field's list is taken to be the latest dialog, and which is passed as both the
        // position and the id, with no row view.
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        list.getListView().performItemClick(null, which, which);
    }

    /** Taps a field of step four and picks the item at which from the list its drawer shows. */
    static void pick(View step, int field, int which) {
        step.findViewById(field).performClick();
        Screens.settle();
        // Step four's choices are a ListView inside the step's own layout rather than a dialog, so
        // the row view and the item id come from its adapter.
        android.widget.ListView list = step.findViewById(R.id.list);
        list.performItemClick(list.getAdapter().getView(which, null, list), which, list.getAdapter().getItemId(which));
    }

    static void next(View step) {
        // Settling lets the step's save call and the pager move finish before the caller checks
        // viewPager.getCurrentItem().
        step.findViewById(R.id.buttonContinue).performClick();
        Screens.settle();
    }

    /**
     * Each later part reads what the earlier parts stored in the stub: the upload, the edit rows
     * and the other user's list.
     */
    @Test
    public void aNewUserRegistersInFourStepsWithAPhotoAndThenShowsInAnothersList() throws Exception {
        // The stub has no profile for this number, so after the OTP the flow lands on registration
        // rather than home.
        Activity otp = MatSignInTest.sendNumber(Screens.follow(MatSignInTest.entry(), 1), "9876501234");
        String id = new Mat_SharedPreference().getString(otp, "user_id");
        // The OTP the stub issued is looked up by the new user_id that the OTP screen saved in
        // preferences.
        Activity register = Screens.follow(MatSignInTest.typeOtp(otp, WedsiteServer.INSTANCE.otps.get(id)), 1);
        assertEquals(Mat_Registration_New.class, register.getClass());

        View one = step(register, 0);
        ((EditText) one.findViewById(R.id.edt_name)).setText("Meena");
        // Index 1 of the gender list is stored later as gender_id "2" and shown as "Female" in
        // edit mode.
        choose(one, R.id.gender, 1);
        one.findViewById(R.id.date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months count from zero, so 4 is May, giving 10 May 1996.
        date.updateDate(1996, 4, 10);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        choose(one, R.id.religion, 0);
        choose(one, R.id.caste, 1); // Pillai, from the server's caste lookup
        next(one);
        // viewPager is static, and item 1 shows that step one was accepted and the pager moved to
        // step two.
        assertEquals(1, Mat_Registration_New.viewPager.getCurrentItem());

        View two = step(register, 1);
        choose(two, R.id.country, 0);
        choose(two, R.id.city, 1);
        next(two);
        assertEquals(2, Mat_Registration_New.viewPager.getCurrentItem());

        View three = step(register, 2);
        // Takes the first item of each of step three's six lists; the first education item later
        // reads "B.E".
        for (int field : new int[] {R.id.education, R.id.employed, R.id.occupation, R.id.family_status, R.id.family_type, R.id.family_value}) {
            choose(three, field, 0);
        }
        next(three);
        assertEquals(3, Mat_Registration_New.viewPager.getCurrentItem());

        // step four: a photo through the image picker (its gallery answers with a picture file)
        View four = step(register, 3);
        four.findViewById(R.id.img_1).performClick();
        // The gallery entry of the chooser dialog starts the picker activity for a result, which
        // is recorded on the registration activity's shadow.
        ShadowDialog.getLatestDialog().findViewById(R.id.line_gallery).performClick();
        ShadowActivity shadow = shadowOf(register);
        ShadowActivity.IntentForResult pickerIntent = shadow.getNextStartedActivityForResult();
        // The picker is built from the recorded intent's component, so the test does not need to
        // import its class.
        Activity picker = Robolectric.buildActivity(Class.forName(pickerIntent.intent.getComponent().getClassName()).asSubclass(Activity.class), pickerIntent.intent).setup().get();
        // The file must exist before the picker receives its gallery result; the 300 by 500 bitmap
        // is an arbitrary size.
        File photo = new File(register.getCacheDir(), "gallery.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(300, 500, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        // Answers the picker's own gallery request with the file's URI, as if a gallery app had
        // returned it.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Passes the picker's result code and intent back to registration, completing the
        // two-level result chain.
        shadow.receiveResult(pickerIntent.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Screens.settle();
        // close_1 becomes visible only once slot one holds a photo.
        assertEquals(View.VISIBLE, four.findViewById(R.id.close_1).getVisibility());

        // The about text is filled in from the name typed in step one and the occupation chosen in
        // step three.
        assertTrue(((EditText) four.findViewById(R.id.about_your_self)).getText().toString().startsWith("Hi, This is Meena and I am working as a Engineer"));
        // a particular contact time with no time chosen is refused
        four.findViewById(R.id.perticular_time).performClick();
        four.findViewById(R.id.buttonContinue).performClick();
        assertEquals("Enter Contact, From time", ShadowToast.getTextOfLatestToast());
        pick(four, R.id.edttimeFrom, 0); // 06:00 AM
        pick(four, R.id.edttimeTo, 1); // 10:00 AM
        pick(four, R.id.marraige_urgency, 2); // No hurry
        ((EditText) four.findViewById(R.id.expct_info)).setText("A kind partner who likes music");
        // A valid step four opens a confirmation of gender, birth date and caste instead of
        // uploading at once.
        four.findViewById(R.id.buttonContinue).performClick();
        // the confirmation of gender, birth date and caste, then the upload
        assertEquals("Pillai", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pro_caste)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.buttonContinue).performClick();
        Screens.settle();
        // The activity finishing after settling shows that the upload succeeded and registration
        // closed.
        assertTrue(register.isFinishing());
        // The upload is read as the stub's last recorded call, so no other request can come
        // between it and this read.
        StubServer.Request upload = WedsiteServer.INSTANCE.calls.get(WedsiteServer.INSTANCE.calls.size() - 1);
        assertEquals("4", upload.get("step"));
        // photos[0] is the multipart part for the first photo slot, the one filled through the
        // picker.
        assertTrue(upload.files.containsKey("photos[0]"));
        JsonObject profile = WedsiteServer.INSTANCE.profiles.get(id);
        assertEquals("Meena", profile.get("name").getAsString());
        assertEquals("2", profile.get("gender_id").getAsString());
        // Step one's save sent caste id "2" for Pillai, the second item of the caste list.
        assertTrue(WedsiteServer.INSTANCE.calls.stream().anyMatch(c -> "1".equals(c.get("step")) && "2".equals(c.get("primary[caste]"))));

        // My profile refreshes her rows from the server (getiamge); its edit opens the steps with what she chose
        Mat_Match_List_New mine = (Mat_Match_List_New) Screens.follow(MatSignInTest.entry(), 1);
        // nav_camera opens My profile, and following it reaches that screen.
        mine.onNavigationItemSelected(mine.getNavigationView().getMenu().findItem(R.id.nav_camera));
        Activity myProfile = Screens.follow(mine, 1);
        // The edit menu item opens the registration steps in edit mode, reached by following one
        // activity.
        shadowOf(myProfile).clickMenuItem(R.id.action_edit);
        Activity edit = Screens.follow(myProfile, 1);
        assertEquals("Female", ((TextView) step(edit, 0).findViewById(R.id.gender)).getText().toString());
        assertEquals("Pillai", ((TextView) step(edit, 0).findViewById(R.id.caste)).getText().toString());
        // Each step is passed with next so that the following page exists before step() looks it
        // up.
        next(step(edit, 0));
        View place = step(edit, 1);
        assertEquals("India", ((TextView) place.findViewById(R.id.country)).getText().toString());
        // Index 2 of the city list is Coimbatore, which the other user's list shows later.
        choose(place, R.id.city, 2); // Madurai moves to Coimbatore
        next(place);
        assertEquals("B.E", ((TextView) step(edit, 2).findViewById(R.id.education)).getText().toString());
        next(step(edit, 2));
        // step four's answers come back from the server's rows
        View edited = step(edit, 3);
        assertEquals("No hurry", ((TextView) edited.findViewById(R.id.marraige_urgency)).getText().toString());
        assertEquals("A kind partner who likes music", ((TextView) edited.findViewById(R.id.expct_info)).getText().toString());
        assertEquals("06:00 AM", ((TextView) edited.findViewById(R.id.edttimeFrom)).getText().toString());

        // a groom who sorts his list newest first finds her on top
        MatListsHomeTest.signIn(register, "101", "1");
        Activity home = Screens.follow(MatSignInTest.entry(), 1);
        Mat_Extra_profile.sorting.performClick();
        Screens.settle();
        ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.line_added)).getChildAt(0).performClick();
        Screens.settle();
        String shown = Screens.text(home);
        // The card's code is TM followed by the user id the stub gave her.
        assertTrue(shown, shown.contains("Sort\nMeena\nTM" + id));
        // The card line is matched as shown, with the empty part between the two commas, and it
        // ends with the edited city.
        assertTrue(shown, shown.contains(" yrs, , Coimbatore"));
        // her full view opens, with no porutham for the rasi and star she never gave
        home.findViewById(R.id.next_page_one).performClick();
        Activity full = Screens.follow(home, 1);
        assertEquals("Meena", ProfilePagerTest.text(ProfilePagerTest.page(full), R.id.pro_name));
        // WedsiteServer.INSTANCE lives beyond this test, so leaving her profile would change the
        // counts other tests expect, such as "Matches (14)".
        WedsiteServer.INSTANCE.profiles.remove(id); // the other tests' lists are counted without her
    }

    @Test
    public void editingAProfileOpensTheSameStepsFilledInAndSavesTheEdit() {
        // This number signs in seed user 106, whose OTP the stub keeps under "106".
        Activity otp = MatSignInTest.sendNumber(Screens.follow(MatSignInTest.entry(), 1), "9876500106");
        MatSignInTest.typeOtp(otp, WedsiteServer.INSTANCE.otps.get("106"));
        // Caste preferences 2 and 3 are shown in step four as "Pillai, Chettiar" and are removed
        // at the end.
        WedsiteServer.INSTANCE.castePreferences.put("106", java.util.Set.of("2", "3"));
        // the link or notification action step-4 of a verified profile opens its last step to edit
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), Mat_Matrimony.class).putExtra("action", "step-4");
        // Two started activities are followed before the registration screen comes up.
        Activity register = Screens.follow(Screens.start(edit), 2);
        assertEquals(Mat_Registration_New.class, register.getClass());
        // step-N opens page N minus 1, so step-4 opens page 3, as step-3 opens page 2 in
        // MatListsHomeTest.
        assertEquals(3, Mat_Registration_New.viewPager.getCurrentItem());
        // a seed profile's choices come with their ids: step three saves unchanged
        Mat_Registration_New.viewPager.setCurrentItem(2, false);
        Screens.settle();
        next(step(register, 2));
        assertEquals(3, Mat_Registration_New.viewPager.getCurrentItem());
        // The last recorded call is step three's save, whose education id is the one the seed
        // profile came with.
        assertEquals("6", WedsiteServer.INSTANCE.calls.get(WedsiteServer.INSTANCE.calls.size() - 1).get("secondary[education]")); // B.Tech
        // Step one is filled in from the seed profile even though this flow opened at step four.
        assertEquals("Vignesh", ((EditText) step(register, 0).findViewById(R.id.edt_name)).getText().toString());
        View four = step(register, 3);
        EditText about = four.findViewById(R.id.about_your_self);
        assertEquals("Simple and honest.", about.getText().toString());
        assertEquals("Pillai, Chettiar", ((TextView) four.findViewById(R.id.other_caste)).getText().toString());
        about.setText("Simple, honest and cheerful.");
        // In edit mode, continue on step four saves directly with no confirmation dialog, and the
        // activity finishes.
        four.findViewById(R.id.buttonContinue).performClick();
        Screens.settle();
        assertTrue(register.isFinishing());
        JsonObject profile = WedsiteServer.INSTANCE.profiles.get("106");
        // The stub stores edit saves with step "edit" and keeps the new about text under aboutus.
        assertEquals("edit", profile.get("step").getAsString());
        assertEquals("Simple, honest and cheerful.", profile.get("aboutus").getAsString());
        // Removes the added preferences from the shared stub so that later tests see 106 as
        // seeded.
        WedsiteServer.INSTANCE.castePreferences.remove("106");
    }
}

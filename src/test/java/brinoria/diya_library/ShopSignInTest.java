/*
 * Robolectric tests of mobile sign-in. A number entered with both consent boxes ticked sends an
 * OTP, the OTP read from ShopServer's user record is entered, and USER_REG_STATUS becomes SUCCESS.
 * Started from the drawer's My Account item, the flow goes on to the address form and then
 * DiyaMyAccount. Opened with no where-from extra, the OTP screen finishes instead. A five-digit
 * number or a wrong OTP is refused and nothing is stored.
 */
package brinoria.diya_library;

import static brinoria.diya_library.Shop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import androidx.core.view.GravityCompat;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import brinoria.diya_library.activity.DiyaMainPage;
import brinoria.diya_library.activity.DiyaMyAccount;
import brinoria.diya_library.register.DiyaActivityMobileVerify;
import brinoria.diya_library.register.DiyaActivityOtpVerify;
import brinoria.diya_library.register.DiyaActivityUserReg;
import stubs.ShopServer;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class ShopSignInTest {

    @Test
    public void myAccountSignsInWithMobileAndOtpThenTakesTheAddress() {
        Activity home = open(DiyaMainPage.class, "activity_from", "home");
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_my_account, 0);
        Activity verify = next(home);
        assertEquals(DiyaActivityMobileVerify.class, verify.getClass());
        // Both consent boxes are set by setChecked rather than clicked, before Send OTP is tapped.
        type(verify, R.id.edittext_mobile, "9876500001");
        ((CheckBox) verify.findViewById(R.id.checkboxTerms)).setChecked(true);
        ((CheckBox) verify.findViewById(R.id.checkboxPrivacy)).setChecked(true);
        tap(verify, R.id.card_send_otp);

        Activity otp = next(verify);
        assertEquals(DiyaActivityOtpVerify.class, otp.getClass());
        // The code comes from the server's record for this number, so the test does not depend on
        // a fixed OTP.
        enterOtp(otp, user("9876500001").otp);
        Activity form = next(otp);
        assertEquals(DiyaActivityUserReg.class, form.getClass());
        // SUCCESS is already stored by the time the address form opens.
        assertEquals("SUCCESS", new DiyaSharedPreference().getString(form, "USER_REG_STATUS"));

        // fillAddress submits the form for "Meena"; the account screen then shows the state and
        // pincode, and the server keeps the street line.
        Activity account = fillAddress(form, "Meena");
        assertEquals(DiyaMyAccount.class, account.getClass());
        String shown = Screens.text(account);
        assertTrue(shown, shown.contains("Meena") && shown.contains("State : Tamil Nadu") && shown.contains("Pincode : 625001"));
        assertEquals("12 Temple Street, Madurai", user("9876500001").address);
    }

    @Test
    public void theMobileScreenOpenedWithoutWhereFromStillSignsIn() {
        Activity verify = open(DiyaActivityMobileVerify.class);
        type(verify, R.id.edittext_mobile, "9876500003");
        ((CheckBox) verify.findViewById(R.id.checkboxTerms)).setChecked(true);
        ((CheckBox) verify.findViewById(R.id.checkboxPrivacy)).setChecked(true);
        tap(verify, R.id.card_send_otp);

        Activity otp = next(verify);
        assertEquals(DiyaActivityOtpVerify.class, otp.getClass());
        enterOtp(otp, user("9876500003").otp);
        assertEquals("SUCCESS", new DiyaSharedPreference().getString(otp, "USER_REG_STATUS"));
        // With no click_from extra, the OTP screen finishes after storing SUCCESS.
        assertTrue(otp.isFinishing());
    }

    @Test
    public void aShortNumberOrAWrongOtpDoesNotSignIn() {
        Activity verify = open(DiyaActivityMobileVerify.class, "click_from", "my_order");
        type(verify, R.id.edittext_mobile, "98765");
        ((CheckBox) verify.findViewById(R.id.checkboxTerms)).setChecked(true);
        ((CheckBox) verify.findViewById(R.id.checkboxPrivacy)).setChecked(true);
        // The call count is taken before the tap, because a refused number must add no server
        // request.
        int calls = ShopServer.INSTANCE.calls.size();
        tap(verify, R.id.card_send_otp);
        // The five-digit number is refused with a toast.
        assertEquals("Check Mobile Number", ShadowToast.getTextOfLatestToast());
        assertEquals(calls, ShopServer.INSTANCE.calls.size());

        type(verify, R.id.edittext_mobile, "9876500002");
        tap(verify, R.id.card_send_otp);
        Activity otp = next(verify);
        String right = user("9876500002").otp;
        // The wrong code is whichever of 0000 and 1111 differs from the real OTP, so the test
        // cannot pass by chance.
        enterOtp(otp, right.equals("0000") ? "1111" : "0000");
        assertEquals("Enter the correct OTP", ShadowToast.getTextOfLatestToast());
        // USER_REG_STATUS stays empty after the wrong OTP.
        assertEquals("", new DiyaSharedPreference().getString(otp, "USER_REG_STATUS"));
    }
}

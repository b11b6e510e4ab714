/*
 * Drives sign-in through the number screen, the OTP screen and what follows, using the OTPs the
 * store issued in store.otps. otpScreen types a number and taps submit to reach the OTP screen;
 * verify types a code and follows the screen that opens next. The tests check what carries over
 * from a guest: rows in the local fav_db table go to the store and the table is emptied, and a
 * book added to the cart as a guest is in the cart after sign-in.
 */
package brinoria.book.store.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import brinoria.book.store.library.activity.BrinoriaBookStore_Cart_list;
import brinoria.book.store.library.activity.BrinoriaBookStore_MainBookActivity;
import brinoria.book.store.library.activity.BrinoriaBookStore_Main_num_reg;
import brinoria.book.store.library.activity.BrinoriaBookStore_Main_otp;
import brinoria.book.store.library.activity.BrinoriaBookStore_Main_profile;
import brinoria.book.store.library.activity.BrinoriaBookStore_Main_profile_Books;
import brinoria.book.store.library.activity.BrinoriaBookStore_Wish_list;
import brinoria.book.store.library.core.ViewIds;
import brinoria.book.store.library.core.utils.AppStrings;
import stubs.BookStoreServer;
import support.Screens;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends StoreTest {

    /** The number screen, then the OTP screen it hands over to. */
    Activity otpScreen(String mobile, String action) {
        // Starts the number screen with the given action extra, then hands it to the overload
        // below.
        return otpScreen(Screens.start(new Intent(context, BrinoriaBookStore_Main_num_reg.class).putExtra("action", action)), mobile);
    }

    Activity otpScreen(Activity numberScreen, String mobile) {
        ((EditText) numberScreen.findViewById(ViewIds.mobileNumberInput)).setText(mobile);
        tap(numberScreen.findViewById(ViewIds.submitButton));
        Activity otp = Screens.follow(numberScreen, 1);
        // Fails at once if submit led anywhere but the OTP screen.
        assertEquals(BrinoriaBookStore_Main_otp.class, otp.getClass());
        return otp;
    }

    Activity verify(Activity otp, String code) {
        ((EditText) otp.findViewById(ViewIds.otpInput)).setText(code);
        tap(otp.findViewById(ViewIds.verifyMobNo));
        // Returns whatever screen the verify tap started; callers assert its type.
        return Screens.follow(otp, 1);
    }

    @Test
    public void anExistingUserSignsInWithTheIssuedOtpAndTheGuestWishlistGoesUp() throws Exception {
        // Opens the same fav_db table that resetStore created and puts guest book 202 in it.
        SQLiteDatabase favourites = context.openOrCreateDatabase("fav_db", 0, null);
        favourites.execSQL("create table if not exists fav_table(id integer primary key autoincrement,bookid text)");
        favourites.execSQL("insert into fav_table(bookid) values('202')");

        // An existing number with its issued OTP leads to the main book screen.
        Activity next = verify(otpScreen("9876543210", "my_orders"), store.otps.get("9876543210"));

        assertEquals(BrinoriaBookStore_MainBookActivity.class, next.getClass());
        assertEquals("Registration complete", prefs.getString(context, "books_reg_status"));
        assertTrue(store.wishlist("1").contains("202"));
        // The guest row has moved to the store's wishlist, and the local table is left empty.
        assertEquals(0, favourites.rawQuery("select * from fav_table", null).getCount());

        // Sets the profile image pref before the profile screen starts; that screen then shows the
        // name, number and address.
        prefs.putString(context, "book_profile_image", "female");
        String profile = Screens.text(start(BrinoriaBookStore_Main_profile_Books.class));
        assertTrue(profile, profile.contains("Meena") && profile.contains("9876543210") && profile.contains("12 Temple Street"));
    }

    @Test
    public void aWrongOtpIsRefused() throws Exception {
        Activity otp = otpScreen("9876543210", "");
        // Chooses a code that must differ from the one issued: "2222" when the issued one is
        // "1111", else "1111".
        String wrong = store.otps.get("9876543210").equals("1111") ? "2222" : "1111";
        verify(otp, wrong);
        assertEquals(AppStrings.invalidOtp, ShadowToast.getTextOfLatestToast());
        // After a refused code, no user id is saved.
        assertEquals("", prefs.getString(context, "books_user_id"));
    }

    @Test
    public void aNewUserGivesAProfileAndIsSignedInWithTheGuestsCartAndWishlist() throws Exception {
        SQLiteDatabase favourites = context.openOrCreateDatabase("fav_db", 0, null);
        favourites.execSQL("insert into fav_table(bookid) values('301')");
        favourites.execSQL("insert into fav_table(bookid) values('104')");
        // Opens book 302 through its store link as a guest; adding it to the cart starts the
        // number screen, which is followed below.
        Activity book = open(BookStoreServer.bookLink("302"));
        tap(book.findViewById(ViewIds.add_to_cart_button));

        // A number with no account leads to the profile screen instead of home.
        Activity profile = verify(otpScreen(Screens.follow(book, 1), "9988776655"), store.otps.get("9988776655"));
        assertEquals(BrinoriaBookStore_Main_profile.class, profile.getClass());
        ((EditText) profile.findViewById(ViewIds.profile_first_name)).setText("Kavin");
        ((EditText) profile.findViewById(ViewIds.address_line)).setText("3 Lake View");
        tap(profile.findViewById(ViewIds.profile_save));

        assertEquals("Registration complete", prefs.getString(context, "books_reg_status"));
        assertEquals("Kavin", prefs.getString(context, "book_profile_name"));
        // Saving the profile starts two screens in turn, ending at the main book screen, which
        // then starts the cart.
        Activity home = Screens.follow(profile, 2);
        assertEquals(BrinoriaBookStore_MainBookActivity.class, home.getClass());
        Activity cart = Screens.follow(home, 1);
        assertEquals(BrinoriaBookStore_Cart_list.class, cart.getClass());
        assertTrue(Screens.text(cart).contains("Tenali Raman Tales"));
        // Both guest wishlist rows were sent up, and the local table is emptied.
        assertEquals(0, favourites.rawQuery("select * from fav_table", null).getCount());
        String wishlist = Screens.text(start(BrinoriaBookStore_Wish_list.class));
        assertTrue(wishlist, wishlist.contains("Panchatantra Stories") && wishlist.contains("Kallikattu Ithikasam"));
    }

}

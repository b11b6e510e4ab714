/*
 * Wraps the views of the mat_match_list layout so callers reach them through typed final fields
 * instead of repeated lookups. Both inflate methods inflate that layout, attach it to the parent
 * only when asked, and then pass the root to bind; a caller holding an already inflated view can
 * call bind directly. bind finds each required child by id in a fixed order and throws at the
 * first one that is absent. When every child is found, bind hands them all, with the root cast to
 * CoordinatorLayout, to the private constructor, and the object only holds those references from
 * then on.
 */
package brinoria.matrimony_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.imageview.Mat_CircularImageView_One;

public final class MatMatchListBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot; every public field below points at a view found
     * beneath it.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appLay;

    @NonNull
    public final RelativeLayout containerLay;

    @NonNull
    public final ViewPager2 homePager;

    @NonNull
    public final CardView layPartener;

    @NonNull
    public final CardView layPay;

    @NonNull
    public final CardView layPayment;

    @NonNull
    public final Mat_CircularImageView_One myProfile;

    @NonNull
    public final LinearLayout noDataFound;

    @NonNull
    public final CardView partner;

    @NonNull
    public final ImageView partnerClose;

    @NonNull
    public final TextView payButton;

    @NonNull
    public final TextView payMsg;

    @NonNull
    public final ImageView paymentClose;

    @NonNull
    public final TextView resend;

    @NonNull
    public final ImageView resendImg;

    @NonNull
    public final CardView retry;

    @NonNull
    public final TextView searchId;

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final TextView toolId;

    @NonNull
    public final TextView toolTitil;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so bind is the only way to get an instance, and bind has already null-checked every
     * argument; the constructor itself checks nothing and only stores references.
     */
    private MatMatchListBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appLay,
            @NonNull RelativeLayout containerLay, @NonNull ViewPager2 homePager,
            @NonNull CardView layPartener, @NonNull CardView layPay, @NonNull CardView layPayment,
            @NonNull Mat_CircularImageView_One myProfile, @NonNull LinearLayout noDataFound,
            @NonNull CardView partner, @NonNull ImageView partnerClose, @NonNull TextView payButton,
            @NonNull TextView payMsg, @NonNull ImageView paymentClose, @NonNull TextView resend,
            @NonNull ImageView resendImg, @NonNull CardView retry, @NonNull TextView searchId,
            @NonNull TabLayout tabs, @NonNull TextView toolId, @NonNull TextView toolTitil,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appLay = appLay;
        this.containerLay = containerLay;
        this.homePager = homePager;
        this.layPartener = layPartener;
        this.layPay = layPay;
        this.layPayment = layPayment;
        this.myProfile = myProfile;
        this.noDataFound = noDataFound;
        this.partner = partner;
        this.partnerClose = partnerClose;
        this.payButton = payButton;
        this.payMsg = payMsg;
        this.paymentClose = paymentClose;
        this.resend = resend;
        this.resendImg = resendImg;
        this.retry = retry;
        this.searchId = searchId;
        this.tabs = tabs;
        this.toolId = toolId;
        this.toolTitil = toolTitil;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root to a
     * hierarchy itself.
     */
    @NonNull
    public static MatMatchListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because addView is then
     * called on it.
     */
    @NonNull
    public static MatMatchListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag given to the inflater is always false, even when attachToParent is true.
        // The parent is still passed so the root gets layout params built for it, and any
        // attaching is done in the next step through addView.
        View root = inflater.inflate(R.layout.mat_match_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView, so when a required view is missing the exception is thrown
        // after the root has already been added to parent.
        return bind(root);
    }

    /**
     * Builds the binding from an existing view tree. Each lookup uses
     * ViewBindings.findChildViewById, which searches the views below rootView. If any of the
     * twenty-one ids is absent, a NullPointerException naming that id is thrown; if a view is
     * found but has another class than its variable, the typed assignment throws
     * ClassCastException instead.
     */
    @NonNull
    public static MatMatchListBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // id is set before each lookup so that, at a break, it names the view that just
            // failed. The order of these blocks decides which id is reported: a layout without
            // both tabs and toolbar breaks at tabs, and toolbar is never checked.
            id = R.id.app_lay;
            AppBarLayout appLay = ViewBindings.findChildViewById(rootView, id);
            if (appLay == null) {
                break missingId;
            }

            id = R.id.container_lay;
            RelativeLayout containerLay = ViewBindings.findChildViewById(rootView, id);
            if (containerLay == null) {
                break missingId;
            }

            id = R.id.home_pager;
            ViewPager2 homePager = ViewBindings.findChildViewById(rootView, id);
            if (homePager == null) {
                break missingId;
            }

            id = R.id.lay_partener;
            CardView layPartener = ViewBindings.findChildViewById(rootView, id);
            if (layPartener == null) {
                break missingId;
            }

            id = R.id.lay_pay;
            CardView layPay = ViewBindings.findChildViewById(rootView, id);
            if (layPay == null) {
                break missingId;
            }

            id = R.id.lay_payment;
            CardView layPayment = ViewBindings.findChildViewById(rootView, id);
            if (layPayment == null) {
                break missingId;
            }

            id = R.id.my_profile;
            Mat_CircularImageView_One myProfile = ViewBindings.findChildViewById(rootView, id);
            if (myProfile == null) {
                break missingId;
            }

            id = R.id.no_data_found;
            LinearLayout noDataFound = ViewBindings.findChildViewById(rootView, id);
            if (noDataFound == null) {
                break missingId;
            }

            id = R.id.partner;
            CardView partner = ViewBindings.findChildViewById(rootView, id);
            if (partner == null) {
                break missingId;
            }

            id = R.id.partner_close;
            ImageView partnerClose = ViewBindings.findChildViewById(rootView, id);
            if (partnerClose == null) {
                break missingId;
            }

            id = R.id.pay_button;
            TextView payButton = ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) {
                break missingId;
            }

            id = R.id.pay_msg;
            TextView payMsg = ViewBindings.findChildViewById(rootView, id);
            if (payMsg == null) {
                break missingId;
            }

            id = R.id.payment_close;
            ImageView paymentClose = ViewBindings.findChildViewById(rootView, id);
            if (paymentClose == null) {
                break missingId;
            }

            id = R.id.resend;
            TextView resend = ViewBindings.findChildViewById(rootView, id);
            if (resend == null) {
                break missingId;
            }

            id = R.id.resend_img;
            ImageView resendImg = ViewBindings.findChildViewById(rootView, id);
            if (resendImg == null) {
                break missingId;
            }

            id = R.id.retry;
            CardView retry = ViewBindings.findChildViewById(rootView, id);
            if (retry == null) {
                break missingId;
            }

            id = R.id.search_id;
            TextView searchId = ViewBindings.findChildViewById(rootView, id);
            if (searchId == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.tool_id;
            TextView toolId = ViewBindings.findChildViewById(rootView, id);
            if (toolId == null) {
                break missingId;
            }

            id = R.id.tool_titil;
            TextView toolTitil = ViewBindings.findChildViewById(rootView, id);
            if (toolTitil == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // rootView is cast only after every child was found, so a root that is not a
            // CoordinatorLayout shows up as ClassCastException, never as the missing-view message.
            return new MatMatchListBinding((CoordinatorLayout) rootView, appLay, containerLay,
                    homePager, layPartener, layPay, layPayment, myProfile, noDataFound, partner,
                    partnerClose, payButton, payMsg, paymentClose, resend, resendImg, retry,
                    searchId, tabs, toolId, toolTitil, toolbar);
        }
        // Reached only through a break. getResourceName turns the numeric id into a name of the
        // form package:id/entry, for example one ending in id/tabs, so the message shows the name
        // from the layout rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

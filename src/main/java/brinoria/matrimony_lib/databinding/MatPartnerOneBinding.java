/*
 * Holds typed references to the views of the mat_partner_one layout, whose root is a
 * RelativeLayout. Both inflate methods inflate that layout without attaching it in the inflater,
 * attach it with addView when asked, and then pass the root to bind. bind looks up twenty required
 * children in a fixed order and throws a NullPointerException naming the first one that is absent.
 * When every child is found, it builds the binding with the root cast to RelativeLayout.
 */
package brinoria.matrimony_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import brinoria.matrimony_lib.R;
import brinoria.matrimony_lib.imagepicker.SeekBarRangedView;

public final class MatPartnerOneBinding implements ViewBinding {
    /**
     * The root of the inflated layout and the view getRoot returns; the public fields all refer to
     * views found below it.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Every field is non-null for the life of the object, because bind refuses to construct a
     * binding while any lookup has returned null.
     */
    @NonNull
    public final TextView ageFrom;

    @NonNull
    public final TextView ageTo;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextView disabilityTxt;

    @NonNull
    public final TextView dosamTxt;

    @NonNull
    public final TextView educationTxt;

    @NonNull
    public final TextView employedTxt;

    @NonNull
    public final TextView havingDosamTxt;

    @NonNull
    public final LinearLayout lineDhosam;

    @NonNull
    public final LinearLayout lineDistrict;

    @NonNull
    public final LinearLayout lineDohamOne;

    @NonNull
    public final LinearLayout lineState;

    @NonNull
    public final TextView maritalStatusTxt;

    @NonNull
    public final TextView okFilter;

    @NonNull
    public final TextView preDistrict;

    @NonNull
    public final TextView preState;

    @NonNull
    public final TextView prefCountry;

    @NonNull
    public final SeekBarRangedView rangeBar;

    @NonNull
    public final TextView skip;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so instances only come from bind after all twenty lookups succeeded; arguments are
     * stored as given, with no checks of their own.
     */
    private MatPartnerOneBinding(@NonNull RelativeLayout rootView, @NonNull TextView ageFrom,
            @NonNull TextView ageTo, @NonNull AppBarLayout appBar, @NonNull TextView disabilityTxt,
            @NonNull TextView dosamTxt, @NonNull TextView educationTxt,
            @NonNull TextView employedTxt, @NonNull TextView havingDosamTxt,
            @NonNull LinearLayout lineDhosam, @NonNull LinearLayout lineDistrict,
            @NonNull LinearLayout lineDohamOne, @NonNull LinearLayout lineState,
            @NonNull TextView maritalStatusTxt, @NonNull TextView okFilter,
            @NonNull TextView preDistrict, @NonNull TextView preState, @NonNull TextView prefCountry,
            @NonNull SeekBarRangedView rangeBar, @NonNull TextView skip,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.ageFrom = ageFrom;
        this.ageTo = ageTo;
        this.appBar = appBar;
        this.disabilityTxt = disabilityTxt;
        this.dosamTxt = dosamTxt;
        this.educationTxt = educationTxt;
        this.employedTxt = employedTxt;
        this.havingDosamTxt = havingDosamTxt;
        this.lineDhosam = lineDhosam;
        this.lineDistrict = lineDistrict;
        this.lineDohamOne = lineDohamOne;
        this.lineState = lineState;
        this.maritalStatusTxt = maritalStatusTxt;
        this.okFilter = okFilter;
        this.preDistrict = preDistrict;
        this.preState = preState;
        this.prefCountry = prefCountry;
        this.rangeBar = rangeBar;
        this.skip = skip;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attaching, so the layout params declared on the root
     * element have no parent to be built against, and the caller must place the returned root
     * itself.
     */
    @NonNull
    public static MatPartnerOneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, since the root is added to it with
     * addView.
     */
    @NonNull
    public static MatPartnerOneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed here even when attaching is wanted, so the inflater only uses parent to
        // build layout params; attaching is done separately below so that both cases share one
        // path into bind.
        View root = inflater.inflate(R.layout.mat_partner_one, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after addView, so when a view is missing the root may already be
        // attached to parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Builds the binding from a view tree that is already inflated. Lookups use
     * ViewBindings.findChildViewById, which searches the views below rootView. A view found with
     * the right id but a different class than its variable fails at the typed assignment with
     * ClassCastException, not with the missing-view message.
     */
    @NonNull
    public static MatPartnerOneBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            // Each step sets id before the lookup so the break carries the failing view's id; with
            // several views absent only the first in this order is reported, e.g. a layout lacking
            // skip and toolbar reports skip.
            id = R.id.age_from;
            TextView ageFrom = ViewBindings.findChildViewById(rootView, id);
            if (ageFrom == null) {
                break missingId;
            }

            id = R.id.age_to;
            TextView ageTo = ViewBindings.findChildViewById(rootView, id);
            if (ageTo == null) {
                break missingId;
            }

            id = R.id.app_bar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.disability_txt;
            TextView disabilityTxt = ViewBindings.findChildViewById(rootView, id);
            if (disabilityTxt == null) {
                break missingId;
            }

            id = R.id.dosam_txt;
            TextView dosamTxt = ViewBindings.findChildViewById(rootView, id);
            if (dosamTxt == null) {
                break missingId;
            }

            id = R.id.education_txt;
            TextView educationTxt = ViewBindings.findChildViewById(rootView, id);
            if (educationTxt == null) {
                break missingId;
            }

            id = R.id.employed_txt;
            TextView employedTxt = ViewBindings.findChildViewById(rootView, id);
            if (employedTxt == null) {
                break missingId;
            }

            id = R.id.having_dosam_txt;
            TextView havingDosamTxt = ViewBindings.findChildViewById(rootView, id);
            if (havingDosamTxt == null) {
                break missingId;
            }

            id = R.id.line_dhosam;
            LinearLayout lineDhosam = ViewBindings.findChildViewById(rootView, id);
            if (lineDhosam == null) {
                break missingId;
            }

            id = R.id.line_district;
            LinearLayout lineDistrict = ViewBindings.findChildViewById(rootView, id);
            if (lineDistrict == null) {
                break missingId;
            }

            id = R.id.line_doham_one;
            LinearLayout lineDohamOne = ViewBindings.findChildViewById(rootView, id);
            if (lineDohamOne == null) {
                break missingId;
            }

            id = R.id.line_state;
            LinearLayout lineState = ViewBindings.findChildViewById(rootView, id);
            if (lineState == null) {
                break missingId;
            }

            id = R.id.marital_status_txt;
            TextView maritalStatusTxt = ViewBindings.findChildViewById(rootView, id);
            if (maritalStatusTxt == null) {
                break missingId;
            }

            id = R.id.ok_filter;
            TextView okFilter = ViewBindings.findChildViewById(rootView, id);
            if (okFilter == null) {
                break missingId;
            }

            id = R.id.pre_district;
            TextView preDistrict = ViewBindings.findChildViewById(rootView, id);
            if (preDistrict == null) {
                break missingId;
            }

            id = R.id.pre_state;
            TextView preState = ViewBindings.findChildViewById(rootView, id);
            if (preState == null) {
                break missingId;
            }

            id = R.id.pref_country;
            TextView prefCountry = ViewBindings.findChildViewById(rootView, id);
            if (prefCountry == null) {
                break missingId;
            }

            // range_bar must be the library's SeekBarRangedView or a subclass of it; a plain seek
            // bar with this id fails the typed assignment.
            id = R.id.range_bar;
            SeekBarRangedView rangeBar = ViewBindings.findChildViewById(rootView, id);
            if (rangeBar == null) {
                break missingId;
            }

            id = R.id.skip;
            TextView skip = ViewBindings.findChildViewById(rootView, id);
            if (skip == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The RelativeLayout cast is done only after every child lookup passed, so a root of
            // another type surfaces as ClassCastException here rather than as a missing id.
            return new MatPartnerOneBinding((RelativeLayout) rootView, ageFrom, ageTo, appBar,
                    disabilityTxt, dosamTxt, educationTxt, employedTxt, havingDosamTxt, lineDhosam,
                    lineDistrict, lineDohamOne, lineState, maritalStatusTxt, okFilter, preDistrict,
                    preState, prefCountry, rangeBar, skip, toolbar);
        }
        // Reached only through a break; getResourceName gives a name of the form package:id/entry,
        // such as one ending in id/age_from, which is appended to the fixed message text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

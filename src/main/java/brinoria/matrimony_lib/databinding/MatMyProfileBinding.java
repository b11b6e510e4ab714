/*
 * Binds the views of the mat_my_profile layout to typed fields, so callers can reach each view
 * without repeated lookups. The static inflate methods build the view tree from the layout and
 * hand its root to bind. bind looks up every required ID beneath that root, stops at the first one
 * it cannot find, and otherwise passes all the found views to the private constructor. An instance
 * is therefore either created with a complete set of non-null views or not created at all. The
 * failure path reports the absent ID by resource name in a NullPointerException, and getRoot
 * returns the NestedScrollView at the top of the tree.
 */
package brinoria.matrimony_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import brinoria.matrimony_lib.R;

/**
 * Implements ViewBinding, whose only requirement is getRoot. The class is final and its
 * constructor is private, so the static inflate and bind methods are the only way to get an
 * instance, and every instance has passed bind's checks.
 */
public final class MatMyProfileBinding implements ViewBinding {
  /**
   * The top of the bound tree. bind gets it by casting the view it was given, so it is the same
   * object the caller passed to bind or the one inflate created, not a new view. It is private and
   * exposed through getRoot to satisfy ViewBinding.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field below holds the view bind found under the matching layout ID, with the ID's
   * underscores dropped and the name written in camel case, for example action_call_btn here and
   * close_1 for close1. The fields are final and assigned once, so they keep pointing at the same
   * view objects for the life of the binding; a freshly inflated tree needs a new binding.
   */
  @NonNull
  public final TextView actionCallBtn;

  /**
   * Typed as LinearLayout, so the view carrying action_call_lay in the layout must be a
   * LinearLayout or a subclass of it. Any other type makes the assignment in bind throw
   * ClassCastException instead of producing null.
   */
  @NonNull
  public final LinearLayout actionCallLay;

  /**
   * cardFirst, cardSecond, cardThired, cardFour and cardPref are all TextView despite the card
   * prefix. The declared type, not the name, decides what bind casts each found view to.
   */
  @NonNull
  public final TextView cardFirst;

  @NonNull
  public final TextView cardFour;

  @NonNull
  public final TextView cardPref;

  @NonNull
  public final TextView cardSecond;

  @NonNull
  public final TextView cardThired;

  /**
   * close1 to close4 map to close_1 through close_4: the digit keeps its place once the underscore
   * is dropped, and img2 to img4 follow the same rule.
   */
  @NonNull
  public final TextView close1;

  @NonNull
  public final TextView close2;

  @NonNull
  public final TextView close3;

  @NonNull
  public final TextView close4;

  @NonNull
  public final LinearLayout fullDosham;

  /**
   * The ImageView fields start here, and their numbering starts at 2 because the IDs do. bind
   * requires all three of these as well as both horoscope images.
   */
  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView img4;

  @NonNull
  public final ImageView imgHoroscopeBack;

  @NonNull
  public final ImageView imgHoroscopeFront;

  /**
   * A run of LinearLayout fields. Like every other field they are required, so a layout that drops
   * one of these containers fails bind whether or not any caller uses the field.
   */
  @NonNull
  public final LinearLayout lineActionCallBtn;

  @NonNull
  public final LinearLayout lineChildDetails;

  @NonNull
  public final LinearLayout lineDhoshamOne;

  @NonNull
  public final LinearLayout lineDistrict;

  @NonNull
  public final LinearLayout lineDistrictPrefrence;

  @NonNull
  public final LinearLayout lineDivision;

  @NonNull
  public final LinearLayout lineEmployed;

  @NonNull
  public final LinearLayout lineGothram;

  @NonNull
  public final LinearLayout lineHoroOne;

  @NonNull
  public final LinearLayout lineHoroTwo;

  @NonNull
  public final LinearLayout lineInformation;

  @NonNull
  public final LinearLayout lineIsChild;

  @NonNull
  public final LinearLayout lineOccupation;

  @NonNull
  public final LinearLayout lineOccupationRemark;

  @NonNull
  public final LinearLayout lineOtherCaste;

  @NonNull
  public final LinearLayout lineProStatus;

  @NonNull
  public final LinearLayout lineState;

  @NonNull
  public final LinearLayout lineSubCaste;

  @NonNull
  public final LinearLayout mainHoroscope;

  @NonNull
  public final LinearLayout mainWorkLocation;

  @NonNull
  public final LinearLayout partnerBottom;

  @NonNull
  public final LinearLayout partnerDhosam;

  /**
   * preDhosam through preState, followed by prefCountry, come before the pro fields because the
   * fields, the constructor and bind all keep the IDs in sorted order. In that order pre_ sorts
   * ahead of pref_, and pref_ ahead of pro_.
   */
  @NonNull
  public final TextView preDhosam;

  @NonNull
  public final TextView preDistrict;

  @NonNull
  public final TextView preEducation;

  @NonNull
  public final TextView preEmployed;

  @NonNull
  public final TextView preHavingDhosam;

  @NonNull
  public final TextView preMaritalStatus;

  @NonNull
  public final TextView preState;

  @NonNull
  public final TextView prefCountry;

  /**
   * The pro TextViews form the largest group. Their names follow the layout IDs character for
   * character, so a field can be renamed only together with its layout ID and the matching lookup
   * in bind.
   */
  @NonNull
  public final TextView proAbout;

  @NonNull
  public final TextView proAlterMobile;

  @NonNull
  public final TextView proAnnualIncome;

  @NonNull
  public final TextView proAnyDisability;

  @NonNull
  public final TextView proAssets;

  @NonNull
  public final TextView proAssetsNetWorth;

  @NonNull
  public final TextView proBodyType;

  @NonNull
  public final TextView proBroterMarried;

  @NonNull
  public final TextView proBrotherUnmarried;

  @NonNull
  public final TextView proCastPrefrence;

  @NonNull
  public final TextView proCaste;

  @NonNull
  public final TextView proChildDetails;

  @NonNull
  public final TextView proCity;

  @NonNull
  public final TextView proComplexion;

  @NonNull
  public final TextView proCountry;

  @NonNull
  public final TextView proDateOfBirth;

  @NonNull
  public final TextView proDistrict;

  @NonNull
  public final TextView proDistrictPrefrence;

  @NonNull
  public final TextView proDivision;

  @NonNull
  public final TextView proDosham;

  @NonNull
  public final TextView proDoshamRemark;

  @NonNull
  public final TextView proDrinking;

  @NonNull
  public final TextView proEating;

  @NonNull
  public final TextView proEducation;

  @NonNull
  public final TextView proEmail;

  @NonNull
  public final TextView proEmployed;

  @NonNull
  public final TextView proExpect;

  @NonNull
  public final TextView proFamilyStatus;

  @NonNull
  public final TextView proFamilyType;

  @NonNull
  public final TextView proFamilyValue;

  @NonNull
  public final TextView proFatherName;

  @NonNull
  public final TextView proFatherStatus;

  @NonNull
  public final TextView proGender;

  @NonNull
  public final TextView proGothram;

  @NonNull
  public final TextView proHavinDosham;

  @NonNull
  public final TextView proHeight;

  @NonNull
  public final TextView proHobbyInterest;

  @NonNull
  public final TextView proIsChild;

  @NonNull
  public final TextView proMaritalStatus;

  @NonNull
  public final TextView proMarriageUrgency;

  @NonNull
  public final TextView proMobile;

  @NonNull
  public final TextView proMother;

  @NonNull
  public final TextView proMotherName;

  @NonNull
  public final TextView proMotherStatus;

  @NonNull
  public final TextView proName;

  @NonNull
  public final TextView proOcupation;

  @NonNull
  public final TextView proOcupationRemarks;

  @NonNull
  public final TextView proProfile;

  @NonNull
  public final TextView proProfileId;

  @NonNull
  public final TextView proRasi;

  @NonNull
  public final TextView proReligion;

  @NonNull
  public final TextView proSisterMarried;

  @NonNull
  public final TextView proSisterUnmarried;

  @NonNull
  public final TextView proSmoking;

  @NonNull
  public final TextView proStarNatchathiram;

  @NonNull
  public final TextView proState;

  @NonNull
  public final TextView proStatus;

  @NonNull
  public final TextView proSubCaste;

  @NonNull
  public final TextView proWeight;

  @NonNull
  public final TextView proWorkCity;

  @NonNull
  public final TextView proWorkCountry;

  @NonNull
  public final TextView proWorkState;

  /**
   * The only CardView field: the view under retry must be a CardView or a subclass of it for the
   * assignment in bind to succeed.
   */
  @NonNull
  public final CardView retry;

  @NonNull
  public final TextView tickTick;

  @NonNull
  public final TextView txtHowShow;

  /**
   * Last in the sorted order, so its lookup is the final check in bind before construction. A
   * layout that lacks only this view still runs every earlier lookup first.
   */
  @NonNull
  public final TextView verifyMail;

  private MatMyProfileBinding(@NonNull NestedScrollView rootView, @NonNull TextView actionCallBtn,
      @NonNull LinearLayout actionCallLay, @NonNull TextView cardFirst, @NonNull TextView cardFour,
      @NonNull TextView cardPref, @NonNull TextView cardSecond, @NonNull TextView cardThired,
      @NonNull TextView close1, @NonNull TextView close2, @NonNull TextView close3,
      @NonNull TextView close4, @NonNull LinearLayout fullDosham, @NonNull ImageView img2,
      @NonNull ImageView img3, @NonNull ImageView img4, @NonNull ImageView imgHoroscopeBack,
      @NonNull ImageView imgHoroscopeFront, @NonNull LinearLayout lineActionCallBtn,
      @NonNull LinearLayout lineChildDetails, @NonNull LinearLayout lineDhoshamOne,
      @NonNull LinearLayout lineDistrict, @NonNull LinearLayout lineDistrictPrefrence,
      @NonNull LinearLayout lineDivision, @NonNull LinearLayout lineEmployed,
      @NonNull LinearLayout lineGothram, @NonNull LinearLayout lineHoroOne,
      @NonNull LinearLayout lineHoroTwo, @NonNull LinearLayout lineInformation,
      @NonNull LinearLayout lineIsChild, @NonNull LinearLayout lineOccupation,
      @NonNull LinearLayout lineOccupationRemark, @NonNull LinearLayout lineOtherCaste,
      @NonNull LinearLayout lineProStatus, @NonNull LinearLayout lineState,
      @NonNull LinearLayout lineSubCaste, @NonNull LinearLayout mainHoroscope,
      @NonNull LinearLayout mainWorkLocation, @NonNull LinearLayout partnerBottom,
      @NonNull LinearLayout partnerDhosam, @NonNull TextView preDhosam,
      @NonNull TextView preDistrict, @NonNull TextView preEducation, @NonNull TextView preEmployed,
      @NonNull TextView preHavingDhosam, @NonNull TextView preMaritalStatus,
      @NonNull TextView preState, @NonNull TextView prefCountry, @NonNull TextView proAbout,
      @NonNull TextView proAlterMobile, @NonNull TextView proAnnualIncome,
      @NonNull TextView proAnyDisability, @NonNull TextView proAssets,
      @NonNull TextView proAssetsNetWorth, @NonNull TextView proBodyType,
      @NonNull TextView proBroterMarried, @NonNull TextView proBrotherUnmarried,
      @NonNull TextView proCastPrefrence, @NonNull TextView proCaste,
      @NonNull TextView proChildDetails, @NonNull TextView proCity,
      @NonNull TextView proComplexion, @NonNull TextView proCountry,
      @NonNull TextView proDateOfBirth, @NonNull TextView proDistrict,
      @NonNull TextView proDistrictPrefrence, @NonNull TextView proDivision,
      @NonNull TextView proDosham, @NonNull TextView proDoshamRemark,
      @NonNull TextView proDrinking, @NonNull TextView proEating, @NonNull TextView proEducation,
      @NonNull TextView proEmail, @NonNull TextView proEmployed, @NonNull TextView proExpect,
      @NonNull TextView proFamilyStatus, @NonNull TextView proFamilyType,
      @NonNull TextView proFamilyValue, @NonNull TextView proFatherName,
      @NonNull TextView proFatherStatus, @NonNull TextView proGender, @NonNull TextView proGothram,
      @NonNull TextView proHavinDosham, @NonNull TextView proHeight,
      @NonNull TextView proHobbyInterest, @NonNull TextView proIsChild,
      @NonNull TextView proMaritalStatus, @NonNull TextView proMarriageUrgency,
      @NonNull TextView proMobile, @NonNull TextView proMother, @NonNull TextView proMotherName,
      @NonNull TextView proMotherStatus, @NonNull TextView proName,
      @NonNull TextView proOcupation, @NonNull TextView proOcupationRemarks,
      @NonNull TextView proProfile, @NonNull TextView proProfileId, @NonNull TextView proRasi,
      @NonNull TextView proReligion, @NonNull TextView proSisterMarried,
      @NonNull TextView proSisterUnmarried, @NonNull TextView proSmoking,
      @NonNull TextView proStarNatchathiram, @NonNull TextView proState,
      @NonNull TextView proStatus, @NonNull TextView proSubCaste, @NonNull TextView proWeight,
      @NonNull TextView proWorkCity, @NonNull TextView proWorkCountry,
      @NonNull TextView proWorkState, @NonNull CardView retry, @NonNull TextView tickTick,
      @NonNull TextView txtHowShow, @NonNull TextView verifyMail) {
    // Plain reference stores with no checks. Validation has already happened in bind, so nothing
    // in this constructor can fail.
    this.rootView = rootView;
    this.actionCallBtn = actionCallBtn;
    this.actionCallLay = actionCallLay;
    this.cardFirst = cardFirst;
    this.cardFour = cardFour;
    this.cardPref = cardPref;
    this.cardSecond = cardSecond;
    this.cardThired = cardThired;
    this.close1 = close1;
    this.close2 = close2;
    this.close3 = close3;
    this.close4 = close4;
    this.fullDosham = fullDosham;
    this.img2 = img2;
    this.img3 = img3;
    this.img4 = img4;
    this.imgHoroscopeBack = imgHoroscopeBack;
    this.imgHoroscopeFront = imgHoroscopeFront;
    this.lineActionCallBtn = lineActionCallBtn;
    this.lineChildDetails = lineChildDetails;
    this.lineDhoshamOne = lineDhoshamOne;
    this.lineDistrict = lineDistrict;
    this.lineDistrictPrefrence = lineDistrictPrefrence;
    this.lineDivision = lineDivision;
    this.lineEmployed = lineEmployed;
    this.lineGothram = lineGothram;
    this.lineHoroOne = lineHoroOne;
    this.lineHoroTwo = lineHoroTwo;
    this.lineInformation = lineInformation;
    this.lineIsChild = lineIsChild;
    this.lineOccupation = lineOccupation;
    this.lineOccupationRemark = lineOccupationRemark;
    this.lineOtherCaste = lineOtherCaste;
    this.lineProStatus = lineProStatus;
    this.lineState = lineState;
    this.lineSubCaste = lineSubCaste;
    this.mainHoroscope = mainHoroscope;
    this.mainWorkLocation = mainWorkLocation;
    this.partnerBottom = partnerBottom;
    this.partnerDhosam = partnerDhosam;
    this.preDhosam = preDhosam;
    this.preDistrict = preDistrict;
    this.preEducation = preEducation;
    this.preEmployed = preEmployed;
    this.preHavingDhosam = preHavingDhosam;
    this.preMaritalStatus = preMaritalStatus;
    this.preState = preState;
    this.prefCountry = prefCountry;
    this.proAbout = proAbout;
    this.proAlterMobile = proAlterMobile;
    this.proAnnualIncome = proAnnualIncome;
    this.proAnyDisability = proAnyDisability;
    this.proAssets = proAssets;
    this.proAssetsNetWorth = proAssetsNetWorth;
    this.proBodyType = proBodyType;
    this.proBroterMarried = proBroterMarried;
    this.proBrotherUnmarried = proBrotherUnmarried;
    this.proCastPrefrence = proCastPrefrence;
    this.proCaste = proCaste;
    this.proChildDetails = proChildDetails;
    this.proCity = proCity;
    this.proComplexion = proComplexion;
    this.proCountry = proCountry;
    this.proDateOfBirth = proDateOfBirth;
    this.proDistrict = proDistrict;
    this.proDistrictPrefrence = proDistrictPrefrence;
    this.proDivision = proDivision;
    this.proDosham = proDosham;
    this.proDoshamRemark = proDoshamRemark;
    this.proDrinking = proDrinking;
    this.proEating = proEating;
    this.proEducation = proEducation;
    this.proEmail = proEmail;
    this.proEmployed = proEmployed;
    this.proExpect = proExpect;
    this.proFamilyStatus = proFamilyStatus;
    this.proFamilyType = proFamilyType;
    this.proFamilyValue = proFamilyValue;
    this.proFatherName = proFatherName;
    this.proFatherStatus = proFatherStatus;
    this.proGender = proGender;
    this.proGothram = proGothram;
    this.proHavinDosham = proHavinDosham;
    this.proHeight = proHeight;
    this.proHobbyInterest = proHobbyInterest;
    this.proIsChild = proIsChild;
    this.proMaritalStatus = proMaritalStatus;
    this.proMarriageUrgency = proMarriageUrgency;
    this.proMobile = proMobile;
    this.proMother = proMother;
    this.proMotherName = proMotherName;
    this.proMotherStatus = proMotherStatus;
    this.proName = proName;
    this.proOcupation = proOcupation;
    this.proOcupationRemarks = proOcupationRemarks;
    this.proProfile = proProfile;
    this.proProfileId = proProfileId;
    this.proRasi = proRasi;
    this.proReligion = proReligion;
    this.proSisterMarried = proSisterMarried;
    this.proSisterUnmarried = proSisterUnmarried;
    this.proSmoking = proSmoking;
    this.proStarNatchathiram = proStarNatchathiram;
    this.proState = proState;
    this.proStatus = proStatus;
    this.proSubCaste = proSubCaste;
    this.proWeight = proWeight;
    this.proWorkCity = proWorkCity;
    this.proWorkCountry = proWorkCountry;
    this.proWorkState = proWorkState;
    this.retry = retry;
    this.tickTick = tickTick;
    this.txtHowShow = txtHowShow;
    this.verifyMail = verifyMail;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, so callers get scroll-view methods
   * without a cast. It returns the same stored object on every call.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the tree is built detached. With no parent the inflater has no
   * ViewGroup to create layout params from, so the root's layout_ attributes are not applied until
   * something adds the root to a container.
   */
  @NonNull
  public static MatMyProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the attach branch in the
    // three-argument overload is never taken from here.
    return inflate(inflater, null, false);
  }

  /**
   * Builds the tree from mat_my_profile, optionally attaches it, then binds it. A non-null parent
   * is used to generate the root's layout params even when attachToParent is false. Passing true
   * requires a non-null parent, because the attach step calls addView on it.
   */
  @NonNull
  public static MatMyProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout's own root instead
    // of parent. bind needs that root both to search beneath and to cast to NestedScrollView, and
    // handing it the parent would search the wrong tree and cast the wrong view.
    View root = inflater.inflate(R.layout.mat_my_profile, parent, false);
    // Attaching happens only after inflation, so the parent receives the root with the layout
    // params generated during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so if bind throws, the root stays inside parent.
    return bind(root);
  }

  /**
   * Looks up each required view below rootView, in the same order as the fields, and builds the
   * binding only when all of them are present. rootView must be a NestedScrollView whose subtree
   * holds every ID with the declared view type. Otherwise this method throws NullPointerException
   * for the first absent ID or ClassCastException for a view of the wrong type, or
   * ClassCastException at the final cast when only the root's type is wrong.
   */
  @NonNull
  public static MatMyProfileBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // A labeled block used as a single exit. Any failed lookup breaks out to the error code after
    // the block, while full success returns from inside it, so control never falls out of the
    // block normally. The label and the later local String named missingId don't clash, because
    // Java keeps labels in their own namespace.
    missingId: {
      // The ID is stored before the search so that the error path can name it if this lookup
      // fails. Every lookup below repeats the same assign, search and check steps.
      id = R.id.action_call_btn;
      // findChildViewById searches only the children of rootView and their subtrees, taking the
      // first match in child order, and it returns null when rootView is not a ViewGroup; the
      // root's own ID is never matched. With a root that is not a ViewGroup this very first lookup
      // fails, so the error names action_call_btn. The generic result is cast to TextView at this
      // assignment.
      TextView actionCallBtn = ViewBindings.findChildViewById(rootView, id);
      // A null result means the ID is absent beneath the root. The break skips every later lookup,
      // so only the first absent ID is ever reported.
      if (actionCallBtn == null) {
        break missingId;
      }

      // Order matters only for reporting: when several IDs are absent, the one earliest in this
      // sequence is the one named.
      id = R.id.action_call_lay;
      LinearLayout actionCallLay = ViewBindings.findChildViewById(rootView, id);
      if (actionCallLay == null) {
        break missingId;
      }

      id = R.id.card_first;
      TextView cardFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = R.id.card_four;
      TextView cardFour = ViewBindings.findChildViewById(rootView, id);
      if (cardFour == null) {
        break missingId;
      }

      id = R.id.card_pref;
      TextView cardPref = ViewBindings.findChildViewById(rootView, id);
      if (cardPref == null) {
        break missingId;
      }

      id = R.id.card_second;
      TextView cardSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      id = R.id.card_thired;
      TextView cardThired = ViewBindings.findChildViewById(rootView, id);
      if (cardThired == null) {
        break missingId;
      }

      id = R.id.close_1;
      TextView close1 = ViewBindings.findChildViewById(rootView, id);
      if (close1 == null) {
        break missingId;
      }

      id = R.id.close_2;
      TextView close2 = ViewBindings.findChildViewById(rootView, id);
      if (close2 == null) {
        break missingId;
      }

      id = R.id.close_3;
      TextView close3 = ViewBindings.findChildViewById(rootView, id);
      if (close3 == null) {
        break missingId;
      }

      id = R.id.close_4;
      TextView close4 = ViewBindings.findChildViewById(rootView, id);
      if (close4 == null) {
        break missingId;
      }

      id = R.id.full_dosham;
      LinearLayout fullDosham = ViewBindings.findChildViewById(rootView, id);
      if (fullDosham == null) {
        break missingId;
      }

      id = R.id.img_2;
      ImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img_3;
      ImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img_4;
      ImageView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

      // Both horoscope images are required like the rest, because this method has no optional
      // lookups. Every ID here must exist in each layout variant the resource system might select
      // for mat_my_profile, or bind fails on the devices or configurations that get that variant.
      id = R.id.img_horoscope_back;
      ImageView imgHoroscopeBack = ViewBindings.findChildViewById(rootView, id);
      if (imgHoroscopeBack == null) {
        break missingId;
      }

      id = R.id.img_horoscope_front;
      ImageView imgHoroscopeFront = ViewBindings.findChildViewById(rootView, id);
      if (imgHoroscopeFront == null) {
        break missingId;
      }

      id = R.id.line_action_call_btn;
      LinearLayout lineActionCallBtn = ViewBindings.findChildViewById(rootView, id);
      if (lineActionCallBtn == null) {
        break missingId;
      }

      id = R.id.line_child_details;
      LinearLayout lineChildDetails = ViewBindings.findChildViewById(rootView, id);
      if (lineChildDetails == null) {
        break missingId;
      }

      id = R.id.line_dhosham_one;
      LinearLayout lineDhoshamOne = ViewBindings.findChildViewById(rootView, id);
      if (lineDhoshamOne == null) {
        break missingId;
      }

      id = R.id.line_district;
      LinearLayout lineDistrict = ViewBindings.findChildViewById(rootView, id);
      if (lineDistrict == null) {
        break missingId;
      }

      id = R.id.line_district_prefrence;
      LinearLayout lineDistrictPrefrence = ViewBindings.findChildViewById(rootView, id);
      if (lineDistrictPrefrence == null) {
        break missingId;
      }

      id = R.id.line_division;
      LinearLayout lineDivision = ViewBindings.findChildViewById(rootView, id);
      if (lineDivision == null) {
        break missingId;
      }

      id = R.id.line_employed;
      LinearLayout lineEmployed = ViewBindings.findChildViewById(rootView, id);
      if (lineEmployed == null) {
        break missingId;
      }

      id = R.id.line_gothram;
      LinearLayout lineGothram = ViewBindings.findChildViewById(rootView, id);
      if (lineGothram == null) {
        break missingId;
      }

      id = R.id.line_horo_one;
      LinearLayout lineHoroOne = ViewBindings.findChildViewById(rootView, id);
      if (lineHoroOne == null) {
        break missingId;
      }

      id = R.id.line_horo_two;
      LinearLayout lineHoroTwo = ViewBindings.findChildViewById(rootView, id);
      if (lineHoroTwo == null) {
        break missingId;
      }

      id = R.id.line_information;
      LinearLayout lineInformation = ViewBindings.findChildViewById(rootView, id);
      if (lineInformation == null) {
        break missingId;
      }

      id = R.id.line_is_child;
      LinearLayout lineIsChild = ViewBindings.findChildViewById(rootView, id);
      if (lineIsChild == null) {
        break missingId;
      }

      id = R.id.line_occupation;
      LinearLayout lineOccupation = ViewBindings.findChildViewById(rootView, id);
      if (lineOccupation == null) {
        break missingId;
      }

      id = R.id.line_occupation_remark;
      LinearLayout lineOccupationRemark = ViewBindings.findChildViewById(rootView, id);
      if (lineOccupationRemark == null) {
        break missingId;
      }

      id = R.id.line_other_caste;
      LinearLayout lineOtherCaste = ViewBindings.findChildViewById(rootView, id);
      if (lineOtherCaste == null) {
        break missingId;
      }

      id = R.id.line_pro_status;
      LinearLayout lineProStatus = ViewBindings.findChildViewById(rootView, id);
      if (lineProStatus == null) {
        break missingId;
      }

      id = R.id.line_state;
      LinearLayout lineState = ViewBindings.findChildViewById(rootView, id);
      if (lineState == null) {
        break missingId;
      }

      id = R.id.line_sub_caste;
      LinearLayout lineSubCaste = ViewBindings.findChildViewById(rootView, id);
      if (lineSubCaste == null) {
        break missingId;
      }

      id = R.id.main_horoscope;
      LinearLayout mainHoroscope = ViewBindings.findChildViewById(rootView, id);
      if (mainHoroscope == null) {
        break missingId;
      }

      id = R.id.main_work_location;
      LinearLayout mainWorkLocation = ViewBindings.findChildViewById(rootView, id);
      if (mainWorkLocation == null) {
        break missingId;
      }

      id = R.id.partner_bottom;
      LinearLayout partnerBottom = ViewBindings.findChildViewById(rootView, id);
      if (partnerBottom == null) {
        break missingId;
      }

      id = R.id.partner_dhosam;
      LinearLayout partnerDhosam = ViewBindings.findChildViewById(rootView, id);
      if (partnerDhosam == null) {
        break missingId;
      }

      id = R.id.pre_dhosam;
      TextView preDhosam = ViewBindings.findChildViewById(rootView, id);
      if (preDhosam == null) {
        break missingId;
      }

      id = R.id.pre_district;
      TextView preDistrict = ViewBindings.findChildViewById(rootView, id);
      if (preDistrict == null) {
        break missingId;
      }

      id = R.id.pre_education;
      TextView preEducation = ViewBindings.findChildViewById(rootView, id);
      if (preEducation == null) {
        break missingId;
      }

      id = R.id.pre_employed;
      TextView preEmployed = ViewBindings.findChildViewById(rootView, id);
      if (preEmployed == null) {
        break missingId;
      }

      id = R.id.pre_having_dhosam;
      TextView preHavingDhosam = ViewBindings.findChildViewById(rootView, id);
      if (preHavingDhosam == null) {
        break missingId;
      }

      id = R.id.pre_marital_status;
      TextView preMaritalStatus = ViewBindings.findChildViewById(rootView, id);
      if (preMaritalStatus == null) {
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

      id = R.id.pro_about;
      TextView proAbout = ViewBindings.findChildViewById(rootView, id);
      if (proAbout == null) {
        break missingId;
      }

      id = R.id.pro_alter_mobile;
      TextView proAlterMobile = ViewBindings.findChildViewById(rootView, id);
      if (proAlterMobile == null) {
        break missingId;
      }

      id = R.id.pro_annual_income;
      TextView proAnnualIncome = ViewBindings.findChildViewById(rootView, id);
      if (proAnnualIncome == null) {
        break missingId;
      }

      id = R.id.pro_any_disability;
      TextView proAnyDisability = ViewBindings.findChildViewById(rootView, id);
      if (proAnyDisability == null) {
        break missingId;
      }

      id = R.id.pro_assets;
      TextView proAssets = ViewBindings.findChildViewById(rootView, id);
      if (proAssets == null) {
        break missingId;
      }

      id = R.id.pro_assets_net_worth;
      TextView proAssetsNetWorth = ViewBindings.findChildViewById(rootView, id);
      if (proAssetsNetWorth == null) {
        break missingId;
      }

      id = R.id.pro_body_type;
      TextView proBodyType = ViewBindings.findChildViewById(rootView, id);
      if (proBodyType == null) {
        break missingId;
      }

      id = R.id.pro_broter_married;
      TextView proBroterMarried = ViewBindings.findChildViewById(rootView, id);
      if (proBroterMarried == null) {
        break missingId;
      }

      id = R.id.pro_brother_unmarried;
      TextView proBrotherUnmarried = ViewBindings.findChildViewById(rootView, id);
      if (proBrotherUnmarried == null) {
        break missingId;
      }

      id = R.id.pro_cast_prefrence;
      TextView proCastPrefrence = ViewBindings.findChildViewById(rootView, id);
      if (proCastPrefrence == null) {
        break missingId;
      }

      id = R.id.pro_caste;
      TextView proCaste = ViewBindings.findChildViewById(rootView, id);
      if (proCaste == null) {
        break missingId;
      }

      id = R.id.pro_child_details;
      TextView proChildDetails = ViewBindings.findChildViewById(rootView, id);
      if (proChildDetails == null) {
        break missingId;
      }

      id = R.id.pro_city;
      TextView proCity = ViewBindings.findChildViewById(rootView, id);
      if (proCity == null) {
        break missingId;
      }

      id = R.id.pro_complexion;
      TextView proComplexion = ViewBindings.findChildViewById(rootView, id);
      if (proComplexion == null) {
        break missingId;
      }

      id = R.id.pro_country;
      TextView proCountry = ViewBindings.findChildViewById(rootView, id);
      if (proCountry == null) {
        break missingId;
      }

      id = R.id.pro_date_of_birth;
      TextView proDateOfBirth = ViewBindings.findChildViewById(rootView, id);
      if (proDateOfBirth == null) {
        break missingId;
      }

      id = R.id.pro_district;
      TextView proDistrict = ViewBindings.findChildViewById(rootView, id);
      if (proDistrict == null) {
        break missingId;
      }

      id = R.id.pro_district_prefrence;
      TextView proDistrictPrefrence = ViewBindings.findChildViewById(rootView, id);
      if (proDistrictPrefrence == null) {
        break missingId;
      }

      id = R.id.pro_division;
      TextView proDivision = ViewBindings.findChildViewById(rootView, id);
      if (proDivision == null) {
        break missingId;
      }

      id = R.id.pro_dosham;
      TextView proDosham = ViewBindings.findChildViewById(rootView, id);
      if (proDosham == null) {
        break missingId;
      }

      id = R.id.pro_dosham_remark;
      TextView proDoshamRemark = ViewBindings.findChildViewById(rootView, id);
      if (proDoshamRemark == null) {
        break missingId;
      }

      id = R.id.pro_drinking;
      TextView proDrinking = ViewBindings.findChildViewById(rootView, id);
      if (proDrinking == null) {
        break missingId;
      }

      id = R.id.pro_eating;
      TextView proEating = ViewBindings.findChildViewById(rootView, id);
      if (proEating == null) {
        break missingId;
      }

      id = R.id.pro_education;
      TextView proEducation = ViewBindings.findChildViewById(rootView, id);
      if (proEducation == null) {
        break missingId;
      }

      // Worked case: if the layout lacked both pro_email and verify_mail, the break here fires
      // first. id still holds pro_email's value, every lookup after this one is skipped, and the
      // exception names pro_email alone; verify_mail would show up only once pro_email is present
      // again.
      id = R.id.pro_email;
      TextView proEmail = ViewBindings.findChildViewById(rootView, id);
      if (proEmail == null) {
        break missingId;
      }

      id = R.id.pro_employed;
      TextView proEmployed = ViewBindings.findChildViewById(rootView, id);
      if (proEmployed == null) {
        break missingId;
      }

      id = R.id.pro_expect;
      TextView proExpect = ViewBindings.findChildViewById(rootView, id);
      if (proExpect == null) {
        break missingId;
      }

      id = R.id.pro_family_status;
      TextView proFamilyStatus = ViewBindings.findChildViewById(rootView, id);
      if (proFamilyStatus == null) {
        break missingId;
      }

      id = R.id.pro_family_type;
      TextView proFamilyType = ViewBindings.findChildViewById(rootView, id);
      if (proFamilyType == null) {
        break missingId;
      }

      id = R.id.pro_family_value;
      TextView proFamilyValue = ViewBindings.findChildViewById(rootView, id);
      if (proFamilyValue == null) {
        break missingId;
      }

      id = R.id.pro_father_name;
      TextView proFatherName = ViewBindings.findChildViewById(rootView, id);
      if (proFatherName == null) {
        break missingId;
      }

      id = R.id.pro_father_status;
      TextView proFatherStatus = ViewBindings.findChildViewById(rootView, id);
      if (proFatherStatus == null) {
        break missingId;
      }

      id = R.id.pro_gender;
      TextView proGender = ViewBindings.findChildViewById(rootView, id);
      if (proGender == null) {
        break missingId;
      }

      id = R.id.pro_gothram;
      TextView proGothram = ViewBindings.findChildViewById(rootView, id);
      if (proGothram == null) {
        break missingId;
      }

      id = R.id.pro_havin_dosham;
      TextView proHavinDosham = ViewBindings.findChildViewById(rootView, id);
      if (proHavinDosham == null) {
        break missingId;
      }

      id = R.id.pro_height;
      TextView proHeight = ViewBindings.findChildViewById(rootView, id);
      if (proHeight == null) {
        break missingId;
      }

      id = R.id.pro_hobby_interest;
      TextView proHobbyInterest = ViewBindings.findChildViewById(rootView, id);
      if (proHobbyInterest == null) {
        break missingId;
      }

      id = R.id.pro_is_child;
      TextView proIsChild = ViewBindings.findChildViewById(rootView, id);
      if (proIsChild == null) {
        break missingId;
      }

      id = R.id.pro_marital_status;
      TextView proMaritalStatus = ViewBindings.findChildViewById(rootView, id);
      if (proMaritalStatus == null) {
        break missingId;
      }

      id = R.id.pro_marriage_urgency;
      TextView proMarriageUrgency = ViewBindings.findChildViewById(rootView, id);
      if (proMarriageUrgency == null) {
        break missingId;
      }

      id = R.id.pro_mobile;
      TextView proMobile = ViewBindings.findChildViewById(rootView, id);
      if (proMobile == null) {
        break missingId;
      }

      // pro_mother and pro_mother_name are separate IDs. Lookups compare whole ID values, so one
      // never stands in for the other.
      id = R.id.pro_mother;
      TextView proMother = ViewBindings.findChildViewById(rootView, id);
      if (proMother == null) {
        break missingId;
      }

      id = R.id.pro_mother_name;
      TextView proMotherName = ViewBindings.findChildViewById(rootView, id);
      if (proMotherName == null) {
        break missingId;
      }

      id = R.id.pro_mother_status;
      TextView proMotherStatus = ViewBindings.findChildViewById(rootView, id);
      if (proMotherStatus == null) {
        break missingId;
      }

      id = R.id.pro_name;
      TextView proName = ViewBindings.findChildViewById(rootView, id);
      if (proName == null) {
        break missingId;
      }

      id = R.id.pro_ocupation;
      TextView proOcupation = ViewBindings.findChildViewById(rootView, id);
      if (proOcupation == null) {
        break missingId;
      }

      id = R.id.pro_ocupation_remarks;
      TextView proOcupationRemarks = ViewBindings.findChildViewById(rootView, id);
      if (proOcupationRemarks == null) {
        break missingId;
      }

      id = R.id.pro_profile;
      TextView proProfile = ViewBindings.findChildViewById(rootView, id);
      if (proProfile == null) {
        break missingId;
      }

      id = R.id.pro_profile_id;
      TextView proProfileId = ViewBindings.findChildViewById(rootView, id);
      if (proProfileId == null) {
        break missingId;
      }

      id = R.id.pro_rasi;
      TextView proRasi = ViewBindings.findChildViewById(rootView, id);
      if (proRasi == null) {
        break missingId;
      }

      id = R.id.pro_religion;
      TextView proReligion = ViewBindings.findChildViewById(rootView, id);
      if (proReligion == null) {
        break missingId;
      }

      id = R.id.pro_sister_married;
      TextView proSisterMarried = ViewBindings.findChildViewById(rootView, id);
      if (proSisterMarried == null) {
        break missingId;
      }

      id = R.id.pro_sister_unmarried;
      TextView proSisterUnmarried = ViewBindings.findChildViewById(rootView, id);
      if (proSisterUnmarried == null) {
        break missingId;
      }

      id = R.id.pro_smoking;
      TextView proSmoking = ViewBindings.findChildViewById(rootView, id);
      if (proSmoking == null) {
        break missingId;
      }

      id = R.id.pro_star_natchathiram;
      TextView proStarNatchathiram = ViewBindings.findChildViewById(rootView, id);
      if (proStarNatchathiram == null) {
        break missingId;
      }

      id = R.id.pro_state;
      TextView proState = ViewBindings.findChildViewById(rootView, id);
      if (proState == null) {
        break missingId;
      }

      id = R.id.pro_status;
      TextView proStatus = ViewBindings.findChildViewById(rootView, id);
      if (proStatus == null) {
        break missingId;
      }

      id = R.id.pro_sub_caste;
      TextView proSubCaste = ViewBindings.findChildViewById(rootView, id);
      if (proSubCaste == null) {
        break missingId;
      }

      id = R.id.pro_weight;
      TextView proWeight = ViewBindings.findChildViewById(rootView, id);
      if (proWeight == null) {
        break missingId;
      }

      id = R.id.pro_work_city;
      TextView proWorkCity = ViewBindings.findChildViewById(rootView, id);
      if (proWorkCity == null) {
        break missingId;
      }

      id = R.id.pro_work_country;
      TextView proWorkCountry = ViewBindings.findChildViewById(rootView, id);
      if (proWorkCountry == null) {
        break missingId;
      }

      id = R.id.pro_work_state;
      TextView proWorkState = ViewBindings.findChildViewById(rootView, id);
      if (proWorkState == null) {
        break missingId;
      }

      // If the view under retry is not a CardView, the ClassCastException is thrown by this
      // assignment, before the null check. It then leaves bind directly instead of being reported
      // as an absent ID.
      id = R.id.retry;
      CardView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.tick_tick;
      TextView tickTick = ViewBindings.findChildViewById(rootView, id);
      if (tickTick == null) {
        break missingId;
      }

      id = R.id.txt_how_show;
      TextView txtHowShow = ViewBindings.findChildViewById(rootView, id);
      if (txtHowShow == null) {
        break missingId;
      }

      // The final lookup: reaching the return below means none of the earlier breaks was taken.
      id = R.id.verify_mail;
      TextView verifyMail = ViewBindings.findChildViewById(rootView, id);
      if (verifyMail == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root of the wrong type whose
      // subtree still holds every ID shows up here as ClassCastException, not as an absent-ID
      // error. The argument order must match the constructor's parameter order exactly.
      return new MatMyProfileBinding((NestedScrollView) rootView, actionCallBtn, actionCallLay,
          cardFirst, cardFour, cardPref, cardSecond, cardThired, close1, close2, close3, close4,
          fullDosham, img2, img3, img4, imgHoroscopeBack, imgHoroscopeFront, lineActionCallBtn,
          lineChildDetails, lineDhoshamOne, lineDistrict, lineDistrictPrefrence, lineDivision,
          lineEmployed, lineGothram, lineHoroOne, lineHoroTwo, lineInformation, lineIsChild,
          lineOccupation, lineOccupationRemark, lineOtherCaste, lineProStatus, lineState,
          lineSubCaste, mainHoroscope, mainWorkLocation, partnerBottom, partnerDhosam, preDhosam,
          preDistrict, preEducation, preEmployed, preHavingDhosam, preMaritalStatus, preState,
          prefCountry, proAbout, proAlterMobile, proAnnualIncome, proAnyDisability, proAssets,
          proAssetsNetWorth, proBodyType, proBroterMarried, proBrotherUnmarried, proCastPrefrence,
          proCaste, proChildDetails, proCity, proComplexion, proCountry, proDateOfBirth,
          proDistrict, proDistrictPrefrence, proDivision, proDosham, proDoshamRemark, proDrinking,
          proEating, proEducation, proEmail, proEmployed, proExpect, proFamilyStatus, proFamilyType,
          proFamilyValue, proFatherName, proFatherStatus, proGender, proGothram, proHavinDosham,
          proHeight, proHobbyInterest, proIsChild, proMaritalStatus, proMarriageUrgency, proMobile,
          proMother, proMotherName, proMotherStatus, proName, proOcupation, proOcupationRemarks,
          proProfile, proProfileId, proRasi, proReligion, proSisterMarried, proSisterUnmarried,
          proSmoking, proStarNatchathiram, proState, proStatus, proSubCaste, proWeight, proWorkCity,
          proWorkCountry, proWorkState, retry, tickTick, txtHowShow, verifyMail);
    }
    // Reached only through a break. getResourceName turns the int ID back into its full resource
    // name in package:type/entry form; an absent pro_email, for example, gives a name ending in
    // id/pro_email. If the ID is unknown to these Resources, this call throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, matching the null lookup that caused it, and the
    // message carries only the first absent ID after the fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the mat_load_design_constrain layout, exposing its ConstraintLayout root and nineteen
 * required children: a Lottie animation view, four guidelines, an image, three linear layouts and
 * ten text views. The inflate overloads delegate to bind, which checks the ids one after another
 * in a fixed order and stops at the first absent one. A returned binding therefore has every field
 * set, and a failed bind reports a single id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBindings;

import brinoria.matrimony_lib.R;

public final class MatLoadDesignConstrainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView buttonContinue;

  /**
   * Guidelines are bound like any other child, so removing one from the layout makes bind throw
   * even though a guideline only positions other views.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView kku;

  @NonNull
  public final LinearLayout lineLoadOne;

  @NonNull
  public final LinearLayout lineLoadTwo;

  @NonNull
  public final LinearLayout mat;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView txtPrivacy;

  @NonNull
  public final TextView txtTerm;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private MatLoadDesignConstrainBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull TextView buttonContinue,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull Guideline guideline5, @NonNull ImageView img, @NonNull TextView kku,
      @NonNull LinearLayout lineLoadOne, @NonNull LinearLayout lineLoadTwo,
      @NonNull LinearLayout mat, @NonNull TextView textView2, @NonNull TextView textView4,
      @NonNull TextView textView5, @NonNull TextView textView6, @NonNull TextView textView8,
      @NonNull TextView textView9, @NonNull TextView txtPrivacy, @NonNull TextView txtTerm) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.buttonContinue = buttonContinue;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.img = img;
    this.kku = kku;
    this.lineLoadOne = lineLoadOne;
    this.lineLoadTwo = lineLoadTwo;
    this.mat = mat;
    this.textView2 = textView2;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.txtPrivacy = txtPrivacy;
    this.txtTerm = txtTerm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent, so the root gets no layout parameters from a container.
   */
  @NonNull
  public static MatLoadDesignConstrainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatLoadDesignConstrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced false here so that inflating and attaching stay separate; the
    // addView below needs a non-null parent whenever the flag is true.
    View root = inflater.inflate(R.layout.mat_load_design_constrain, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatLoadDesignConstrainBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so that, on failure, it still holds the id that was not
    // found.
    int id;
    // Checks run in field order; if both guideline3 and txt_term were missing, the guideline3
    // lookup breaks out first and only guideline3 is reported.
    missingId: {
      id = R.id.animation_view;
      // A null result, not an exception, signals an absent id, which is what lets each check fall
      // through to the break.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.buttonContinue;
      TextView buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.kku;
      TextView kku = ViewBindings.findChildViewById(rootView, id);
      if (kku == null) {
        break missingId;
      }

      id = R.id.line_load_one;
      LinearLayout lineLoadOne = ViewBindings.findChildViewById(rootView, id);
      if (lineLoadOne == null) {
        break missingId;
      }

      id = R.id.line_load_two;
      LinearLayout lineLoadTwo = ViewBindings.findChildViewById(rootView, id);
      if (lineLoadTwo == null) {
        break missingId;
      }

      id = R.id.mat;
      LinearLayout mat = ViewBindings.findChildViewById(rootView, id);
      if (mat == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.txt_privacy;
      TextView txtPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacy == null) {
        break missingId;
      }

      id = R.id.txt_term;
      TextView txtTerm = ViewBindings.findChildViewById(rootView, id);
      if (txtTerm == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all nineteen children are found, so a
      // wrong root type surfaces as ClassCastException, not as the missing-id error.
      return new MatLoadDesignConstrainBinding((ConstraintLayout) rootView, animationView,
          buttonContinue, guideline2, guideline3, guideline4, guideline5, img, kku, lineLoadOne,
          lineLoadTwo, mat, textView2, textView4, textView5, textView6, textView8, textView9,
          txtPrivacy, txtTerm);
    }
    // Builds a message such as "Missing required view with ID: package:id/txt_term";
    // getResourceName itself throws if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the mat_mobile_screen_constrain layout: a ConstraintLayout root with thirteen required
 * children, among them a Material TextInputLayout and TextInputEditText, four guidelines, an
 * image, two linear layouts and four text views. The static inflate overloads delegate to bind,
 * which resolves every id in order and either returns a fully populated binding or throws a
 * NullPointerException naming the first missing id.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBindings;

import brinoria.matrimony_lib.R;

public final class MatMobileScreenConstrainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The text input layout and the edit text are separate required ids; dropping either from the
   * layout makes bind throw.
   */
  @NonNull
  public final TextInputLayout amountTextInputLayout;

  @NonNull
  public final TextView buttonContinue;

  @NonNull
  public final TextInputEditText editTextPhone;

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
  public final LinearLayout lineTrueCall;

  /**
   * Here mat is a TextView, whereas the load-design binding types its mat view as a LinearLayout;
   * each binding takes the type from its own layout.
   */
  @NonNull
  public final TextView mat;

  @NonNull
  public final TextView registerCount;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final LinearLayout txtTrue;

  /**
   * Private; only bind constructs it, after all thirteen lookups succeed.
   */
  private MatMobileScreenConstrainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout amountTextInputLayout, @NonNull TextView buttonContinue,
      @NonNull TextInputEditText editTextPhone, @NonNull Guideline guideline2,
      @NonNull Guideline guideline3, @NonNull Guideline guideline4, @NonNull Guideline guideline5,
      @NonNull ImageView img, @NonNull LinearLayout lineTrueCall, @NonNull TextView mat,
      @NonNull TextView registerCount, @NonNull TextView textView2,
      @NonNull LinearLayout txtTrue) {
    this.rootView = rootView;
    this.amountTextInputLayout = amountTextInputLayout;
    this.buttonContinue = buttonContinue;
    this.editTextPhone = editTextPhone;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.img = img;
    this.lineTrueCall = lineTrueCall;
    this.mat = mat;
    this.registerCount = registerCount;
    this.textView2 = textView2;
    this.txtTrue = txtTrue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatMobileScreenConstrainBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatMobileScreenConstrainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching happens below and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.mat_mobile_screen_constrain, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatMobileScreenConstrainBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the error path reports exactly the id that failed.
    int id;
    missingId: {
      id = R.id.amountTextInputLayout;
      TextInputLayout amountTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountTextInputLayout == null) {
        break missingId;
      }

      id = R.id.buttonContinue;
      TextView buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      // Example: if editTextPhone is absent but every later id is present, the block breaks here
      // and the message names editTextPhone; guideline2 through txt_true are never looked up.
      id = R.id.editTextPhone;
      TextInputEditText editTextPhone = ViewBindings.findChildViewById(rootView, id);
      if (editTextPhone == null) {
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

      id = R.id.line_true_call;
      LinearLayout lineTrueCall = ViewBindings.findChildViewById(rootView, id);
      if (lineTrueCall == null) {
        break missingId;
      }

      id = R.id.mat;
      TextView mat = ViewBindings.findChildViewById(rootView, id);
      if (mat == null) {
        break missingId;
      }

      id = R.id.register_count;
      TextView registerCount = ViewBindings.findChildViewById(rootView, id);
      if (registerCount == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.txt_true;
      LinearLayout txtTrue = ViewBindings.findChildViewById(rootView, id);
      if (txtTrue == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens last, only after every child has been found.
      return new MatMobileScreenConstrainBinding((ConstraintLayout) rootView,
          amountTextInputLayout, buttonContinue, editTextPhone, guideline2, guideline3, guideline4,
          guideline5, img, lineTrueCall, mat, registerCount, textView2, txtTrue);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

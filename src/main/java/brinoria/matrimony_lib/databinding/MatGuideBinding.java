/*
 * Binds the mat_guide layout, whose RelativeLayout root must contain the TextViews guide_ok and
 * textView. Both inflate overloads lead into bind, which looks up each child by id in order and
 * either builds the binding or throws a NullPointerException naming the first id it could not
 * find.
 */
package brinoria.matrimony_lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import brinoria.matrimony_lib.R;

public final class MatGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView guideOk;

  @NonNull
  public final TextView textView;

  private MatGuideBinding(@NonNull RelativeLayout rootView, @NonNull TextView guideOk,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.guideOk = guideOk;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters and attaching is done by hand below, so with
    // attachToParent true a null parent makes addView fail.
    View root = inflater.inflate(R.layout.mat_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatGuideBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guide_ok;
      TextView guideOk = ViewBindings.findChildViewById(rootView, id);
      if (guideOk == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new MatGuideBinding((RelativeLayout) rootView, guideOk, textView);
    }
    // getResourceName yields a name of the form package:id/guide_ok, which becomes the end of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

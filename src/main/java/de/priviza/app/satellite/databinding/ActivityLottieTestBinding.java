/*
 * Binds the Lottie test screen's layout to typed fields: a header, an animation view, a spinner
 * for choosing the animation, a nested lottieContainer and a merge-path switch. inflate inflates
 * the layout detached and hands its root to bind. bind resolves each child by ID in a fixed order
 * and throws with the resource name of the first ID it cannot find.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priviza.app.satellite.R;
import de.priviza.app.satellite.ui.DynamicLottieContainerView;
import de.priviza.app.satellite.ui.SubMenuHeader;

public final class ActivityLottieTestBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DynamicLottieContainerView animation;

  @NonNull
  public final Spinner animationSelection;

  /**
   * Same object as rootView, because bind casts the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final SubMenuHeader header;

  /**
   * Unlike container, this is a separate child ConstraintLayout found by R.id.lottieContainer, not
   * the root.
   */
  @NonNull
  public final ConstraintLayout lottieContainer;

  @NonNull
  public final SwitchCompat mergePathSwitch;

  private ActivityLottieTestBinding(@NonNull ConstraintLayout rootView,
      @NonNull DynamicLottieContainerView animation, @NonNull Spinner animationSelection,
      @NonNull ConstraintLayout container, @NonNull SubMenuHeader header,
      @NonNull ConstraintLayout lottieContainer, @NonNull SwitchCompat mergePathSwitch) {
    this.rootView = rootView;
    this.animation = animation;
    this.animationSelection = animationSelection;
    this.container = container;
    this.header = header;
    this.lottieContainer = lottieContainer;
    this.mergePathSwitch = mergePathSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLottieTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root keeps no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLottieTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated layout rather than parent; parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.activity_lottie_test, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLottieTestBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.animation;
      DynamicLottieContainerView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      // The XML ID is animation_selection while the field is animationSelection, so renaming the
      // ID in the layout means changing this reference too.
      id = R.id.animation_selection;
      Spinner animationSelection = ViewBindings.findChildViewById(rootView, id);
      if (animationSelection == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.header;
      SubMenuHeader header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.lottieContainer;
      ConstraintLayout lottieContainer = ViewBindings.findChildViewById(rootView, id);
      if (lottieContainer == null) {
        break missingId;
      }

      id = R.id.mergePathSwitch;
      SwitchCompat mergePathSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mergePathSwitch == null) {
        break missingId;
      }

      return new ActivityLottieTestBinding((ConstraintLayout) rootView, animation, animationSelection,
          container, header, lottieContainer, mergePathSwitch);
    }
    // id holds the last ID assigned before the break. For example, a layout missing both header
    // and mergePathSwitch reports header, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

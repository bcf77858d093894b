/*
 * Binds the view_dot_pulse_animation layout, whose root is a LinearLayout holding one required
 * ImageView, activePulseAnimation. inflate creates the layout and passes its root to bind, which
 * builds the binding only if that child is found and otherwise throws a NullPointerException
 * naming its ID.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priviza.app.satellite.R;

public final class ViewDotPulseAnimationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView activePulseAnimation;

  private ViewDotPulseAnimationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView activePulseAnimation) {
    this.rootView = rootView;
    this.activePulseAnimation = activePulseAnimation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDotPulseAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dot_pulse_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDotPulseAnimationBinding bind(@NonNull View rootView) {
    // With a single required child, a plain null check does the work of the labeled block used for
    // several lookups. The child is searched for below the root, not on the root itself.
    int id = R.id.activePulseAnimation;
    ImageView activePulseAnimation = ViewBindings.findChildViewById(rootView, id);
    if (activePulseAnimation == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Fails with ClassCastException if the root is not a LinearLayout.
    return new ViewDotPulseAnimationBinding((LinearLayout) rootView, activePulseAnimation);
  }
}

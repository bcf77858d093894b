/*
 * Binds the view_dynamic_lottie_container layout, exposing a Lottie animation view and an
 * ImageView that both sit under a ConstraintLayout root. inflate creates the layout and delegates
 * to bind, which needs both children and throws a NullPointerException naming the first one that
 * is missing.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.priviza.app.satellite.R;

public final class ViewDynamicLottieContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LottieAnimationView, so the view found under R.id.animationView must be that class or
   * a subclass. Otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView replacementImageView;

  private ViewDynamicLottieContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull ImageView replacementImageView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.replacementImageView = replacementImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDynamicLottieContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_dynamic_lottie_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDynamicLottieContainerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // animationView is checked before replacementImageView, so when both are absent the message
    // names animationView.
    missingId: {
      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.replacementImageView;
      ImageView replacementImageView = ViewBindings.findChildViewById(rootView, id);
      if (replacementImageView == null) {
        break missingId;
      }

      // Needs a ConstraintLayout root; both children were already found non-null above.
      return new ViewDynamicLottieContainerBinding((ConstraintLayout) rootView, animationView,
          replacementImageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

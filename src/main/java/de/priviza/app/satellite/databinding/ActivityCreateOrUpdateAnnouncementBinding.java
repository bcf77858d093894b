/*
 * Binds the announcement screen's layout, whose only exposed view is its root ConstraintLayout,
 * available both from getRoot and as container. There are no child lookups, so bind only rejects a
 * null root and casts it.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.priviza.app.satellite.R;

public final class ActivityCreateOrUpdateAnnouncementBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  private ActivityCreateOrUpdateAnnouncementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateOrUpdateAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateOrUpdateAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout itself rather than parent; if attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_create_or_update_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateOrUpdateAnnouncementBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming rootView, before the cast could
    // pass it through as null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout; container and rootView end
    // up as the same object.
    ConstraintLayout container = (ConstraintLayout) rootView;

    return new ActivityCreateOrUpdateAnnouncementBinding((ConstraintLayout) rootView, container);
  }
}

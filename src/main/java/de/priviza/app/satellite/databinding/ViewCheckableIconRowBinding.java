/*
 * Binds the view_checkable_icon_row layout. inflate creates the layout and hands its root to bind,
 * which finds the checkIcon and icon images and the label text below that root and builds the
 * binding only when all three exist. getRoot returns that same ConstraintLayout root.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priviza.app.satellite.R;

public final class ViewCheckableIconRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  private ViewCheckableIconRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkIcon, @NonNull ImageView icon, @NonNull TextView label) {
    this.rootView = rootView;
    this.checkIcon = checkIcon;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCheckableIconRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given here only for layout parameters. Attaching happens separately and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_checkable_icon_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCheckableIconRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The lookups run in the order checkIcon, icon, label, and id tracks the current one. If both
    // icon and label are absent, the exception names icon, because the block exits at the first
    // null.
    missingId: {
      id = R.id.checkIcon;
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new ViewCheckableIconRowBinding((ConstraintLayout) rootView, checkIcon, icon, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the view_settings_action_label_with_value_row layout, which under a ConstraintLayout root
 * has a bottom border, a goto icon, an iconClickProxy frame and two text views for the row's
 * description and value. Callers get it from inflate, which inflates and then calls bind, or from
 * bind on an existing root. bind needs all five children before building the binding.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priviza.app.satellite.R;

public final class ViewSettingsActionLabelWithValueRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View type, so the lookup accepts whatever view carries R.id.bottomBorder.
   */
  @NonNull
  public final View bottomBorder;

  @NonNull
  public final ImageView gotoIcon;

  @NonNull
  public final FrameLayout iconClickProxy;

  @NonNull
  public final TextView rowDescription;

  @NonNull
  public final TextView rowValue;

  private ViewSettingsActionLabelWithValueRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBorder, @NonNull ImageView gotoIcon,
      @NonNull FrameLayout iconClickProxy, @NonNull TextView rowDescription,
      @NonNull TextView rowValue) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.gotoIcon = gotoIcon;
    this.iconClickProxy = iconClickProxy;
    this.rowDescription = rowDescription;
    this.rowValue = rowValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsActionLabelWithValueRowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is not attached during inflation; parent only supplies layout parameters. The
    // addView call below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_settings_action_label_with_value_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsActionLabelWithValueRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Five lookups in field order, with id recording each one before it is tried. So if
    // iconClickProxy is missing while bottomBorder and gotoIcon are present, the message carries
    // the resource name of R.id.iconClickProxy.
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.gotoIcon;
      ImageView gotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (gotoIcon == null) {
        break missingId;
      }

      id = R.id.iconClickProxy;
      FrameLayout iconClickProxy = ViewBindings.findChildViewById(rootView, id);
      if (iconClickProxy == null) {
        break missingId;
      }

      id = R.id.rowDescription;
      TextView rowDescription = ViewBindings.findChildViewById(rootView, id);
      if (rowDescription == null) {
        break missingId;
      }

      id = R.id.rowValue;
      TextView rowValue = ViewBindings.findChildViewById(rootView, id);
      if (rowValue == null) {
        break missingId;
      }

      // Any root type other than ConstraintLayout fails this cast.
      return new ViewSettingsActionLabelWithValueRowBinding((ConstraintLayout) rootView,
          bottomBorder, gotoIcon, iconClickProxy, rowDescription, rowValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

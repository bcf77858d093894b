/*
 * Binds the view_settings_action_label_row layout. Under a ConstraintLayout root it needs a
 * bottomBorder view, an onlyVisibleForDevIcon image and two text views, rowDescription and
 * rowValue. inflate creates the layout and hands its root to bind, which returns a binding only
 * when all four are present.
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

public final class ViewSettingsActionLabelRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view type under R.id.bottomBorder satisfies the lookup.
   */
  @NonNull
  public final View bottomBorder;

  @NonNull
  public final ImageView onlyVisibleForDevIcon;

  @NonNull
  public final TextView rowDescription;

  @NonNull
  public final TextView rowValue;

  private ViewSettingsActionLabelRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBorder, @NonNull ImageView onlyVisibleForDevIcon,
      @NonNull TextView rowDescription, @NonNull TextView rowValue) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.onlyVisibleForDevIcon = onlyVisibleForDevIcon;
    this.rowDescription = rowDescription;
    this.rowValue = rowValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsActionLabelRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout parameters. Adding to parent happens next and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_settings_action_label_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsActionLabelRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Checks run bottomBorder, onlyVisibleForDevIcon, rowDescription, rowValue. The first null
    // ends the block with id naming that view, so if only rowValue is missing the message names
    // rowValue after three successful lookups.
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.onlyVisibleForDevIcon;
      ImageView onlyVisibleForDevIcon = ViewBindings.findChildViewById(rootView, id);
      if (onlyVisibleForDevIcon == null) {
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

      // The root must be a ConstraintLayout for this cast.
      return new ViewSettingsActionLabelRowBinding((ConstraintLayout) rootView, bottomBorder,
          onlyVisibleForDevIcon, rowDescription, rowValue);
    }
    // Only the break path reaches this point; the successful path has already returned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

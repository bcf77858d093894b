/*
 * Binds the two views of the group_ringtone_selection layout, whose root is a LinearLayout.
 * inflate builds the tree, may attach it to a parent, and passes it to bind. bind finds
 * plusDescription and plusUpgradeButton, or throws a NullPointerException naming the first one
 * absent.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priviza.app.satellite.R;

public final class GroupRingtoneSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView plusDescription;

  @NonNull
  public final Button plusUpgradeButton;

  private GroupRingtoneSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView plusDescription, @NonNull Button plusUpgradeButton) {
    this.rootView = rootView;
    this.plusDescription = plusDescription;
    this.plusUpgradeButton = plusUpgradeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupRingtoneSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching is done separately below, and a true attachToParent
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.group_ringtone_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupRingtoneSelectionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // After a break, id still holds the lookup that failed, so the message below names that view;
    // for example, it names plusUpgradeButton when only the description was found.
    missingId: {
      id = R.id.plusDescription;
      TextView plusDescription = ViewBindings.findChildViewById(rootView, id);
      if (plusDescription == null) {
        break missingId;
      }

      id = R.id.plusUpgradeButton;
      Button plusUpgradeButton = ViewBindings.findChildViewById(rootView, id);
      if (plusUpgradeButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when both
      // children were found.
      return new GroupRingtoneSelectionBinding((LinearLayout) rootView, plusDescription,
          plusUpgradeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

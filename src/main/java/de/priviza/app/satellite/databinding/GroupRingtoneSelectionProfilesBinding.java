/*
 * Binds the ringtoneList and scrollViewContainer views under a LinearLayout root. There is no
 * inflate method here, so callers inflate the tree themselves and pass it to bind. bind looks up
 * both ids in order and throws a NullPointerException naming the first one missing.
 */
package de.priviza.app.satellite.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priviza.app.satellite.R;

public final class GroupRingtoneSelectionProfilesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout ringtoneList;

  @NonNull
  public final LinearLayout scrollViewContainer;

  private GroupRingtoneSelectionProfilesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout ringtoneList, @NonNull LinearLayout scrollViewContainer) {
    this.rootView = rootView;
    this.ringtoneList = ringtoneList;
    this.scrollViewContainer = scrollViewContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupRingtoneSelectionProfilesBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // id keeps the value of the failed lookup across the break, which is why the throw below
    // reports ringtoneList, not scrollViewContainer, when both are missing.
    missingId: {
      id = R.id.ringtoneList;
      LinearLayout ringtoneList = ViewBindings.findChildViewById(rootView, id);
      if (ringtoneList == null) {
        break missingId;
      }

      id = R.id.scrollViewContainer;
      LinearLayout scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      return new GroupRingtoneSelectionProfilesBinding((LinearLayout) rootView, ringtoneList,
          scrollViewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

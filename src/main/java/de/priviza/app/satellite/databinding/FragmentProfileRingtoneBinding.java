/*
 * Gives typed access to the views of the fragment_profile_ringtone layout, including an included
 * sub-layout that is exposed as its own GroupRingtoneSelectionProfilesBinding. inflate builds the
 * tree and calls bind, or a caller binds an existing tree. bind walks the required ids in order
 * and breaks out at the first null lookup, then throws with that view's resource name. When every
 * lookup succeeds, the root, the plain child views and the nested binding are stored together in
 * one binding.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priviza.app.satellite.R;

public final class FragmentProfileRingtoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout backButtonProxy;

  @NonNull
  public final Guideline endGuideline;

  /**
   * Refers to the root itself, which bind casts rather than finds, so it always equals getRoot().
   */
  @NonNull
  public final ConstraintLayout fragmentRingtoneSettings;

  @NonNull
  public final TextView headline;

  @NonNull
  public final LinearLayout includeContainer;

  @NonNull
  public final Guideline outerStartGuideline;

  /**
   * A nested binding rather than a view. Its views are reached through this object's own fields
   * instead of lookups from this root.
   */
  @NonNull
  public final GroupRingtoneSelectionProfilesBinding ringtoneLayout;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Private, so only bind constructs this, after every lookup has produced a non-null result.
   */
  private FragmentProfileRingtoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull FrameLayout backButtonProxy,
      @NonNull Guideline endGuideline, @NonNull ConstraintLayout fragmentRingtoneSettings,
      @NonNull TextView headline, @NonNull LinearLayout includeContainer,
      @NonNull Guideline outerStartGuideline,
      @NonNull GroupRingtoneSelectionProfilesBinding ringtoneLayout,
      @NonNull Guideline startGuideline, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonProxy = backButtonProxy;
    this.endGuideline = endGuideline;
    this.fragmentRingtoneSettings = fragmentRingtoneSettings;
    this.headline = headline;
    this.includeContainer = includeContainer;
    this.outerStartGuideline = outerStartGuideline;
    this.ringtoneLayout = ringtoneLayout;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileRingtoneBinding bind(@NonNull View rootView) {
    int id;
    // A null result from any lookup breaks out of this block, skipping the return. id then still
    // names the view that failed, and the code after the block reports it.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.backButtonProxy;
      FrameLayout backButtonProxy = ViewBindings.findChildViewById(rootView, id);
      if (backButtonProxy == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      // Casting instead of looking up means this step cannot break, but a non-ConstraintLayout
      // root throws ClassCastException.
      ConstraintLayout fragmentRingtoneSettings = (ConstraintLayout) rootView;

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.includeContainer;
      LinearLayout includeContainer = ViewBindings.findChildViewById(rootView, id);
      if (includeContainer == null) {
        break missingId;
      }

      id = R.id.outerStartGuideline;
      Guideline outerStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (outerStartGuideline == null) {
        break missingId;
      }

      id = R.id.ringtoneLayout;
      // Looked up as a plain View because only its id is checked here. Its own children are
      // resolved by the nested binding on the next line.
      View ringtoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (ringtoneLayout == null) {
        break missingId;
      }
      // The nested bind runs before startGuideline and topGuideline are checked. Its own lookups
      // therefore happen even when one of those later views turns out to be missing.
      GroupRingtoneSelectionProfilesBinding binding_ringtoneLayout = GroupRingtoneSelectionProfilesBinding.bind(ringtoneLayout);

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      return new FragmentProfileRingtoneBinding((ConstraintLayout) rootView, backButton,
          backButtonProxy, endGuideline, fragmentRingtoneSettings, headline, includeContainer,
          outerStartGuideline, binding_ringtoneLayout, startGuideline, topGuideline);
    }
    // Only a break reaches here. The resource name of the last tried id makes the exception say
    // which required view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentProfileRingtoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false yields layout params that match the parent
    // without attaching the view. Any attaching happens in the branch below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_profile_ringtone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

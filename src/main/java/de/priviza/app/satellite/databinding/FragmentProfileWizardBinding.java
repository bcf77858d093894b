/*
 * Gives typed access to the views of the fragment_profile_wizard layout: an animation container, a
 * close button with its proxy, a headline, two settings category rows and several guidelines.
 * Callers get a binding either from inflate, which builds the layout and passes it to bind, or by
 * calling bind on a tree they already built. bind checks the required ids in a fixed sequence and
 * stops at the first one whose lookup returns null, throwing with that id's resource name. When
 * every lookup succeeds, it hands all views, plus the root cast to ConstraintLayout, to the
 * private constructor.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priviza.app.satellite.R;
import de.priviza.app.satellite.ui.DynamicLottieContainerView;
import de.priviza.app.satellite.ui.settings.SettingsCategoryRowView;

/**
 * Every public field is final and non-null after bind, so a binding never holds a partial set of
 * views. Renaming an id or changing a view's class in the layout must be matched here, or bind
 * fails when the screen is built.
 */
public final class FragmentProfileWizardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DynamicLottieContainerView animation;

  @NonNull
  public final Guideline bottomDialogGuideline;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final FrameLayout closeButtonProxy;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView headline;

  /**
   * Both this field and timeBasedProfile are SettingsCategoryRowView instances found by their own
   * ids. Either one being absent aborts the whole bind.
   */
  @NonNull
  public final SettingsCategoryRowView manualProfile;

  @NonNull
  public final Guideline outerEndGuideline;

  @NonNull
  public final Guideline outerStartGuideline;

  /**
   * The same view as rootView, reached by casting the root rather than by an id lookup.
   */
  @NonNull
  public final ConstraintLayout profileWizard;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final SettingsCategoryRowView timeBasedProfile;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Receives fourteen views plus the root. Only bind calls it, after each lookup has come back
   * non-null.
   */
  private FragmentProfileWizardBinding(@NonNull ConstraintLayout rootView,
      @NonNull DynamicLottieContainerView animation, @NonNull Guideline bottomDialogGuideline,
      @NonNull Guideline bottomGuideline, @NonNull ImageButton closeButton,
      @NonNull FrameLayout closeButtonProxy, @NonNull Guideline endGuideline,
      @NonNull TextView headline, @NonNull SettingsCategoryRowView manualProfile,
      @NonNull Guideline outerEndGuideline, @NonNull Guideline outerStartGuideline,
      @NonNull ConstraintLayout profileWizard, @NonNull Guideline startGuideline,
      @NonNull SettingsCategoryRowView timeBasedProfile, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.animation = animation;
    this.bottomDialogGuideline = bottomDialogGuideline;
    this.bottomGuideline = bottomGuideline;
    this.closeButton = closeButton;
    this.closeButtonProxy = closeButtonProxy;
    this.endGuideline = endGuideline;
    this.headline = headline;
    this.manualProfile = manualProfile;
    this.outerEndGuideline = outerEndGuideline;
    this.outerStartGuideline = outerStartGuideline;
    this.profileWizard = profileWizard;
    this.startGuideline = startGuideline;
    this.timeBasedProfile = timeBasedProfile;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileWizardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives every failed lookup one shared exit. After the break, id still holds
    // the id just tried, so the error names the first missing view in lookup order, not every
    // missing one.
    missingId: {
      id = R.id.animation;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when the id is absent. The result is cast to DynamicLottieContainerView at this
      // assignment, so a different view class under the id throws ClassCastException.
      DynamicLottieContainerView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.bottomDialogGuideline;
      Guideline bottomDialogGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomDialogGuideline == null) {
        break missingId;
      }

      id = R.id.bottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.closeButtonProxy;
      FrameLayout closeButtonProxy = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonProxy == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.manualProfile;
      SettingsCategoryRowView manualProfile = ViewBindings.findChildViewById(rootView, id);
      if (manualProfile == null) {
        break missingId;
      }

      id = R.id.outerEndGuideline;
      Guideline outerEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (outerEndGuideline == null) {
        break missingId;
      }

      id = R.id.outerStartGuideline;
      Guideline outerStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (outerStartGuideline == null) {
        break missingId;
      }

      // This cast sits between two lookups but cannot break the block. A root of another class
      // throws ClassCastException here, before startGuideline is checked.
      ConstraintLayout profileWizard = (ConstraintLayout) rootView;

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.timeBasedProfile;
      SettingsCategoryRowView timeBasedProfile = ViewBindings.findChildViewById(rootView, id);
      if (timeBasedProfile == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // The root is passed twice, cast once more for rootView and once as profileWizard. The
      // constructor's argument order must match its parameter list exactly, since several
      // parameters share the Guideline type and a swap would still compile.
      return new FragmentProfileWizardBinding((ConstraintLayout) rootView, animation,
          bottomDialogGuideline, bottomGuideline, closeButton, closeButtonProxy, endGuideline,
          headline, manualProfile, outerEndGuideline, outerStartGuideline, profileWizard,
          startGuideline, timeBasedProfile, topGuideline);
    }
    // For example, if manualProfile is missing, the lookups before it have succeeded and id holds
    // R.id.manualProfile. The message then names that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentProfileWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params, and the view stays detached. It is added by hand
    // below when attachToParent is true, which needs a non-null parent. Attaching happens before
    // bind, so a bind failure can leave the view in the parent.
    View root = inflater.inflate(R.layout.fragment_profile_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

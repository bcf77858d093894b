/*
 * Maps the manual-profile layout onto one object whose fields reference its views. `inflate`
 * creates the tree from `R.layout.fragment_manual_profile` and delegates to `bind`, which resolves
 * every required child by id, treats the root as the `ConstraintLayout` and passes the set to the
 * private constructor. Several fields use project view classes, so their lookups also demand that
 * the layout declares those exact classes or subclasses. Once built, the binding only exposes
 * final references and does nothing further. A missing id stops `bind` with an exception naming
 * the first absent view.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

import de.priviza.app.satellite.R;
import de.priviza.app.satellite.ui.Slider;
import de.priviza.app.satellite.ui.settings.SettingsEditTextRowView;
import de.priviza.app.satellite.ui.settings.SliderDescriptionRowView;

/**
 * Creatable only through `inflate` or `bind`. All view fields are final, so one instance always
 * refers to the single tree it was bound to, and rebinding means calling `bind` again.
 */
public final class FragmentManualProfileBinding implements ViewBinding {
  /**
   * Root returned by `getRoot`; `profileManual` is the same object under a second name.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout backButtonProxy;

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

  @NonNull
  public final Button inlineSaveButton;

  @NonNull
  public final AVLoadingIndicatorView inlineSaveButtonLoadingIndicator;

  @NonNull
  public final SettingsEditTextRowView nameEditText;

  @NonNull
  public final Guideline outerEndGuideline;

  /**
   * Bound from its own id, separate from `outerEndGuideline`. Both ids, and the two outer start
   * ids, are required, so removing any of the four from the layout makes `bind` throw.
   */
  @NonNull
  public final Guideline outerEndGuideline2;

  @NonNull
  public final Guideline outerStartGuideline;

  @NonNull
  public final Guideline outerStartGuideline2;

  /**
   * Filled with the root itself, not found among the children, so it always equals `rootView` and
   * `getRoot()`.
   */
  @NonNull
  public final ConstraintLayout profileManual;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final AVLoadingIndicatorView saveLoadingIndicator;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Slider slider;

  @NonNull
  public final SliderDescriptionRowView sliderDescriptionAnnouncement;

  @NonNull
  public final SliderDescriptionRowView sliderDescriptionNotification;

  @NonNull
  public final SliderDescriptionRowView sliderDescriptionRingingSound;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Resolved through `R.id.telephony_headline`, so the field name differs from the layout id's
   * spelling. Renaming that id in the layout means changing the lookup in `bind` as well.
   */
  @NonNull
  public final TextView telephonyHeadline;

  @NonNull
  public final Guideline topGuideline;

  /**
   * Copies the references `bind` collected without checking them. The non-null promise of each
   * field depends on `bind` having stopped at any missing view.
   */
  private FragmentManualProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull FrameLayout backButtonProxy,
      @NonNull Guideline bottomGuideline, @NonNull ImageButton closeButton,
      @NonNull FrameLayout closeButtonProxy, @NonNull Guideline endGuideline,
      @NonNull TextView headline, @NonNull Button inlineSaveButton,
      @NonNull AVLoadingIndicatorView inlineSaveButtonLoadingIndicator,
      @NonNull SettingsEditTextRowView nameEditText, @NonNull Guideline outerEndGuideline,
      @NonNull Guideline outerEndGuideline2, @NonNull Guideline outerStartGuideline,
      @NonNull Guideline outerStartGuideline2, @NonNull ConstraintLayout profileManual,
      @NonNull Button saveButton, @NonNull AVLoadingIndicatorView saveLoadingIndicator,
      @NonNull ScrollView scrollView, @NonNull Slider slider,
      @NonNull SliderDescriptionRowView sliderDescriptionAnnouncement,
      @NonNull SliderDescriptionRowView sliderDescriptionNotification,
      @NonNull SliderDescriptionRowView sliderDescriptionRingingSound,
      @NonNull Guideline startGuideline, @NonNull TextView telephonyHeadline,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonProxy = backButtonProxy;
    this.bottomGuideline = bottomGuideline;
    this.closeButton = closeButton;
    this.closeButtonProxy = closeButtonProxy;
    this.endGuideline = endGuideline;
    this.headline = headline;
    this.inlineSaveButton = inlineSaveButton;
    this.inlineSaveButtonLoadingIndicator = inlineSaveButtonLoadingIndicator;
    this.nameEditText = nameEditText;
    this.outerEndGuideline = outerEndGuideline;
    this.outerEndGuideline2 = outerEndGuideline2;
    this.outerStartGuideline = outerStartGuideline;
    this.outerStartGuideline2 = outerStartGuideline2;
    this.profileManual = profileManual;
    this.saveButton = saveButton;
    this.saveLoadingIndicator = saveLoadingIndicator;
    this.scrollView = scrollView;
    this.slider = slider;
    this.sliderDescriptionAnnouncement = sliderDescriptionAnnouncement;
    this.sliderDescriptionNotification = sliderDescriptionNotification;
    this.sliderDescriptionRingingSound = sliderDescriptionRingingSound;
    this.startGuideline = startGuideline;
    this.telephonyHeadline = telephonyHeadline;
    this.topGuideline = topGuideline;
  }

  /**
   * The `ConstraintLayout` return type is safe because `bind` casts the root to that class before
   * any instance exists.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Always inflates with attachToRoot false and adds the root to `parent` itself when
   * `attachToParent` is true. `parent` is still passed so the inflater can build matching layout
   * params for the root. With `attachToParent` true, `parent` must be non-null because `addView`
   * is called on it directly.
   */
  @NonNull
  public static FragmentManualProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_manual_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any `addView`, so a binding failure leaves the root already inside `parent`.
    return bind(root);
  }

  /**
   * Needs 24 child views and a `ConstraintLayout` root. The first absent child, in the order
   * below, ends the search and is reported by name.
   */
  @NonNull
  public static FragmentManualProfileBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // `id` is reassigned before every lookup, so at a break it holds the id of the view just found
    // missing. Reordering the lookups changes which view is reported when several are missing, but
    // not whether `bind` succeeds.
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

      id = R.id.inlineSaveButton;
      Button inlineSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (inlineSaveButton == null) {
        break missingId;
      }

      id = R.id.inlineSaveButtonLoadingIndicator;
      AVLoadingIndicatorView inlineSaveButtonLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (inlineSaveButtonLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.nameEditText;
      // The generic lookup result is checked against the declared class on assignment. A view with
      // this id that is not a `SettingsEditTextRowView` or subclass throws `ClassCastException`
      // here instead of the missing-view exception.
      SettingsEditTextRowView nameEditText = ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.outerEndGuideline;
      Guideline outerEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (outerEndGuideline == null) {
        break missingId;
      }

      id = R.id.outerEndGuideline2;
      Guideline outerEndGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (outerEndGuideline2 == null) {
        break missingId;
      }

      id = R.id.outerStartGuideline;
      Guideline outerStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (outerStartGuideline == null) {
        break missingId;
      }

      id = R.id.outerStartGuideline2;
      Guideline outerStartGuideline2 = ViewBindings.findChildViewById(rootView, id);
      if (outerStartGuideline2 == null) {
        break missingId;
      }

      // Not looked up, because `findChildViewById` only searches the root's children. `id` keeps
      // its previous value, and a root of another class fails the cast with `ClassCastException`.
      ConstraintLayout profileManual = (ConstraintLayout) rootView;

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.saveLoadingIndicator;
      AVLoadingIndicatorView saveLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (saveLoadingIndicator == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // The child search reaches any depth below the root. Views are found whether they sit
      // directly under the root or inside a nested container such as this scroll view.
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.sliderDescriptionAnnouncement;
      SliderDescriptionRowView sliderDescriptionAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (sliderDescriptionAnnouncement == null) {
        break missingId;
      }

      id = R.id.sliderDescriptionNotification;
      SliderDescriptionRowView sliderDescriptionNotification = ViewBindings.findChildViewById(rootView, id);
      if (sliderDescriptionNotification == null) {
        break missingId;
      }

      id = R.id.sliderDescriptionRingingSound;
      SliderDescriptionRowView sliderDescriptionRingingSound = ViewBindings.findChildViewById(rootView, id);
      if (sliderDescriptionRingingSound == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // The only lookup here whose id spelling differs from its field name.
      id = R.id.telephony_headline;
      TextView telephonyHeadline = ViewBindings.findChildViewById(rootView, id);
      if (telephonyHeadline == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // Reached only after every lookup passed. The root is cast again for `rootView`, yielding
      // the same object passed as `profileManual`.
      return new FragmentManualProfileBinding((ConstraintLayout) rootView, backButton,
          backButtonProxy, bottomGuideline, closeButton, closeButtonProxy, endGuideline, headline,
          inlineSaveButton, inlineSaveButtonLoadingIndicator, nameEditText, outerEndGuideline,
          outerEndGuideline2, outerStartGuideline, outerStartGuideline2, profileManual, saveButton,
          saveLoadingIndicator, scrollView, slider, sliderDescriptionAnnouncement,
          sliderDescriptionNotification, sliderDescriptionRingingSound, startGuideline,
          telephonyHeadline, topGuideline);
    }
    // Only a break leads here. `getResourceName` converts the numeric id still in `id` into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no binding with an absent field can exist.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the fragment_timebased_profile layout, so callers reach
 * them without their own lookups. inflate creates that layout, may add it to a parent, and hands
 * the new root to bind. bind finds each required child by id and passes them all, with the root,
 * to the private constructor. A binding exists only when every listed view was found, and each
 * public field then points into the tree that getRoot returns. The root must be a
 * ConstraintLayout, which bind casts to directly.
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
import de.priviza.app.satellite.ui.MultiDaySelectionView;
import de.priviza.app.satellite.ui.Slider;
import de.priviza.app.satellite.ui.settings.SettingsEditTextRowView;
import de.priviza.app.satellite.ui.settings.SliderDescriptionRowView;

/**
 * Every field is final and set once in the constructor, so a binding always describes the one view
 * tree it was built from; a different tree needs its own bind call.
 */
public final class FragmentTimebasedProfileBinding implements ViewBinding {
  /**
   * Top view of the bound tree, kept private and exposed through getRoot; bind stores this same
   * object again in profileTimeBased.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout backButtonProxy;

  /**
   * Guidelines are required like every other view here: if the layout lacks one, bind throws for
   * that id even though nothing in this class reads it.
   */
  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final FrameLayout closeButtonProxy;

  @NonNull
  public final MultiDaySelectionView daySelection;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView endTimeLabel;

  @NonNull
  public final TextView endTimeValue;

  @NonNull
  public final TextView headline;

  @NonNull
  public final View horizontalBorder;

  @NonNull
  public final Button inlineSaveButton;

  @NonNull
  public final AVLoadingIndicatorView inlineSaveButtonLoadingIndicator;

  @NonNull
  public final SettingsEditTextRowView nameEditText;

  @NonNull
  public final Guideline outerEndGuideline;

  @NonNull
  public final Guideline outerEndGuideline2;

  @NonNull
  public final Guideline outerStartGuideline;

  @NonNull
  public final Guideline outerStartGuideline2;

  @NonNull
  public final TextView placeholderBetweenTime;

  /**
   * Not a child view: bind sets this to the root itself, so it is the same object that getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout profileTimeBased;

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

  @NonNull
  public final TextView startTimeLabel;

  @NonNull
  public final TextView startTimeValue;

  /**
   * Filled from the resource id telephony_headline, the only id here whose spelling differs from
   * its field name, so renaming either side means updating the lookup in bind.
   */
  @NonNull
  public final TextView telephonyHeadline;

  @NonNull
  public final Guideline topGuideline;

  private FragmentTimebasedProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull FrameLayout backButtonProxy,
      @NonNull Guideline bottomGuideline, @NonNull ImageButton closeButton,
      @NonNull FrameLayout closeButtonProxy, @NonNull MultiDaySelectionView daySelection,
      @NonNull Guideline endGuideline, @NonNull TextView endTimeLabel,
      @NonNull TextView endTimeValue, @NonNull TextView headline, @NonNull View horizontalBorder,
      @NonNull Button inlineSaveButton,
      @NonNull AVLoadingIndicatorView inlineSaveButtonLoadingIndicator,
      @NonNull SettingsEditTextRowView nameEditText, @NonNull Guideline outerEndGuideline,
      @NonNull Guideline outerEndGuideline2, @NonNull Guideline outerStartGuideline,
      @NonNull Guideline outerStartGuideline2, @NonNull TextView placeholderBetweenTime,
      @NonNull ConstraintLayout profileTimeBased, @NonNull Button saveButton,
      @NonNull AVLoadingIndicatorView saveLoadingIndicator, @NonNull ScrollView scrollView,
      @NonNull Slider slider,
      @NonNull SliderDescriptionRowView sliderDescriptionAnnouncement,
      @NonNull SliderDescriptionRowView sliderDescriptionNotification,
      @NonNull SliderDescriptionRowView sliderDescriptionRingingSound,
      @NonNull Guideline startGuideline, @NonNull TextView startTimeLabel,
      @NonNull TextView startTimeValue, @NonNull TextView telephonyHeadline,
      @NonNull Guideline topGuideline) {
    // Plain assignments with no checks; the binding only keeps references to views that belong to
    // the tree.
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonProxy = backButtonProxy;
    this.bottomGuideline = bottomGuideline;
    this.closeButton = closeButton;
    this.closeButtonProxy = closeButtonProxy;
    this.daySelection = daySelection;
    this.endGuideline = endGuideline;
    this.endTimeLabel = endTimeLabel;
    this.endTimeValue = endTimeValue;
    this.headline = headline;
    this.horizontalBorder = horizontalBorder;
    this.inlineSaveButton = inlineSaveButton;
    this.inlineSaveButtonLoadingIndicator = inlineSaveButtonLoadingIndicator;
    this.nameEditText = nameEditText;
    this.outerEndGuideline = outerEndGuideline;
    this.outerEndGuideline2 = outerEndGuideline2;
    this.outerStartGuideline = outerStartGuideline;
    this.outerStartGuideline2 = outerStartGuideline2;
    this.placeholderBetweenTime = placeholderBetweenTime;
    this.profileTimeBased = profileTimeBased;
    this.saveButton = saveButton;
    this.saveLoadingIndicator = saveLoadingIndicator;
    this.scrollView = scrollView;
    this.slider = slider;
    this.sliderDescriptionAnnouncement = sliderDescriptionAnnouncement;
    this.sliderDescriptionNotification = sliderDescriptionNotification;
    this.sliderDescriptionRingingSound = sliderDescriptionRingingSound;
    this.startGuideline = startGuideline;
    this.startTimeLabel = startTimeLabel;
    this.startTimeValue = startTimeValue;
    this.telephonyHeadline = telephonyHeadline;
    this.topGuideline = topGuideline;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the root without a
   * cast; it is the same view that was passed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a fresh view tree on every call and binds it; the result's getRoot is that new tree,
   * whether or not it was attached.
   */
  @NonNull
  public static FragmentTimebasedProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent but passing false lets the inflater create layout params suited to parent
    // without attaching the view, so attaching is left to the step below.
    View root = inflater.inflate(R.layout.fragment_timebased_profile, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException; with false, parent may be null and the root then gets no layout params
    // from it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a layout that lacks a required view still leaves the new
    // root added to parent when bind throws.
    return bind(root);
  }

  /**
   * Accepts any tree that contains every required id. On the first id not found it throws instead
   * of returning, so callers never get a partly filled binding.
   */
  @NonNull
  public static FragmentTimebasedProfileBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // The labeled block lets each failed lookup jump to the error path below with one break, while
    // a complete run returns from inside the block and never reaches the throw.
    missingId: {
      // id is set before each lookup so that after a break it still holds the failing id; for
      // example, if backButton is found but backButtonProxy is not, the message names
      // backButtonProxy.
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

      id = R.id.daySelection;
      MultiDaySelectionView daySelection = ViewBindings.findChildViewById(rootView, id);
      if (daySelection == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.endTimeLabel;
      TextView endTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (endTimeLabel == null) {
        break missingId;
      }

      id = R.id.endTimeValue;
      TextView endTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (endTimeValue == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.horizontalBorder;
      View horizontalBorder = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBorder == null) {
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

      id = R.id.placeholderBetweenTime;
      TextView placeholderBetweenTime = ViewBindings.findChildViewById(rootView, id);
      if (placeholderBetweenTime == null) {
        break missingId;
      }

      // The root is used here instead of a lookup, because the lookups only search views below
      // rootView. The cast throws ClassCastException, before the remaining lookups run, if the
      // root is not a ConstraintLayout.
      ConstraintLayout profileTimeBased = (ConstraintLayout) rootView;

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

      id = R.id.startTimeLabel;
      TextView startTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (startTimeLabel == null) {
        break missingId;
      }

      id = R.id.startTimeValue;
      TextView startTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (startTimeValue == null) {
        break missingId;
      }

      // If this id is absent from the tree, the error message names telephony_headline, not the
      // field name telephonyHeadline.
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

      // Reached only when every lookup succeeded; the root is passed twice, once as rootView and
      // once as profileTimeBased.
      return new FragmentTimebasedProfileBinding((ConstraintLayout) rootView, backButton,
          backButtonProxy, bottomGuideline, closeButton, closeButtonProxy, daySelection,
          endGuideline, endTimeLabel, endTimeValue, headline, horizontalBorder, inlineSaveButton,
          inlineSaveButtonLoadingIndicator, nameEditText, outerEndGuideline, outerEndGuideline2,
          outerStartGuideline, outerStartGuideline2, placeholderBetweenTime, profileTimeBased,
          saveButton, saveLoadingIndicator, scrollView, slider, sliderDescriptionAnnouncement,
          sliderDescriptionNotification, sliderDescriptionRingingSound, startGuideline,
          startTimeLabel, startTimeValue, telephonyHeadline, topGuideline);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, in package:id/name form, so the message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps bind's @NonNull result. Only the first missing view in lookup order is
    // reported: if backButton and slider are both absent, the message names only backButton.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

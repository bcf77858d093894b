/*
 * Gives a screen typed references to the views of the record-announcement layout, so it can use
 * them without looking each one up again. A caller gets an instance in one of two ways: inflate
 * builds R.layout.fragment_record_announcement and passes its root to bind, or bind is called on a
 * view tree that is already inflated. bind resolves twenty-six child ids one after another and
 * builds the object only when every lookup finds a view. Otherwise it throws at the first missing
 * id and names it. All references are final, so one binding stays tied to one view tree for its
 * whole life.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.wang.avi.AVLoadingIndicatorView;

import de.priviza.app.satellite.R;
import de.priviza.app.satellite.ui.WaveformView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, whose private constructor receives views that were already
 * checked for null. The fields are public and final, so callers read them directly.
 */
public final class FragmentRecordAnnouncementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout audioControlsContainer;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final FrameLayout closeButtonProxy;

  @NonNull
  public final TextView currentRecordingTime;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView headline;

  /**
   * This is a third-party loading animation view. bind casts the view it finds to this type, so
   * the layout must declare this type at that id.
   */
  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final RelativeLayout loadingIndicatorLayout;

  @NonNull
  public final Guideline outerEndGuideline;

  @NonNull
  public final Guideline outerStartGuideline;

  @NonNull
  public final ImageButton pauseSelectedFileButton;

  @NonNull
  public final ImageButton playSelectedFileButton;

  /**
   * This view is not looked up by id. bind casts the root itself into this field, so this field
   * and getRoot return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout recordAnnouncementView;

  @NonNull
  public final ImageView recordBorderAnimation1;

  @NonNull
  public final ImageView recordBorderAnimation2;

  @NonNull
  public final ImageView recordingHintBackground;

  @NonNull
  public final TextView recordingHintText;

  @NonNull
  public final ImageView recordingIdleButtonBackgroundImage;

  @NonNull
  public final ImageView recordingStartedButtonBackgroundImage;

  @NonNull
  public final TextView restartRecordingLink;

  @NonNull
  public final Button saveRecordButton;

  @NonNull
  public final TextView saveRecordButtonText;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final ImageButton startRecordingButton;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final WaveformView waveform;

  /**
   * Stores each argument unchanged. Its only caller, bind, passes the same object as both rootView
   * and recordAnnouncementView.
   */
  private FragmentRecordAnnouncementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout audioControlsContainer, @NonNull Guideline bottomGuideline,
      @NonNull ImageButton closeButton, @NonNull FrameLayout closeButtonProxy,
      @NonNull TextView currentRecordingTime, @NonNull Guideline endGuideline,
      @NonNull TextView headline, @NonNull AVLoadingIndicatorView loadingIndicator,
      @NonNull RelativeLayout loadingIndicatorLayout, @NonNull Guideline outerEndGuideline,
      @NonNull Guideline outerStartGuideline, @NonNull ImageButton pauseSelectedFileButton,
      @NonNull ImageButton playSelectedFileButton,
      @NonNull ConstraintLayout recordAnnouncementView,
      @NonNull ImageView recordBorderAnimation1, @NonNull ImageView recordBorderAnimation2,
      @NonNull ImageView recordingHintBackground, @NonNull TextView recordingHintText,
      @NonNull ImageView recordingIdleButtonBackgroundImage,
      @NonNull ImageView recordingStartedButtonBackgroundImage,
      @NonNull TextView restartRecordingLink, @NonNull Button saveRecordButton,
      @NonNull TextView saveRecordButtonText, @NonNull Guideline startGuideline,
      @NonNull ImageButton startRecordingButton, @NonNull Guideline topGuideline,
      @NonNull WaveformView waveform) {
    this.rootView = rootView;
    this.audioControlsContainer = audioControlsContainer;
    this.bottomGuideline = bottomGuideline;
    this.closeButton = closeButton;
    this.closeButtonProxy = closeButtonProxy;
    this.currentRecordingTime = currentRecordingTime;
    this.endGuideline = endGuideline;
    this.headline = headline;
    this.loadingIndicator = loadingIndicator;
    this.loadingIndicatorLayout = loadingIndicatorLayout;
    this.outerEndGuideline = outerEndGuideline;
    this.outerStartGuideline = outerStartGuideline;
    this.pauseSelectedFileButton = pauseSelectedFileButton;
    this.playSelectedFileButton = playSelectedFileButton;
    this.recordAnnouncementView = recordAnnouncementView;
    this.recordBorderAnimation1 = recordBorderAnimation1;
    this.recordBorderAnimation2 = recordBorderAnimation2;
    this.recordingHintBackground = recordingHintBackground;
    this.recordingHintText = recordingHintText;
    this.recordingIdleButtonBackgroundImage = recordingIdleButtonBackgroundImage;
    this.recordingStartedButtonBackgroundImage = recordingStartedButtonBackgroundImage;
    this.restartRecordingLink = restartRecordingLink;
    this.saveRecordButton = saveRecordButton;
    this.saveRecordButtonText = saveRecordButtonText;
    this.startGuideline = startGuideline;
    this.startRecordingButton = startRecordingButton;
    this.topGuideline = topGuideline;
    this.waveform = waveform;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, the root is added to parent after inflating, so parent must then
   * be non-null or addView throws a NullPointerException. When the flag is false, parent may be
   * null. Either way the result of bind is returned.
   */
  @NonNull
  public static FragmentRecordAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent. bind needs that
    // root because it casts it to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_record_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordAnnouncementBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup returned null.
    int id;
    // Each break jumps past the return to the throw below. Lookups run in field order, so if both
    // closeButton and waveform are absent, the error names closeButton.
    missingId: {
      id = R.id.audioControlsContainer;
      // findChildViewById searches the views under rootView. The cast throws a ClassCastException
      // if the id belongs to a view of another type, and the null check below does not catch that
      // case.
      ConstraintLayout audioControlsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (audioControlsContainer == null) {
        break missingId;
      }

      id = R.id.bottomGuideline;
      Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.closeButtonProxy;
      FrameLayout closeButtonProxy = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (closeButtonProxy == null) {
        break missingId;
      }

      id = R.id.currentRecordingTime;
      TextView currentRecordingTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentRecordingTime == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      AVLoadingIndicatorView loadingIndicator = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.loadingIndicatorLayout;
      RelativeLayout loadingIndicatorLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.outerEndGuideline;
      Guideline outerEndGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (outerEndGuideline == null) {
        break missingId;
      }

      id = R.id.outerStartGuideline;
      Guideline outerStartGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (outerStartGuideline == null) {
        break missingId;
      }

      id = R.id.pauseSelectedFileButton;
      ImageButton pauseSelectedFileButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (pauseSelectedFileButton == null) {
        break missingId;
      }

      id = R.id.playSelectedFileButton;
      ImageButton playSelectedFileButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playSelectedFileButton == null) {
        break missingId;
      }

      // The root is the record-announcement container itself, so this step needs no lookup and
      // cannot break out.
      ConstraintLayout recordAnnouncementView = (ConstraintLayout) rootView;

      id = R.id.recordBorderAnimation1;
      ImageView recordBorderAnimation1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (recordBorderAnimation1 == null) {
        break missingId;
      }

      id = R.id.recordBorderAnimation2;
      ImageView recordBorderAnimation2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (recordBorderAnimation2 == null) {
        break missingId;
      }

      id = R.id.recordingHintBackground;
      ImageView recordingHintBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (recordingHintBackground == null) {
        break missingId;
      }

      id = R.id.recordingHintText;
      TextView recordingHintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recordingHintText == null) {
        break missingId;
      }

      id = R.id.recordingIdleButtonBackgroundImage;
      ImageView recordingIdleButtonBackgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (recordingIdleButtonBackgroundImage == null) {
        break missingId;
      }

      id = R.id.recordingStartedButtonBackgroundImage;
      ImageView recordingStartedButtonBackgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (recordingStartedButtonBackgroundImage == null) {
        break missingId;
      }

      id = R.id.restartRecordingLink;
      TextView restartRecordingLink = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (restartRecordingLink == null) {
        break missingId;
      }

      id = R.id.saveRecordButton;
      Button saveRecordButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (saveRecordButton == null) {
        break missingId;
      }

      id = R.id.saveRecordButtonText;
      TextView saveRecordButtonText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (saveRecordButtonText == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.startRecordingButton;
      ImageButton startRecordingButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (startRecordingButton == null) {
        break missingId;
      }

      id = R.id.topGuideline;
      Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.waveform;
      WaveformView waveform = (WaveformView) ViewBindings.findChildViewById(rootView, id);
      if (waveform == null) {
        break missingId;
      }

      // This is reached only when all twenty-six lookups returned non-null views.
      return new FragmentRecordAnnouncementBinding((ConstraintLayout) rootView,
          audioControlsContainer, bottomGuideline, closeButton, closeButtonProxy,
          currentRecordingTime, endGuideline, headline, loadingIndicator, loadingIndicatorLayout,
          outerEndGuideline, outerStartGuideline, pauseSelectedFileButton, playSelectedFileButton,
          recordAnnouncementView, recordBorderAnimation1, recordBorderAnimation2,
          recordingHintBackground, recordingHintText, recordingIdleButtonBackgroundImage,
          recordingStartedButtonBackgroundImage, restartRecordingLink, saveRecordButton,
          saveRecordButtonText, startGuideline, startRecordingButton, topGuideline, waveform);
    }
    // getResourceName turns the numeric id into a readable name such as
    // de.priviza.app.satellite:id/waveform, and the exception message appends that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

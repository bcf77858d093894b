/*
 * Turns the upload-audio-file layout into one object of typed view references. `inflate` builds
 * the view tree from `R.layout.fragment_announcement_upload_audio_file` and passes its root to
 * `bind`. `bind` finds each required child by id, casts the root to `ConstraintLayout` and hands
 * everything to the private constructor. The finished object holds only final references and keeps
 * no other state. A layout lacking any looked-up id makes `bind` throw, so no caller ever gets a
 * partly filled binding.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

import de.priviza.app.satellite.R;
import de.priviza.app.satellite.ui.WaveformView;

/**
 * The constructor is private, so instances come only from `inflate` or `bind`. Each public field
 * is final and set once, so a binding stays tied to the single view tree it was built from.
 */
public final class FragmentAnnouncementUploadAudioFileBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by `getRoot`; `recordAnnouncementView` holds the same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout audioControlsContainer;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView chooseAnotherFile;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final FrameLayout closeButtonProxy;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView fileSizeErrorMessage;

  @NonNull
  public final TextView filename;

  @NonNull
  public final TextView headline;

  @NonNull
  public final AVLoadingIndicatorView loadingIndicator;

  @NonNull
  public final AVLoadingIndicatorView loadingIndicatorForPlayButton;

  @NonNull
  public final RelativeLayout loadingIndicatorLayout;

  @NonNull
  public final TextView mediaLengthErrorMessage;

  @NonNull
  public final TextView mediaTypeErrorMessage;

  @NonNull
  public final Guideline outerEndGuideline;

  @NonNull
  public final Guideline outerStartGuideline;

  @NonNull
  public final ImageButton pauseSelectedFileButton;

  @NonNull
  public final ImageButton playSelectedFileButton;

  /**
   * Not found by id like the other fields: `bind` fills it with the root view itself, so it is the
   * same instance as `rootView` and `getRoot()`.
   */
  @NonNull
  public final ConstraintLayout recordAnnouncementView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Button uploadButton;

  @NonNull
  public final WaveformView waveform;

  /**
   * Stores the views exactly as `bind` found them and checks nothing itself. The non-null promise
   * of every field therefore rests on `bind` having rejected any missing view before calling here.
   */
  private FragmentAnnouncementUploadAudioFileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout audioControlsContainer, @NonNull Guideline bottomGuideline,
      @NonNull TextView chooseAnotherFile, @NonNull ImageButton closeButton,
      @NonNull FrameLayout closeButtonProxy, @NonNull Guideline endGuideline,
      @NonNull TextView fileSizeErrorMessage, @NonNull TextView filename,
      @NonNull TextView headline, @NonNull AVLoadingIndicatorView loadingIndicator,
      @NonNull AVLoadingIndicatorView loadingIndicatorForPlayButton,
      @NonNull RelativeLayout loadingIndicatorLayout, @NonNull TextView mediaLengthErrorMessage,
      @NonNull TextView mediaTypeErrorMessage, @NonNull Guideline outerEndGuideline,
      @NonNull Guideline outerStartGuideline, @NonNull ImageButton pauseSelectedFileButton,
      @NonNull ImageButton playSelectedFileButton,
      @NonNull ConstraintLayout recordAnnouncementView, @NonNull Guideline startGuideline,
      @NonNull Guideline topGuideline, @NonNull Button uploadButton,
      @NonNull WaveformView waveform) {
    this.rootView = rootView;
    this.audioControlsContainer = audioControlsContainer;
    this.bottomGuideline = bottomGuideline;
    this.chooseAnotherFile = chooseAnotherFile;
    this.closeButton = closeButton;
    this.closeButtonProxy = closeButtonProxy;
    this.endGuideline = endGuideline;
    this.fileSizeErrorMessage = fileSizeErrorMessage;
    this.filename = filename;
    this.headline = headline;
    this.loadingIndicator = loadingIndicator;
    this.loadingIndicatorForPlayButton = loadingIndicatorForPlayButton;
    this.loadingIndicatorLayout = loadingIndicatorLayout;
    this.mediaLengthErrorMessage = mediaLengthErrorMessage;
    this.mediaTypeErrorMessage = mediaTypeErrorMessage;
    this.outerEndGuideline = outerEndGuideline;
    this.outerStartGuideline = outerStartGuideline;
    this.pauseSelectedFileButton = pauseSelectedFileButton;
    this.playSelectedFileButton = playSelectedFileButton;
    this.recordAnnouncementView = recordAnnouncementView;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
    this.uploadButton = uploadButton;
    this.waveform = waveform;
  }

  /**
   * Narrows the `ViewBinding` return type to `ConstraintLayout`. This holds because `bind` casts
   * the root to that class before constructing.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is always called with attachToRoot false, and the root is added to `parent`
   * afterwards only when `attachToParent` is true. `parent` is still passed so the root's layout
   * params can be generated from it. `attachToParent` true needs a non-null `parent`, since
   * `parent.addView` is called directly.
   */
  @NonNull
  public static FragmentAnnouncementUploadAudioFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_announcement_upload_audio_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the optional `addView`, so if `bind` throws, the root has already been
    // added to `parent`.
    return bind(root);
  }

  /**
   * Requires 22 child views plus a `ConstraintLayout` root. Returns a binding only when all are
   * present with matching classes, and throws otherwise.
   */
  @NonNull
  public static FragmentAnnouncementUploadAudioFileBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // `id` is set before each lookup, so after a break it still names exactly the view that was
    // not found. Lookups run in field-name order; with two views missing, the one earlier in that
    // order is reported.
    missingId: {
      id = R.id.audioControlsContainer;
      // `findChildViewById` searches below the root, not the root itself. Its generic result takes
      // the variable's type, so a view with this id but another class fails with
      // `ClassCastException` on assignment instead of yielding null.
      ConstraintLayout audioControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioControlsContainer == null) {
        break missingId;
      }

      id = R.id.bottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.chooseAnotherFile;
      TextView chooseAnotherFile = ViewBindings.findChildViewById(rootView, id);
      if (chooseAnotherFile == null) {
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

      id = R.id.fileSizeErrorMessage;
      TextView fileSizeErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (fileSizeErrorMessage == null) {
        break missingId;
      }

      id = R.id.filename;
      TextView filename = ViewBindings.findChildViewById(rootView, id);
      if (filename == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.loadingIndicator;
      AVLoadingIndicatorView loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.loadingIndicatorForPlayButton;
      AVLoadingIndicatorView loadingIndicatorForPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicatorForPlayButton == null) {
        break missingId;
      }

      id = R.id.loadingIndicatorLayout;
      RelativeLayout loadingIndicatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicatorLayout == null) {
        break missingId;
      }

      id = R.id.mediaLengthErrorMessage;
      TextView mediaLengthErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (mediaLengthErrorMessage == null) {
        break missingId;
      }

      id = R.id.mediaTypeErrorMessage;
      TextView mediaTypeErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (mediaTypeErrorMessage == null) {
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

      id = R.id.pauseSelectedFileButton;
      ImageButton pauseSelectedFileButton = ViewBindings.findChildViewById(rootView, id);
      if (pauseSelectedFileButton == null) {
        break missingId;
      }

      id = R.id.playSelectedFileButton;
      ImageButton playSelectedFileButton = ViewBindings.findChildViewById(rootView, id);
      if (playSelectedFileButton == null) {
        break missingId;
      }

      // Taken by cast instead of lookup because the child search never matches the root. `id` is
      // left unchanged here, and a root that is not a `ConstraintLayout` throws
      // `ClassCastException` rather than the missing-view error.
      ConstraintLayout recordAnnouncementView = (ConstraintLayout) rootView;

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

      id = R.id.uploadButton;
      Button uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      id = R.id.waveform;
      WaveformView waveform = ViewBindings.findChildViewById(rootView, id);
      if (waveform == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The root is cast again for the `rootView`
      // argument, giving the same object already passed as `recordAnnouncementView`.
      return new FragmentAnnouncementUploadAudioFileBinding((ConstraintLayout) rootView,
          audioControlsContainer, bottomGuideline, chooseAnotherFile, closeButton, closeButtonProxy,
          endGuideline, fileSizeErrorMessage, filename, headline, loadingIndicator,
          loadingIndicatorForPlayButton, loadingIndicatorLayout, mediaLengthErrorMessage,
          mediaTypeErrorMessage, outerEndGuideline, outerStartGuideline, pauseSelectedFileButton,
          playSelectedFileButton, recordAnnouncementView, startGuideline, topGuideline, uploadButton,
          waveform);
    }
    // Reached only through a break. `getResourceName` turns the numeric id left in `id` into its
    // full package:type/entry name, so the message points at the layout entry to restore.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the `@NonNull` annotations on every field true for
    // any binding that exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_announcement_text_to_speech layout, giving typed fields for an editable
 * HighlightableEditText, a WaveformView, image and plain buttons, two AVLoadingIndicatorView
 * instances, text views, containers and guidelines. inflate produces the view tree and forwards
 * its root to bind. bind resolves every required id in a fixed sequence and constructs the binding
 * only after all of them are present. The root ConstraintLayout is exposed both through getRoot
 * and through the recordAnnouncementView field, which point at the same object. A missing id makes
 * bind throw with that id's resource name.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.wang.avi.AVLoadingIndicatorView;

import de.priviza.app.satellite.R;
import de.priviza.app.satellite.ui.HighlightableEditText;
import de.priviza.app.satellite.ui.WaveformView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout fragment_announcement_text_to_speech.xml. Provides direct references to all views that have an id and
 * references the root view.
 */
public final class FragmentAnnouncementTextToSpeechBinding implements ViewBinding {
  /**
   * The root view of layout/fragment_announcement_text_to_speech.xml, which is always of type androidx.constraintlayout.widget.ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * The view with id {@code announcementText}.
   */
  public final HighlightableEditText announcementText;

  /**
   * The view with id {@code announcementTextContainer}.
   */
  public final ConstraintLayout announcementTextContainer;

  /**
   * The view with id {@code announcementTextScrollView}.
   */
  public final ScrollView announcementTextScrollView;

  /**
   * The view with id {@code bottomGuideline}.
   */
  public final Guideline bottomGuideline;

  /**
   * The view with id {@code characterLimit}.
   */
  public final AppCompatTextView characterLimit;

  /**
   * The view with id {@code closeButton}.
   */
  public final ImageButton closeButton;

  /**
   * The view with id {@code closeButtonProxy}.
   */
  public final FrameLayout closeButtonProxy;

  /**
   * The view with id {@code editAnnouncement}.
   */
  public final TextView editAnnouncement;

  /**
   * The view with id {@code endGuideline}.
   */
  public final Guideline endGuideline;

  /**
   * The view with id {@code errorText}.
   */
  public final TextView errorText;

  /**
   * The view with id {@code headline}.
   */
  public final TextView headline;

  /**
   * The view with id {@code mediaControlContainer}.
   */
  public final ConstraintLayout mediaControlContainer;

  /**
   * The view with id {@code outerEndGuideline}.
   */
  public final Guideline outerEndGuideline;

  /**
   * The view with id {@code outerStartGuideline}.
   */
  public final Guideline outerStartGuideline;

  /**
   * The view with id {@code pauseButton}.
   */
  public final ImageButton pauseButton;

  /**
   * The view with id {@code playButton}.
   */
  public final ImageButton playButton;

  /**
   * The root view itself, exposed as {@code recordAnnouncementView}.
   */
  public final ConstraintLayout recordAnnouncementView;

  /**
   * The view with id {@code retryButton}.
   */
  public final Button retryButton;

  /**
   * The view with id {@code startGuideline}.
   */
  public final Guideline startGuideline;

  /**
   * The view with id {@code topGuideline}.
   */
  public final Guideline topGuideline;

  /**
   * The view with id {@code uploadButton}.
   */
  public final Button uploadButton;

  /**
   * The view with id {@code uploadLoadingIndicator}.
   */
  public final AVLoadingIndicatorView uploadLoadingIndicator;

  /**
   * The view with id {@code waveform}.
   */
  public final WaveformView waveform;

  /**
   * The view with id {@code waveformLoadingIndicator}.
   */
  public final AVLoadingIndicatorView waveformLoadingIndicator;

  /**
   * Private; bind is the only caller and has null-checked every argument except rootView and
   * recordAnnouncementView, which are the root itself.
   */
  private FragmentAnnouncementTextToSpeechBinding(ConstraintLayout rootView,
      HighlightableEditText announcementText,
      ConstraintLayout announcementTextContainer,
      ScrollView announcementTextScrollView, Guideline bottomGuideline,
      AppCompatTextView characterLimit, ImageButton closeButton,
      FrameLayout closeButtonProxy, TextView editAnnouncement,
      Guideline endGuideline, TextView errorText, TextView headline,
      ConstraintLayout mediaControlContainer, Guideline outerEndGuideline,
      Guideline outerStartGuideline, ImageButton pauseButton,
      ImageButton playButton, ConstraintLayout recordAnnouncementView,
      Button retryButton, Guideline startGuideline, Guideline topGuideline,
      Button uploadButton, AVLoadingIndicatorView uploadLoadingIndicator,
      WaveformView waveform, AVLoadingIndicatorView waveformLoadingIndicator) {
    // rootView backs getRoot, and recordAnnouncementView, assigned below, receives the same
    // object.
    this.rootView = rootView;
    this.announcementText = announcementText;
    this.announcementTextContainer = announcementTextContainer;
    this.announcementTextScrollView = announcementTextScrollView;
    this.bottomGuideline = bottomGuideline;
    this.characterLimit = characterLimit;
    this.closeButton = closeButton;
    this.closeButtonProxy = closeButtonProxy;
    this.editAnnouncement = editAnnouncement;
    this.endGuideline = endGuideline;
    this.errorText = errorText;
    this.headline = headline;
    this.mediaControlContainer = mediaControlContainer;
    this.outerEndGuideline = outerEndGuideline;
    this.outerStartGuideline = outerStartGuideline;
    this.pauseButton = pauseButton;
    this.playButton = playButton;
    this.recordAnnouncementView = recordAnnouncementView;
    this.retryButton = retryButton;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
    this.uploadButton = uploadButton;
    this.uploadLoadingIndicator = uploadLoadingIndicator;
    this.waveform = waveform;
    this.waveformLoadingIndicator = waveformLoadingIndicator;
  }

  @Override
  public ConstraintLayout getRoot() {
    // This is the same object as recordAnnouncementView, typed as ConstraintLayout to narrow the
    // ViewBinding return type.
    return rootView;
  }

  /**
   * There is no one-argument overload here. Pass null for parent only together with attachToParent
   * false, because the attach path calls parent.addView.
   */
  public static FragmentAnnouncementTextToSpeechBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than parent, which is what
    // bind needs. parent, if given, only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_announcement_text_to_speech, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if bind throws the root remains attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAnnouncementTextToSpeechBinding bind(View rootView) {
    // id is reassigned before each lookup and never after a success. At the throw below it
    // therefore holds the id of the view that was not found.
    int id = R.id.announcementText;
    // findChildViewById returns null when rootView is not a ViewGroup or when no descendant
    // carries the id. It searches each child's subtree, so views nested inside containers are
    // still found, but it never matches rootView itself.
    HighlightableEditText announcementText = (HighlightableEditText) ViewBindings.findChildViewById(rootView, id);
    if (announcementText != null) {
      id = R.id.announcementTextContainer;
      ConstraintLayout announcementTextContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (announcementTextContainer != null) {
        id = R.id.announcementTextScrollView;
        ScrollView announcementTextScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
        if (announcementTextScrollView != null) {
          id = R.id.bottomGuideline;
          Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
          if (bottomGuideline != null) {
            id = R.id.characterLimit;
            // The field is declared as AppCompatTextView rather than TextView, so the view with
            // this id must be that class or a subclass, or the cast throws ClassCastException.
            AppCompatTextView characterLimit = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (characterLimit != null) {
              id = R.id.closeButton;
              ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
              if (closeButton != null) {
                id = R.id.closeButtonProxy;
                FrameLayout closeButtonProxy = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                // closeButtonProxy and closeButton are separate required views, so the layout must
                // keep both ids for bind to succeed.
                if (closeButtonProxy != null) {
                  id = R.id.editAnnouncement;
                  TextView editAnnouncement = (TextView) ViewBindings.findChildViewById(rootView, id);
                  if (editAnnouncement != null) {
                    id = R.id.endGuideline;
                    Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                    if (endGuideline != null) {
                      id = R.id.errorText;
                      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
                      if (errorText != null) {
                        id = R.id.headline;
                        TextView headline = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (headline != null) {
                          id = R.id.mediaControlContainer;
                          // mediaControlContainer is a ConstraintLayout distinct from the root, so
                          // it is found by lookup like any other view.
                          ConstraintLayout mediaControlContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                          if (mediaControlContainer != null) {
                            id = R.id.outerEndGuideline;
                            Guideline outerEndGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                            if (outerEndGuideline != null) {
                              id = R.id.outerStartGuideline;
                              Guideline outerStartGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                              if (outerStartGuideline != null) {
                                id = R.id.pauseButton;
                                ImageButton pauseButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                if (pauseButton != null) {
                                  id = R.id.playButton;
                                  ImageButton playButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                                  if (playButton != null) {
                                    // The root is cast here instead of being looked up, because
                                    // findChildViewById does not examine rootView itself. A root
                                    // of another ViewGroup type throws ClassCastException at this
                                    // point, only after the lookups above have succeeded.
                                    ConstraintLayout recordAnnouncementView = (ConstraintLayout) rootView;
                                    id = R.id.retryButton;
                                    Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                    if (retryButton != null) {
                                      id = R.id.startGuideline;
                                      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                      if (startGuideline != null) {
                                        id = R.id.topGuideline;
                                        // Guidelines are required like any other view, so removing
                                        // one from the layout makes bind throw even though it
                                        // draws nothing.
                                        Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                                        if (topGuideline != null) {
                                          id = R.id.uploadButton;
                                          Button uploadButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                          if (uploadButton != null) {
                                            id = R.id.uploadLoadingIndicator;
                                            // Both loading indicators share the
                                            // AVLoadingIndicatorView type and are told apart only
                                            // by their ids.
                                            AVLoadingIndicatorView uploadLoadingIndicator = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
                                            if (uploadLoadingIndicator != null) {
                                              id = R.id.waveform;
                                              // The view with this id must be a WaveformView, or
                                              // this cast throws before the null check is reached.
                                              WaveformView waveform = (WaveformView) ViewBindings.findChildViewById(rootView, id);
                                              if (waveform != null) {
                                                id = R.id.waveformLoadingIndicator;
                                                AVLoadingIndicatorView waveformLoadingIndicator = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
                                                if (waveformLoadingIndicator != null) {
                                                  // Reached only after all lookups succeed. rootView
                                                  // is cast a second time for the root parameter,
                                                  // while recordAnnouncementView carries the earlier
                                                  // cast of the same object.
                                                  return new FragmentAnnouncementTextToSpeechBinding((ConstraintLayout) rootView,
                                                      announcementText, announcementTextContainer,
                                                      announcementTextScrollView, bottomGuideline,
                                                      characterLimit, closeButton, closeButtonProxy,
                                                      editAnnouncement, endGuideline, errorText,
                                                      headline, mediaControlContainer,
                                                      outerEndGuideline, outerStartGuideline,
                                                      pauseButton, playButton,
                                                      recordAnnouncementView, retryButton,
                                                      startGuideline, topGuideline, uploadButton,
                                                      uploadLoadingIndicator, waveform,
                                                      waveformLoadingIndicator);
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Example: if everything through errorText resolves but headline is missing, id is
    // R.id.headline, and getResourceName turns it into the package:type/entry name used in the
    // message. Only that first gap is reported; later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout whose ids differ from these therefore surfaces as a NullPointerException carrying
    // this message, not as a dereference inside this class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

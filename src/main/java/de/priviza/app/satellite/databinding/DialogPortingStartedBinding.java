/*
 * Gives typed access to the views of the dialog_porting_started layout, whose root is a
 * ScrollView, through public final fields. inflate creates the view tree and forwards its root to
 * bind; bind can also be called directly on a root inflated elsewhere. bind checks the required
 * ids one after another and builds the binding only when all of them resolve. Otherwise it throws
 * and names the first absent id.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import de.priviza.app.satellite.R;
import de.priviza.app.satellite.ui.DynamicLottieContainerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout dialog_porting_started.xml. Provides direct references to all views that have an id and
 * references the root view.
 */
public final class DialogPortingStartedBinding implements ViewBinding {
  /**
   * The root view of layout/dialog_porting_started.xml, which is always of type android.widget.ScrollView.
   */
  private final ScrollView rootView;

  /**
   * The view with id {@code closeButton}.
   */
  public final FrameLayout closeButton;

  /**
   * The view with id {@code description}.
   */
  public final TextView description;

  /**
   * The view with id {@code guideEnd}.
   */
  public final Guideline guideEnd;

  /**
   * The view with id {@code guideStart}.
   */
  public final Guideline guideStart;

  /**
   * The view with id {@code guideline}.
   */
  public final Guideline guideline;

  /**
   * The view with id {@code headline}.
   */
  public final TextView headline;

  /**
   * The view with id {@code imageButton}.
   */
  public final ImageButton imageButton;

  /**
   * The view with id {@code lottieContainer}.
   */
  public final DynamicLottieContainerView lottieContainer;

  /**
   * The view with id {@code popupBackgroundContainer}.
   */
  public final ConstraintLayout popupBackgroundContainer;

  /**
   * The view with id {@code popupContainer}.
   */
  public final ConstraintLayout popupContainer;

  /**
   * Only bind calls this, after verifying that each view is non-null. No field aliases the root,
   * so the ScrollView is reachable only through getRoot.
   */
  private DialogPortingStartedBinding(ScrollView rootView, FrameLayout closeButton,
      TextView description, Guideline guideEnd, Guideline guideStart,
      Guideline guideline, TextView headline, ImageButton imageButton,
      DynamicLottieContainerView lottieContainer,
      ConstraintLayout popupBackgroundContainer,
      ConstraintLayout popupContainer) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.description = description;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.guideline = guideline;
    this.headline = headline;
    this.imageButton = imageButton;
    this.lottieContainer = lottieContainer;
    this.popupBackgroundContainer = popupBackgroundContainer;
    this.popupContainer = popupContainer;
  }

  @Override
  public ScrollView getRoot() {
    // Typed as ScrollView, which narrows the View return type declared by ViewBinding.
    return rootView;
  }

  /**
   * There is no one-argument overload, so callers always supply parent, which may be null only
   * when attachToParent is false, and the attach flag.
   */
  public static DialogPortingStartedBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root; parent only supplies layout
    // params. The addView below attaches the root when asked to, and would throw on a null parent.
    View root = inflater.inflate(R.layout.dialog_porting_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws after an attach, the root remains inside parent.
    return bind(root);
  }

  public static DialogPortingStartedBinding bind(View rootView) {
    // Each lookup assigns id first, so on failure id names the view that came back null. The
    // lookups run in the same order as the fields.
    int id = R.id.closeButton;
    FrameLayout closeButton = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
    if (closeButton != null) {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description != null) {
        id = R.id.guideEnd;
        Guideline guideEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (guideEnd != null) {
          id = R.id.guideStart;
          Guideline guideStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
          if (guideStart != null) {
            id = R.id.guideline;
            Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideline != null) {
              id = R.id.headline;
              TextView headline = (TextView) ViewBindings.findChildViewById(rootView, id);
              if (headline != null) {
                id = R.id.imageButton;
                ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
                if (imageButton != null) {
                  id = R.id.lottieContainer;
                  // If the view with this id has another class, the cast throws ClassCastException
                  // rather than reaching the missing-view error.
                  DynamicLottieContainerView lottieContainer = (DynamicLottieContainerView) ViewBindings.findChildViewById(rootView, id);
                  if (lottieContainer != null) {
                    id = R.id.popupBackgroundContainer;
                    ConstraintLayout popupBackgroundContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                    if (popupBackgroundContainer != null) {
                      id = R.id.popupContainer;
                      ConstraintLayout popupContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                      if (popupContainer != null) {
                        // The ScrollView cast happens only here, after all lookups succeed. A root
                        // of another ViewGroup type passes every null check and then throws
                        // ClassCastException.
                        return new DialogPortingStartedBinding((ScrollView) rootView, closeButton,
                            description, guideEnd, guideStart, guideline, headline, imageButton,
                            lottieContainer, popupBackgroundContainer, popupContainer);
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
    // Example: if closeButton through guideline resolve but headline is missing, id still holds
    // R.id.headline here, so the message reports that full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

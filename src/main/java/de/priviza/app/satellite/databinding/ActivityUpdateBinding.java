/*
 * Gives typed access to the views of the activity_update layout through public final fields, so
 * callers need no repeated lookups. inflate creates the view tree and passes its root to bind;
 * bind can also be called on a root inflated elsewhere. bind looks up each required id in turn and
 * builds the binding only once every lookup has succeeded, so a returned instance never holds a
 * null view. If an id is absent, bind throws and names the first id it could not find.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import de.priviza.app.satellite.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout activity_update.xml. Provides direct references to all views that have an id and
 * references the root view.
 */
public final class ActivityUpdateBinding implements ViewBinding {
  /**
   * The root view of layout/activity_update.xml, which is always of type androidx.constraintlayout.widget.ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  /**
   * The view with id {@code bottomGuideline}.
   */
  public final Guideline bottomGuideline;

  /**
   * The view with id {@code closeButton}.
   */
  public final ImageButton closeButton;

  /**
   * The view with id {@code closeButtonClickProxy}.
   */
  public final FrameLayout closeButtonClickProxy;

  /**
   * The root view itself, exposed as {@code container}.
   */
  public final ConstraintLayout container;

  /**
   * The view with id {@code ctaButton}.
   */
  public final Button ctaButton;

  /**
   * The view with id {@code description}.
   */
  public final TextView description;

  /**
   * The view with id {@code endGuideline}.
   */
  public final Guideline endGuideline;

  /**
   * The view with id {@code headline}.
   */
  public final TextView headline;

  /**
   * The view with id {@code outerEndGuideline}.
   */
  public final Guideline outerEndGuideline;

  /**
   * The view with id {@code outerStartGuideline}.
   */
  public final Guideline outerStartGuideline;

  /**
   * The view with id {@code startGuideline}.
   */
  public final Guideline startGuideline;

  /**
   * The view with id {@code topGuideline}.
   */
  public final Guideline topGuideline;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null. rootView and container receive the same ConstraintLayout object.
   */
  private ActivityUpdateBinding(ConstraintLayout rootView, Guideline
      bottomGuideline, ImageButton closeButton, FrameLayout closeButtonClickProxy,
      ConstraintLayout container, Button ctaButton, TextView description,
      Guideline endGuideline, TextView headline, Guideline
      outerEndGuideline, Guideline outerStartGuideline, Guideline startGuideline,
      Guideline topGuideline) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.closeButton = closeButton;
    this.closeButtonClickProxy = closeButtonClickProxy;
    this.container = container;
    this.ctaButton = ctaButton;
    this.description = description;
    this.endGuideline = endGuideline;
    this.headline = headline;
    this.outerEndGuideline = outerEndGuideline;
    this.outerStartGuideline = outerStartGuideline;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the same object as the public container field, typed as ConstraintLayout rather than
    // the plain View declared by ViewBinding.
    return rootView;
  }

  public static ActivityUpdateBinding inflate(LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to derive layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  public static ActivityUpdateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the return value is the layout root itself
    // rather than parent. parent is still passed so that the root gets layout params suited to it.
    View root = inflater.inflate(R.layout.activity_update, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    // The root is attached before bind runs, so if bind throws the root stays added to parent.
    return bind(root);
  }

  public static ActivityUpdateBinding bind(View rootView) {
    // id always holds the id currently being looked up, so the code after the nested checks can
    // name exactly the one that failed. For example, if bottomGuideline resolves but closeButton
    // does not, id is still R.id.closeButton when control falls through.
    int id = R.id.bottomGuideline;
    // findChildViewById searches the subtrees of rootView's children, not rootView itself, which
    // is why container comes from a cast instead of a lookup. A view with the right id but another
    // class fails the cast with ClassCastException, not with the missing-view error.
    Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
    if (bottomGuideline != null) {
      id = R.id.closeButton;
      ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (closeButton != null) {
        id = R.id.closeButtonClickProxy;
        FrameLayout closeButtonClickProxy = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (closeButtonClickProxy != null) {
          // A root of another ViewGroup type throws ClassCastException here, before the remaining
          // ids are checked.
          ConstraintLayout container = (ConstraintLayout) rootView;
          id = R.id.ctaButton;
          Button ctaButton = (Button) ViewBindings.findChildViewById(rootView, id);
          if (ctaButton != null) {
            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description != null) {
              id = R.id.endGuideline;
              Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
              if (endGuideline != null) {
                id = R.id.headline;
                TextView headline = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (headline != null) {
                  id = R.id.outerEndGuideline;
                  Guideline outerEndGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                  if (outerEndGuideline != null) {
                    id = R.id.outerStartGuideline;
                    Guideline outerStartGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                    if (outerStartGuideline != null) {
                      id = R.id.startGuideline;
                      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                      if (startGuideline != null) {
                        id = R.id.topGuideline;
                        Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
                        if (topGuideline != null) {
                          // Reached only when every lookup returned non-null. The same rootView
                          // object is passed both as the root and as container.
                          return new ActivityUpdateBinding((ConstraintLayout) rootView, bottomGuideline,
                              closeButton, closeButtonClickProxy, container, ctaButton, description,
                              endGuideline, headline, outerEndGuideline, outerStartGuideline,
                              startGuideline, topGuideline);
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
    // Only the first missing id is reported, even when several are absent, because the chain stops
    // at the first null. getResourceName gives the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the sub_menu_header layout, whose root is a
 * ConstraintLayout. Callers either use inflate, which creates the layout and hands the new root to
 * bind, or pass an existing root straight to bind. bind looks up nine required children below that
 * root and only then calls the private constructor, so every instance has all nine fields set.
 * getRoot returns that same root object, and a missing child stops binding with a
 * NullPointerException that names its resource ID.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priviza.app.satellite.R;

public final class SubMenuHeaderBinding implements ViewBinding {
  /**
   * Root of the bound layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addButton;

  @NonNull
  public final FrameLayout addButtonProxy;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout backButtonProxy;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView headlineText;

  @NonNull
  public final TextView parentCategoryText;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Private, so bind is the only way to get an instance, and bind passes each reference only after
   * checking that it is non-null.
   */
  private SubMenuHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton addButton,
      @NonNull FrameLayout addButtonProxy, @NonNull ImageView backButton,
      @NonNull FrameLayout backButtonProxy, @NonNull Guideline bottomGuideline,
      @NonNull Guideline endGuideline, @NonNull TextView headlineText,
      @NonNull TextView parentCategoryText, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.addButtonProxy = addButtonProxy;
    this.backButton = backButton;
    this.backButtonProxy = backButtonProxy;
    this.bottomGuideline = bottomGuideline;
    this.endGuideline = endGuideline;
    this.headlineText = headlineText;
    this.parentCategoryText = parentCategoryText;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubMenuHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets LayoutInflater build layout parameters from
    // parent without adding the view. The view is added afterwards only on request, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sub_menu_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubMenuHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Each lookup first stores its resource ID in id, so breaking out leaves id holding the ID
    // that failed. For example, if backButton is absent, the addButton and addButtonProxy checks
    // have passed, id equals R.id.backButton, and the message names that ID.
    missingId: {
      id = R.id.addButton;
      ImageButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.addButtonProxy;
      FrameLayout addButtonProxy = ViewBindings.findChildViewById(rootView, id);
      if (addButtonProxy == null) {
        break missingId;
      }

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

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.headlineText;
      TextView headlineText = ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = R.id.parentCategoryText;
      TextView parentCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (parentCategoryText == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; any other root type fails here with
      // ClassCastException after all children were found.
      return new SubMenuHeaderBinding((ConstraintLayout) rootView, addButton, addButtonProxy,
          backButton, backButtonProxy, bottomGuideline, endGuideline, headlineText,
          parentCategoryText, startGuideline);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of one profile_item row, a tree with a ConstraintLayout root. inflate builds the
 * row, may attach it to a parent, then calls bind. bind looks up each child by id in a fixed order
 * and throws NullPointerException naming the first one absent, so only a complete lookup reaches
 * the private constructor. The root is stored twice: as the private rootView behind getRoot and as
 * the public profileListEntryContainer.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priviza.app.satellite.R;
import de.priviza.app.satellite.ui.profile.DotPulseAnimation;

/**
 * Every field is final and set once, so a binding keeps pointing at the one row it was built from;
 * another row needs its own bind call.
 */
public final class ProfileItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activateProfileClickProxy;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final ImageView gotoIcon;

  @NonNull
  public final FrameLayout gotoIconClickProxy;

  @NonNull
  public final TextView profileHeadline;

  @NonNull
  public final AppCompatImageView profileIcon;

  /**
   * Same object as the root returned by getRoot, not a separate child; bind fills it by casting
   * the root.
   */
  @NonNull
  public final ConstraintLayout profileListEntryContainer;

  @NonNull
  public final TextView profileSubline;

  /**
   * Typed as DotPulseAnimation, so the view with id pulseContainer must be of that class in the
   * layout, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final DotPulseAnimation pulseContainer;

  @NonNull
  public final LinearLayout sublineContainer;

  @NonNull
  public final ConstraintLayout swipeContainer;

  /**
   * Only bind calls this, after every lookup succeeded; arguments follow the field order, so
   * adding a view means changing the fields, this list and the call in bind together.
   */
  private ProfileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activateProfileClickProxy, @NonNull View bottomBorder,
      @NonNull ImageView gotoIcon, @NonNull FrameLayout gotoIconClickProxy,
      @NonNull TextView profileHeadline, @NonNull AppCompatImageView profileIcon,
      @NonNull ConstraintLayout profileListEntryContainer, @NonNull TextView profileSubline,
      @NonNull DotPulseAnimation pulseContainer, @NonNull LinearLayout sublineContainer,
      @NonNull ConstraintLayout swipeContainer) {
    this.rootView = rootView;
    this.activateProfileClickProxy = activateProfileClickProxy;
    this.bottomBorder = bottomBorder;
    this.gotoIcon = gotoIcon;
    this.gotoIconClickProxy = gotoIconClickProxy;
    this.profileHeadline = profileHeadline;
    this.profileIcon = profileIcon;
    this.profileListEntryContainer = profileListEntryContainer;
    this.profileSubline = profileSubline;
    this.pulseContainer = pulseContainer;
    this.sublineContainer = sublineContainer;
    this.swipeContainer = swipeContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a row that lacks a required view is already in parent when
    // the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ProfileItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Each lookup first stores its id, so a break leaves id naming the view that was not found.
      id = R.id.activateProfileClickProxy;
      ConstraintLayout activateProfileClickProxy = ViewBindings.findChildViewById(rootView, id);
      if (activateProfileClickProxy == null) {
        break missingId;
      }

      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.gotoIcon;
      ImageView gotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (gotoIcon == null) {
        break missingId;
      }

      id = R.id.gotoIconClickProxy;
      FrameLayout gotoIconClickProxy = ViewBindings.findChildViewById(rootView, id);
      if (gotoIconClickProxy == null) {
        break missingId;
      }

      id = R.id.profileHeadline;
      TextView profileHeadline = ViewBindings.findChildViewById(rootView, id);
      if (profileHeadline == null) {
        break missingId;
      }

      id = R.id.profileIcon;
      AppCompatImageView profileIcon = ViewBindings.findChildViewById(rootView, id);
      if (profileIcon == null) {
        break missingId;
      }

      // Taken by cast from the root instead of a lookup, since the lookups only search views below
      // rootView; a root that is not a ConstraintLayout fails here with ClassCastException before
      // the later lookups.
      ConstraintLayout profileListEntryContainer = (ConstraintLayout) rootView;

      id = R.id.profileSubline;
      TextView profileSubline = ViewBindings.findChildViewById(rootView, id);
      if (profileSubline == null) {
        break missingId;
      }

      id = R.id.pulseContainer;
      DotPulseAnimation pulseContainer = ViewBindings.findChildViewById(rootView, id);
      if (pulseContainer == null) {
        break missingId;
      }

      id = R.id.sublineContainer;
      LinearLayout sublineContainer = ViewBindings.findChildViewById(rootView, id);
      if (sublineContainer == null) {
        break missingId;
      }

      id = R.id.swipeContainer;
      ConstraintLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      return new ProfileItemBinding((ConstraintLayout) rootView, activateProfileClickProxy,
          bottomBorder, gotoIcon, gotoIconClickProxy, profileHeadline, profileIcon,
          profileListEntryContainer, profileSubline, pulseContainer, sublineContainer,
          swipeContainer);
    }
    // Reached only through a break; if pulseContainer is missing, for instance, the message ends
    // with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

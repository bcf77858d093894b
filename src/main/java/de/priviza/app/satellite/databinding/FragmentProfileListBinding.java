/*
 * Gives typed access to the views of the fragment_profile_list layout: two RecyclerViews with
 * their headlines, an add row, an empty-state description, and the scroll and list containers that
 * hold them. inflate builds the tree and hands it to bind, while code that already has the tree
 * calls bind directly. bind resolves every required child in a fixed order and stops at the first
 * one it cannot find, throwing with that view's resource name. On success the returned binding
 * keeps the root and all children in final fields.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priviza.app.satellite.R;
import de.priviza.app.satellite.ui.profile.ProfileAddView;
import de.priviza.app.satellite.ui.settings.SettingsDescriptionRowView;

/**
 * Each public field is non-null once bind returns, so callers can use them without checks.
 * Changing an id or view class in the layout must be matched here, or bind fails when the screen
 * is built.
 */
public final class FragmentProfileListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProfileAddView addNewProfileRow;

  @NonNull
  public final RecyclerView disabledProfileListRecyclerView;

  @NonNull
  public final SettingsDescriptionRowView emptyProfileDescription;

  @NonNull
  public final RecyclerView enabledProfileListRecyclerView;

  /**
   * The same object as the private rootView. It is filled by casting the root, not by an id
   * lookup, so it never triggers the missing-view path.
   */
  @NonNull
  public final ConstraintLayout fragmentSettingsProfileList;

  @NonNull
  public final TextView headlineDisabledProfile;

  @NonNull
  public final TextView headlineEnabledProfile;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final NestedScrollView scrollContainer;

  /**
   * Only bind calls this, and only after every lookup has succeeded.
   */
  private FragmentProfileListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProfileAddView addNewProfileRow,
      @NonNull RecyclerView disabledProfileListRecyclerView,
      @NonNull SettingsDescriptionRowView emptyProfileDescription,
      @NonNull RecyclerView enabledProfileListRecyclerView,
      @NonNull ConstraintLayout fragmentSettingsProfileList,
      @NonNull TextView headlineDisabledProfile, @NonNull TextView headlineEnabledProfile,
      @NonNull LinearLayout listContainer, @NonNull NestedScrollView scrollContainer) {
    this.rootView = rootView;
    this.addNewProfileRow = addNewProfileRow;
    this.disabledProfileListRecyclerView = disabledProfileListRecyclerView;
    this.emptyProfileDescription = emptyProfileDescription;
    this.enabledProfileListRecyclerView = enabledProfileListRecyclerView;
    this.fragmentSettingsProfileList = fragmentSettingsProfileList;
    this.headlineDisabledProfile = headlineDisabledProfile;
    this.headlineEnabledProfile = headlineEnabledProfile;
    this.listContainer = listContainer;
    this.scrollContainer = scrollContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as a single exit for failures. Every null result jumps past the
    // return to the exception code, and id keeps the id of the view that was missing.
    missingId: {
      id = R.id.addNewProfileRow;
      // The lookup searches below the root only and returns null for an absent id. The generic
      // result is cast to ProfileAddView here, so a different view class under this id throws
      // ClassCastException.
      ProfileAddView addNewProfileRow = ViewBindings.findChildViewById(rootView, id);
      if (addNewProfileRow == null) {
        break missingId;
      }

      id = R.id.disabledProfileListRecyclerView;
      RecyclerView disabledProfileListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (disabledProfileListRecyclerView == null) {
        break missingId;
      }

      id = R.id.emptyProfileDescription;
      SettingsDescriptionRowView emptyProfileDescription = ViewBindings.findChildViewById(rootView, id);
      if (emptyProfileDescription == null) {
        break missingId;
      }

      id = R.id.enabledProfileListRecyclerView;
      RecyclerView enabledProfileListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (enabledProfileListRecyclerView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, not the missing-view
      // NullPointerException.
      ConstraintLayout fragmentSettingsProfileList = (ConstraintLayout) rootView;

      id = R.id.headlineDisabledProfile;
      TextView headlineDisabledProfile = ViewBindings.findChildViewById(rootView, id);
      if (headlineDisabledProfile == null) {
        break missingId;
      }

      id = R.id.headlineEnabledProfile;
      TextView headlineEnabledProfile = ViewBindings.findChildViewById(rootView, id);
      if (headlineEnabledProfile == null) {
        break missingId;
      }

      id = R.id.listContainer;
      LinearLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.scrollContainer;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView, so it and
      // fragmentSettingsProfileList refer to one view.
      return new FragmentProfileListBinding((ConstraintLayout) rootView, addNewProfileRow,
          disabledProfileListRecyclerView, emptyProfileDescription, enabledProfileListRecyclerView,
          fragmentSettingsProfileList, headlineDisabledProfile, headlineEnabledProfile,
          listContainer, scrollContainer);
    }
    // For example, if headlineEnabledProfile is absent, id still holds
    // R.id.headlineEnabledProfile. The message then carries that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentProfileListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned root is the inflated layout itself and
    // parent only shapes its layout params. The optional addView below needs a non-null parent,
    // and it runs before bind, so a failed bind leaves the view already added.
    View root = inflater.inflate(R.layout.fragment_profile_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

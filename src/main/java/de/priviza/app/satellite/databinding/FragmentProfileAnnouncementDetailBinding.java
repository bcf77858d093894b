/*
 * Wraps the profile announcement detail layout as typed view references. `inflate` builds it from
 * `R.layout.fragment_profile_announcement_detail` and passes the root to `bind`. `bind` resolves
 * eight required children by id, casts the root to `ConstraintLayout` and constructs the binding,
 * or throws naming the first missing view.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priviza.app.satellite.R;

/**
 * Built only via `inflate` or `bind`; its final fields stay tied to one view tree.
 */
public final class FragmentProfileAnnouncementDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout backButtonProxy;

  /**
   * Found by id like the others, so the layout must declare a `ComposeView`, or a subclass, under
   * `content`, or the assignment in `bind` throws `ClassCastException`.
   */
  @NonNull
  public final ComposeView content;

  @NonNull
  public final Guideline endGuideline;

  /**
   * Set to the root itself in `bind`, so it is the same object as `rootView` and `getRoot()`.
   */
  @NonNull
  public final ConstraintLayout fragmentProfileAnnouncementList;

  @NonNull
  public final TextView headline;

  @NonNull
  public final Guideline outerStartGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline topGuideline;

  private FragmentProfileAnnouncementDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull FrameLayout backButtonProxy,
      @NonNull ComposeView content, @NonNull Guideline endGuideline,
      @NonNull ConstraintLayout fragmentProfileAnnouncementList, @NonNull TextView headline,
      @NonNull Guideline outerStartGuideline, @NonNull Guideline startGuideline,
      @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.backButtonProxy = backButtonProxy;
    this.content = content;
    this.endGuideline = endGuideline;
    this.fragmentProfileAnnouncementList = fragmentProfileAnnouncementList;
    this.headline = headline;
    this.outerStartGuideline = outerStartGuideline;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, then adds the root to `parent` only when `attachToParent` is
   * true. A true flag therefore needs a non-null `parent`.
   */
  @NonNull
  public static FragmentProfileAnnouncementDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile_announcement_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileAnnouncementDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // Before each lookup `id` takes that view's id, so after a break it identifies the missing
    // view.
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

      id = R.id.content;
      ComposeView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      // Cast rather than looked up, since the child search never returns the root. A root of
      // another class throws `ClassCastException`.
      ConstraintLayout fragmentProfileAnnouncementList = (ConstraintLayout) rootView;

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.outerStartGuideline;
      Guideline outerStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (outerStartGuideline == null) {
        break missingId;
      }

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

      return new FragmentProfileAnnouncementDetailBinding((ConstraintLayout) rootView, backButton,
          backButtonProxy, content, endGuideline, fragmentProfileAnnouncementList, headline,
          outerStartGuideline, startGuideline, topGuideline);
    }
    // Reached only by a break. `getResourceName` turns the id left in `id` into its full resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

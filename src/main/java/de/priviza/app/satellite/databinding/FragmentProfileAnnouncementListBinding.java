/*
 * Gives typed access to the views of the fragment_profile_announcement_list layout. A caller
 * either calls inflate, which builds the tree and passes it to bind, or passes an already built
 * tree straight to bind. bind looks up each required child and either returns a binding whose
 * fields are all set or throws, naming the first view it could not find. The root must be a
 * ConstraintLayout and is reachable both through getRoot and through the
 * fragmentProfileAnnouncementList field.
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

public final class FragmentProfileAnnouncementListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout backButtonProxy;

  @NonNull
  public final ComposeView content;

  @NonNull
  public final Guideline endGuideline;

  /**
   * Holds the same object as rootView, because bind casts the root instead of searching for a
   * child with this id.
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

  /**
   * Private, so instances come only from bind, which passes each argument only after its lookup
   * returned a non-null view.
   */
  private FragmentProfileAnnouncementListBinding(@NonNull ConstraintLayout rootView,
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

  @NonNull
  public static FragmentProfileAnnouncementListBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the id just tried.
    // The code after the block therefore reports the first missing view, and the return at the end
    // of the block is the only way out on success.
    missingId: {
      id = R.id.backButton;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when none has the id. A view of another class under that id fails the cast at this
      // assignment instead.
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

      // No lookup happens here, so no break is possible. A root that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-view exception.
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

      return new FragmentProfileAnnouncementListBinding((ConstraintLayout) rootView, backButton,
          backButtonProxy, content, endGuideline, fragmentProfileAnnouncementList, headline,
          outerStartGuideline, startGuideline, topGuideline);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, so the message shows a readable name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentProfileAnnouncementListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit the parent while false keeps
    // the view detached. Attaching is then done by hand below, before bind runs, so with
    // attachToParent true a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_profile_announcement_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

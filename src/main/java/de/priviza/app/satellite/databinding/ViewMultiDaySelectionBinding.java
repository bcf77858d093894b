/*
 * Binds the view_multi_day_selection layout: seven ToggleIconWithText views, one per weekday, plus
 * two guidelines and two optional container views under a ConstraintLayout root. inflate creates
 * the layout and forwards its root to bind. bind fetches the optional views first, then the nine
 * required ones, and builds the binding only after all nine are found. The optional ones go into
 * the binding even when null, so code using iconContainer or iconScrollView must check for null,
 * while the other fields are always set.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priviza.app.satellite.R;
import de.priviza.app.satellite.ui.ToggleIconWithText;

public final class ViewMultiDaySelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * May be null, because bind stores the lookup result without a check; test it before use.
   */
  @Nullable
  public final ConstraintLayout iconContainer;

  /**
   * Nullable for the same reason as iconContainer.
   */
  @Nullable
  public final HorizontalScrollView iconScrollView;

  @NonNull
  public final Guideline outerEndGuideline;

  @NonNull
  public final Guideline outerStartGuideline;

  /**
   * The toggles are required; bind fails before construction if any of them is missing.
   */
  @NonNull
  public final ToggleIconWithText toggleFriday;

  @NonNull
  public final ToggleIconWithText toggleMonday;

  @NonNull
  public final ToggleIconWithText toggleSaturday;

  @NonNull
  public final ToggleIconWithText toggleSunday;

  @NonNull
  public final ToggleIconWithText toggleThursday;

  @NonNull
  public final ToggleIconWithText toggleTuesday;

  @NonNull
  public final ToggleIconWithText toggleWednesday;

  private ViewMultiDaySelectionBinding(@NonNull ConstraintLayout rootView,
      @Nullable ConstraintLayout iconContainer, @Nullable HorizontalScrollView iconScrollView,
      @NonNull Guideline outerEndGuideline, @NonNull Guideline outerStartGuideline,
      @NonNull ToggleIconWithText toggleFriday, @NonNull ToggleIconWithText toggleMonday,
      @NonNull ToggleIconWithText toggleSaturday, @NonNull ToggleIconWithText toggleSunday,
      @NonNull ToggleIconWithText toggleThursday, @NonNull ToggleIconWithText toggleTuesday,
      @NonNull ToggleIconWithText toggleWednesday) {
    this.rootView = rootView;
    this.iconContainer = iconContainer;
    this.iconScrollView = iconScrollView;
    this.outerEndGuideline = outerEndGuideline;
    this.outerStartGuideline = outerStartGuideline;
    this.toggleFriday = toggleFriday;
    this.toggleMonday = toggleMonday;
    this.toggleSaturday = toggleSaturday;
    this.toggleSunday = toggleSunday;
    this.toggleThursday = toggleThursday;
    this.toggleTuesday = toggleTuesday;
    this.toggleWednesday = toggleWednesday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMultiDaySelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters only. The root is added to parent afterwards when
    // attachToParent is true, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.view_multi_day_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMultiDaySelectionBinding bind(@NonNull View rootView) {
    // These two views are optional and may be null.
    ConstraintLayout iconContainer = ViewBindings.findChildViewById(rootView, R.id.iconContainer);
    HorizontalScrollView iconScrollView = ViewBindings.findChildViewById(rootView,
        R.id.iconScrollView);

    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // The required lookups run in alphabetical order of field name, not weekday order.
    // toggleFriday is checked before toggleMonday, so if both are missing the exception names
    // toggleFriday. A missing optional view never causes an exit from this block.
    missingId: {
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

      id = R.id.toggleFriday;
      ToggleIconWithText toggleFriday = ViewBindings.findChildViewById(rootView, id);
      if (toggleFriday == null) {
        break missingId;
      }

      id = R.id.toggleMonday;
      ToggleIconWithText toggleMonday = ViewBindings.findChildViewById(rootView, id);
      if (toggleMonday == null) {
        break missingId;
      }

      id = R.id.toggleSaturday;
      ToggleIconWithText toggleSaturday = ViewBindings.findChildViewById(rootView, id);
      if (toggleSaturday == null) {
        break missingId;
      }

      id = R.id.toggleSunday;
      ToggleIconWithText toggleSunday = ViewBindings.findChildViewById(rootView, id);
      if (toggleSunday == null) {
        break missingId;
      }

      id = R.id.toggleThursday;
      ToggleIconWithText toggleThursday = ViewBindings.findChildViewById(rootView, id);
      if (toggleThursday == null) {
        break missingId;
      }

      id = R.id.toggleTuesday;
      ToggleIconWithText toggleTuesday = ViewBindings.findChildViewById(rootView, id);
      if (toggleTuesday == null) {
        break missingId;
      }

      id = R.id.toggleWednesday;
      ToggleIconWithText toggleWednesday = ViewBindings.findChildViewById(rootView, id);
      if (toggleWednesday == null) {
        break missingId;
      }

      // The constructor's parameter order matches the field declarations, which is also
      // alphabetical. Swapping two toggle arguments of the same type would still compile but bind
      // the wrong weekday.
      return new ViewMultiDaySelectionBinding((ConstraintLayout) rootView, iconContainer,
          iconScrollView, outerEndGuideline, outerStartGuideline, toggleFriday, toggleMonday,
          toggleSaturday, toggleSunday, toggleThursday, toggleTuesday, toggleWednesday);
    }
    // Reached only through a break in the block above; id then holds the first required ID whose
    // view was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

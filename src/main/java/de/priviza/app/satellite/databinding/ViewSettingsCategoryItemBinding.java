/*
 * Binds the view_settings_category_item layout. Its ConstraintLayout root doubles as
 * settingsCategoryContainer and holds a bottom border, a category icon and name, a goto icon and
 * an iconClickProxy frame. inflate creates the layout and passes its root to bind, which finds the
 * five children, then takes the container from the root and builds the binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priviza.app.satellite.R;

public final class ViewSettingsCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomBorder;

  @NonNull
  public final ImageView categoryIcon;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ImageView gotoIcon;

  @NonNull
  public final FrameLayout iconClickProxy;

  /**
   * Same object as rootView; the root cannot be found by child lookup, which searches only below
   * it.
   */
  @NonNull
  public final ConstraintLayout settingsCategoryContainer;

  private ViewSettingsCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomBorder, @NonNull ImageView categoryIcon,
      @NonNull TextView categoryName, @NonNull ImageView gotoIcon,
      @NonNull FrameLayout iconClickProxy,
      @NonNull ConstraintLayout settingsCategoryContainer) {
    this.rootView = rootView;
    this.bottomBorder = bottomBorder;
    this.categoryIcon = categoryIcon;
    this.categoryName = categoryName;
    this.gotoIcon = gotoIcon;
    this.iconClickProxy = iconClickProxy;
    this.settingsCategoryContainer = settingsCategoryContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSettingsCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout parameters. The root is added to it only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_settings_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSettingsCategoryItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    // Children are checked in alphabetical field order. If categoryName and gotoIcon are both
    // absent, the exception names categoryName, the earlier one.
    missingId: {
      id = R.id.bottomBorder;
      View bottomBorder = ViewBindings.findChildViewById(rootView, id);
      if (bottomBorder == null) {
        break missingId;
      }

      id = R.id.categoryIcon;
      ImageView categoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (categoryIcon == null) {
        break missingId;
      }

      id = R.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.gotoIcon;
      ImageView gotoIcon = ViewBindings.findChildViewById(rootView, id);
      if (gotoIcon == null) {
        break missingId;
      }

      id = R.id.iconClickProxy;
      FrameLayout iconClickProxy = ViewBindings.findChildViewById(rootView, id);
      if (iconClickProxy == null) {
        break missingId;
      }

      // The root view itself is the category container.
      ConstraintLayout settingsCategoryContainer = (ConstraintLayout) rootView;

      // Both casts of rootView come after every child lookup, so a missing child is reported
      // before a root of the wrong type can cause a ClassCastException. Both fields then refer to
      // the same object.
      return new ViewSettingsCategoryItemBinding((ConstraintLayout) rootView, bottomBorder,
          categoryIcon, categoryName, gotoIcon, iconClickProxy, settingsCategoryContainer);
    }
    // Reached only by a break, with id naming the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

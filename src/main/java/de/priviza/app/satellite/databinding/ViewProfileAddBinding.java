/*
 * Binds the view_profile_add layout, in which the ConstraintLayout root also serves as
 * addProfileContainer and holds a categoryName text and an icon image. inflate creates the layout
 * and forwards it to bind, which needs both children.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priviza.app.satellite.R;

public final class ViewProfileAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, so getRoot and this field are interchangeable.
   */
  @NonNull
  public final ConstraintLayout addProfileContainer;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final ImageView icon;

  private ViewProfileAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addProfileContainer, @NonNull TextView categoryName,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.addProfileContainer = addProfileContainer;
    this.categoryName = categoryName;
    this.icon = icon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProfileAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_profile_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProfileAddBinding bind(@NonNull View rootView) {
    // The root view itself is the add-profile container.
    ConstraintLayout addProfileContainer;
    int id;
    missingId: {
      // The root is taken by cast rather than by lookup, since findChildViewById searches only
      // below the root. This cast runs before any child check, so a root of another type fails
      // with ClassCastException even if children are missing.
      addProfileContainer = (ConstraintLayout) rootView;

      id = R.id.categoryName;
      TextView categoryName = ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      return new ViewProfileAddBinding((ConstraintLayout) rootView, addProfileContainer,
          categoryName, icon);
    }
    // id holds categoryName or icon, whichever was checked first and found absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

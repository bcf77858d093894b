/*
 * Gives typed access to the border, icon and description text of the view_settings_link_row
 * layout. inflate creates the view, attaches it to parent only when asked and hands it to bind,
 * which is also usable on its own with a view that is already inflated. bind checks three children
 * in a fixed order and builds the binding only after all of them are found, so none of its public
 * fields is null.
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

public final class ViewSettingsLinkRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bottomBorder;

    /**
     * Required child like the others: a binding cannot be created from a layout that lacks this
     * id.
     */
    @NonNull
    public final ImageView onlyVisibleForDevIcon;

    @NonNull
    public final TextView rowDescription;

    private ViewSettingsLinkRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bottomBorder, @NonNull ImageView onlyVisibleForDevIcon,
            @NonNull TextView rowDescription) {
        this.rootView = rootView;
        this.bottomBorder = bottomBorder;
        this.onlyVisibleForDevIcon = onlyVisibleForDevIcon;
        this.rowDescription = rowDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSettingsLinkRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so that inflate returns the row itself while parent still supplies
        // layout parameters. If attachToParent is true, parent must be non-null, since addView is
        // called on it.
        View root = inflater.inflate(R.layout.view_settings_link_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSettingsLinkRowBinding bind(@NonNull View rootView) {
        // Stops at the first child that is not found and reports its id.
        int id;
        missingId: {
            id = R.id.bottomBorder;
            View bottomBorder = ViewBindings.findChildViewById(rootView, id);
            if (bottomBorder == null) {
                break missingId;
            }

            // findViewById matches on id regardless of visibility, so this icon must be present in
            // the layout even when it is hidden; being hidden does not make the lookup fail.
            id = R.id.onlyVisibleForDevIcon;
            ImageView onlyVisibleForDevIcon = ViewBindings.findChildViewById(rootView, id);
            if (onlyVisibleForDevIcon == null) {
                break missingId;
            }

            id = R.id.rowDescription;
            TextView rowDescription = ViewBindings.findChildViewById(rootView, id);
            if (rowDescription == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with a ClassCastException rather
            // than the missing-view error.
            return new ViewSettingsLinkRowBinding((ConstraintLayout) rootView, bottomBorder,
                    onlyVisibleForDevIcon, rowDescription);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

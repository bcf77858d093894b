/*
 * Gives typed access to the bottom border and description text of the
 * view_settings_description_row layout, so callers do not look children up by id. The layout can
 * be inflated through inflate, which passes the new view to bind, or an existing view can be
 * handed to bind directly. Because bind resolves every child before it calls the constructor, a
 * returned binding never holds a null field.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priviza.app.satellite.R;

public final class ViewSettingsDescriptionRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bottomBorder;

    @NonNull
    public final TextView rowDescription;

    private ViewSettingsDescriptionRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bottomBorder, @NonNull TextView rowDescription) {
        this.rootView = rootView;
        this.bottomBorder = bottomBorder;
        this.rowDescription = rowDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The layout is inflated with attach set to false, so the row itself comes back rather than
     * the parent, while parent still supplies its layout parameters; the row is then added by
     * hand. When attachToParent is true, parent must not be null, because addView is called on it.
     */
    @NonNull
    public static ViewSettingsDescriptionRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_settings_description_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSettingsDescriptionRowBinding bind(@NonNull View rootView) {
        // Stops at the first child that is not found and reports its id.
        int id;
        missingId: {
            id = R.id.bottomBorder;
            View bottomBorder = ViewBindings.findChildViewById(rootView, id);
            if (bottomBorder == null) {
                break missingId;
            }

            id = R.id.rowDescription;
            TextView rowDescription = ViewBindings.findChildViewById(rootView, id);
            if (rowDescription == null) {
                break missingId;
            }

            // The cast needs the layout root to be a ConstraintLayout; any other root type fails
            // here with a ClassCastException instead of the missing-view error.
            return new ViewSettingsDescriptionRowBinding((ConstraintLayout) rootView, bottomBorder,
                    rowDescription);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the border, description text and editable value field of the
 * view_settings_edit_text_row layout. inflate creates the row, adds it to parent only on request
 * and passes it to bind. bind looks up the three children in a fixed order and fails before
 * construction if any is absent, so each public field of a returned binding is non-null and
 * getRoot returns their ConstraintLayout.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priviza.app.satellite.R;

public final class ViewSettingsEditTextRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bottomBorder;

    @NonNull
    public final TextView rowDescription;

    /**
     * Edit field the row exposes for reading and writing its value; bind requires it to be an
     * AppCompatEditText, and a view of another class under this id fails with a
     * ClassCastException.
     */
    @NonNull
    public final AppCompatEditText rowValue;

    private ViewSettingsEditTextRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bottomBorder, @NonNull TextView rowDescription,
            @NonNull AppCompatEditText rowValue) {
        this.rootView = rootView;
        this.bottomBorder = bottomBorder;
        this.rowDescription = rowDescription;
        this.rowValue = rowValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSettingsEditTextRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the row rather than the parent and still
        // takes layout parameters from parent. parent may be null only when attachToParent is
        // false.
        View root = inflater.inflate(R.layout.view_settings_edit_text_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSettingsEditTextRowBinding bind(@NonNull View rootView) {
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

            id = R.id.rowValue;
            AppCompatEditText rowValue = ViewBindings.findChildViewById(rootView, id);
            if (rowValue == null) {
                break missingId;
            }

            // The cast requires the inflated root to be a ConstraintLayout.
            return new ViewSettingsEditTextRowBinding((ConstraintLayout) rootView, bottomBorder,
                    rowDescription, rowValue);
        }
        // id keeps the last id tried. For example, if bottomBorder and rowDescription are found
        // but rowValue is not, id equals R.id.rowValue, and getResourceName turns it into a name
        // of the form package:id/rowValue for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

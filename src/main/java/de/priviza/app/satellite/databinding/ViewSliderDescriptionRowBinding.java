/*
 * Gives typed access to the six children of the view_slider_description_row layout: a border, two
 * icons, a LinearLayout, and a description and sub-line text. inflate creates the row, attaches it
 * to parent only when asked and hands it to bind. bind looks up each child in turn and builds the
 * binding only after all are found. Any absent child stops bind with an exception that names its
 * id, so a returned binding never holds a null field.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priviza.app.satellite.R;

public final class ViewSliderDescriptionRowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final View bottomBorder;

    @NonNull
    public final ImageView gotoIcon;

    /**
     * Container typed as LinearLayout; if a view of another class carries this id, the lookup
     * fails with a ClassCastException rather than returning null.
     */
    @NonNull
    public final LinearLayout labelAndInput;

    @NonNull
    public final TextView rowDescription;

    @NonNull
    public final ImageView rowMarker;

    @NonNull
    public final TextView rowSubLine;

    /**
     * Called only from bind, after every lookup has succeeded, so each final field is set once to
     * a non-null view and keeps it for the life of the binding.
     */
    private ViewSliderDescriptionRowBinding(@NonNull ConstraintLayout rootView,
            @NonNull View bottomBorder, @NonNull ImageView gotoIcon,
            @NonNull LinearLayout labelAndInput, @NonNull TextView rowDescription,
            @NonNull ImageView rowMarker, @NonNull TextView rowSubLine) {
        this.rootView = rootView;
        this.bottomBorder = bottomBorder;
        this.gotoIcon = gotoIcon;
        this.labelAndInput = labelAndInput;
        this.rowDescription = rowDescription;
        this.rowMarker = rowMarker;
        this.rowSubLine = rowSubLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSliderDescriptionRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the row itself is returned and parent still supplies layout
        // parameters. A null parent is allowed only when attachToParent is false, since addView is
        // otherwise called on it.
        View root = inflater.inflate(R.layout.view_slider_description_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSliderDescriptionRowBinding bind(@NonNull View rootView) {
        // Stops at the first child that is not found and reports its id.
        int id;
        // Lookups run in the same order as the constructor arguments, so when several children are
        // absent, only the earliest is reported. For example, if both gotoIcon and rowMarker are
        // missing, the message names gotoIcon, because its check runs first.
        missingId: {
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

            id = R.id.labelAndInput;
            LinearLayout labelAndInput = ViewBindings.findChildViewById(rootView, id);
            if (labelAndInput == null) {
                break missingId;
            }

            id = R.id.rowDescription;
            TextView rowDescription = ViewBindings.findChildViewById(rootView, id);
            if (rowDescription == null) {
                break missingId;
            }

            id = R.id.rowMarker;
            ImageView rowMarker = ViewBindings.findChildViewById(rootView, id);
            if (rowMarker == null) {
                break missingId;
            }

            id = R.id.rowSubLine;
            TextView rowSubLine = ViewBindings.findChildViewById(rootView, id);
            if (rowSubLine == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout; otherwise this cast throws a ClassCastException
            // after all six lookups have passed.
            return new ViewSliderDescriptionRowBinding((ConstraintLayout) rootView, bottomBorder,
                    gotoIcon, labelAndInput, rowDescription, rowMarker, rowSubLine);
        }
        // With the example of rowSubLine alone missing, id holds R.id.rowSubLine here, and
        // getResourceName gives a name of the form package:id/rowSubLine for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

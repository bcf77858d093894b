/*
 * Gives typed access to the circle image and text label of the view_toogle_icon_with_text layout.
 * inflate creates the view, adds it to parent only on request and passes it to bind. bind finds
 * the two children in a fixed order and throws with the first missing id, so a returned binding
 * always has both fields set.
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

public final class ViewToogleIconWithTextBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView backgroundCircle;

    @NonNull
    public final TextView toggleTextView;

    private ViewToogleIconWithTextBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView backgroundCircle, @NonNull TextView toggleTextView) {
        this.rootView = rootView;
        this.backgroundCircle = backgroundCircle;
        this.toggleTextView = toggleTextView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewToogleIconWithTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns this view instead of the parent, and parent
        // still supplies layout parameters. parent must not be null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_toogle_icon_with_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewToogleIconWithTextBinding bind(@NonNull View rootView) {
        // Stops at the first child that is not found and reports its id.
        int id;
        missingId: {
            // The lookup searches the root's children and not the root itself, so backgroundCircle
            // must be a child; giving that id to the root would count as missing.
            id = R.id.backgroundCircle;
            ImageView backgroundCircle = ViewBindings.findChildViewById(rootView, id);
            if (backgroundCircle == null) {
                break missingId;
            }

            id = R.id.toggleTextView;
            TextView toggleTextView = ViewBindings.findChildViewById(rootView, id);
            if (toggleTextView == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root and throws a ClassCastException for any
            // other type.
            return new ViewToogleIconWithTextBinding((ConstraintLayout) rootView, backgroundCircle,
                    toggleTextView);
        }
        // For example, if backgroundCircle is present but toggleTextView is not, id equals
        // R.id.toggleTextView, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

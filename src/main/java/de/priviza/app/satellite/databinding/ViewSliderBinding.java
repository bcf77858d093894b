/*
 * Gives typed access to the hint animation image and the app's custom seek bar in the view_slider
 * layout. inflate creates the view and passes it to bind, which looks up the two children and
 * fails with the missing id if either is absent. The root layout is exposed twice, through getRoot
 * and through the public sliderContainer field, and both refer to the same object.
 */
package de.priviza.app.satellite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.priviza.app.satellite.R;
import de.priviza.app.satellite.ui.SatelliteAppCompatSeekBar;

public final class ViewSliderBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView hintAnimation;

    @NonNull
    public final SatelliteAppCompatSeekBar rawSlider;

    /**
     * Public reference to the same ConstraintLayout that getRoot returns, so callers can reach the
     * container without going through getRoot.
     */
    @NonNull
    public final ConstraintLayout sliderContainer;

    private ViewSliderBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView hintAnimation, @NonNull SatelliteAppCompatSeekBar rawSlider,
            @NonNull ConstraintLayout sliderContainer) {
        this.rootView = rootView;
        this.hintAnimation = hintAnimation;
        this.rawSlider = rawSlider;
        this.sliderContainer = sliderContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSliderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so inflate returns the slider layout itself while parent still supplies
        // layout parameters. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.view_slider, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSliderBinding bind(@NonNull View rootView) {
        // Stops at the first child that is not found and reports its id.
        int id;
        missingId: {
            // findChildViewById searches only below the root and skips the root itself, so the
            // container cannot be found this way and is taken from rootView further down.
            id = R.id.hintAnimation;
            AppCompatImageView hintAnimation = ViewBindings.findChildViewById(rootView, id);
            if (hintAnimation == null) {
                break missingId;
            }

            id = R.id.rawSlider;
            // The generic lookup takes its type from this assignment, so a view under rawSlider
            // that is not a SatelliteAppCompatSeekBar fails here with a ClassCastException.
            SatelliteAppCompatSeekBar rawSlider = ViewBindings.findChildViewById(rootView, id);
            if (rawSlider == null) {
                break missingId;
            }

            // The root layout itself is the slider container.
            ConstraintLayout sliderContainer = (ConstraintLayout) rootView;

            return new ViewSliderBinding((ConstraintLayout) rootView, hintAnimation, rawSlider,
                    sliderContainer);
        }
        // For example, if hintAnimation is found and rawSlider is not, id still holds
        // R.id.rawSlider, and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

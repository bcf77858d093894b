/*
 * A clickable settings category row with an icon, a name, a go-to arrow and a bottom border. It is
 * set up from XML attributes and animated by setHighlight. The icon property reads and writes the
 * bound ImageView's drawable directly. setHighlight works only when that drawable is a
 * TransitionDrawable: it bounces the icon's scale while cross-fading the transition forward or
 * back. Click listeners go to both the row container and an icon proxy view, so a tap on either
 * reaches the same handler.
 */
package de.priviza.app.satellite.ui.settings

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import de.priviza.app.satellite.R
import de.priviza.app.satellite.databinding.ViewSettingsCategoryItemBinding
import de.priviza.app.satellite.util.setGone
import de.priviza.app.satellite.util.setVisible

class SettingsCategoryRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    var category: String
        get() = binding.categoryName.text.toString()
        set(description) {
            binding.categoryName.text = description
            invalidate()
            requestLayout()
        }

    /**
     * The declared type is non-null, so read this only after an icon has been set, either from
     * attributes or by assignment.
     */
    var icon: Drawable
        get() = binding.categoryIcon.drawable
        set(drawable) {
            binding.categoryIcon.setImageDrawable(drawable)
            invalidate()
            requestLayout()
        }

    private val binding = ViewSettingsCategoryItemBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    init {
        orientation = VERTICAL

        if (attrs != null) {
            val a =
                context.obtainStyledAttributes(attrs, R.styleable.SettingsCategoryRowView, 0, 0)

            // Index 2 is the name, 0 the icon, 3 the border flag and 1 the continuous highlighting
            // flag. Both flags default to true.
            category = a.getString(2).orEmpty()

            val icon = a.getDrawable(0)

            if (icon != null) {
                this.icon = icon
            } else {
                // With no icon attribute, a default drawable is used. If that lookup returns null,
                // the layout's own drawable stays.
                context.getDrawable(R.drawable.ic_voicemail_satellite)?.let {
                    this.icon = it
                }
            }

            apply { showBottomBorder = a.getBoolean(
                3,
                true
            ) }

            val continuousIconHighlighting = a.getBoolean(
                1,
                true
            )

            // Both casts require the icon and the arrow to have MarginLayoutParams; otherwise they
            // throw ClassCastException.
            val lpIcon = binding.categoryIcon
                .layoutParams as MarginLayoutParams
            val lpGoto = binding.gotoIcon
                .layoutParams as MarginLayoutParams

            // With highlighting on, the icon gets the list start margin and the arrow a 15 px end
            // margin in raw pixels, not dp. With it off, both margins are zero.
            if (continuousIconHighlighting) {
                lpIcon.marginStart = a.resources
                    .getDimensionPixelSize(R.dimen.list_item_start_margin)
                lpGoto.marginEnd = 15
            } else {
                lpIcon.marginStart = 0
                lpGoto.marginEnd = 0
            }

            // Reassigning the params makes each view request layout, so the changed margins take
            // effect.
            binding.categoryIcon.layoutParams = lpIcon
            binding.gotoIcon.layoutParams = lpGoto

            a.recycle()
        }
    }

    // Initialized after the init block, so the stored flag is taken from the border's visibility
    var showBottomBorder: Boolean = binding.bottomBorder.visibility == VISIBLE
        set(value) {
            field = value
            when (value) {
                true -> {
                    binding.bottomBorder.setVisible()
                }

                false -> {
                    binding.bottomBorder.setGone()
                }
            }

            // Only the border's visibility changes here; the explicit redraw and layout requests
            // follow it.
            invalidate()
            requestLayout()
        }

    /**
     * transitionDuration drives both the scale bounce and the cross-fade, so the two finish
     * together.
     */
    fun setHighlight(setToHighlighted: Boolean = true, transitionDuration: Int = 1000) {
        // Rows whose icon is not a TransitionDrawable return here, with neither a scale bounce nor
        // a cross-fade.
        if (this.icon !is TransitionDrawable) return
        val icon = this.icon as TransitionDrawable

        // Highlighting bounces in three shrinking peaks (1.3, 1.2, 1.1), and unhighlighting in two
        // smaller ones (1.15, 1.08). The values are evenly spaced in time. With the default 1000
        // ms, the 7 values give six segments of about 167 ms, and the 5 values give four segments
        // of 250 ms.
        val animatorChain = when (setToHighlighted) {
            true -> ValueAnimator.ofFloat(1.0f, 1.3f, 1.0f, 1.2f, 1.0f, 1.1f, 1.0f)
            false -> ValueAnimator.ofFloat(1.0f, 1.15f, 1.0f, 1.08f, 1.0f)
        }

        animatorChain.duration = transitionDuration.toLong()
        animatorChain.addUpdateListener {
            val animatedValue = it.animatedValue as Float
            binding.categoryIcon.scaleX = animatedValue
            binding.categoryIcon.scaleY = animatedValue
        }
        animatorChain.start()

        when (setToHighlighted) {
            // startTransition fades from the first layer to the second, and reverseTransition
            // fades back.
            true -> icon.startTransition(transitionDuration)
            false -> icon.reverseTransition(transitionDuration)
        }

        invalidate()
        requestLayout()
    }

    /**
     * The container and the icon proxy share the listener, while the outer view keeps none. Taps
     * on either child reach l.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.settingsCategoryContainer.setOnClickListener(l)
        binding.iconClickProxy.setOnClickListener(l)
    }
}

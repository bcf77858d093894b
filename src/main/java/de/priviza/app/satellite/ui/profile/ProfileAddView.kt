/*
 * A vertical LinearLayout that inflates the add-profile layout and sends click listeners to its
 * inner container instead of itself.
 */
package de.priviza.app.satellite.ui.profile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import de.priviza.app.satellite.databinding.ViewProfileAddBinding

class ProfileAddView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    private val binding = ViewProfileAddBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL
    }

    /**
     * Only taps on the inner container reach the listener; the outer view keeps none. Passing null
     * clears the container's listener.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.addProfileContainer.setOnClickListener(l)
    }
}

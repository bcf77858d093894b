/*
 * Shows a twelve-key dial pad and wires every key to one shared click listener and one shared
 * touch listener, each built with this fragment. onCreateView inflates the layout and resets the
 * animator map. onViewCreated sets a minimum container height derived from the screen width.
 * onActivityCreated then attaches the listeners and gives the zero key a long-click listener.
 * Alpha animators are stored by view id so they can be cancelled later.
 */
package de.priviza.app.satellite.call

import android.animation.ObjectAnimator
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Interpolator
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import de.priviza.app.satellite.R
import de.priviza.app.satellite.ViewIds
import java.lang.ref.WeakReference

class DialGridFragment : Fragment() {

    /**
     * Recreated empty in onCreateView, so animators from an earlier view do not carry over to a
     * new one. It must be set before animateAlphaTo or cancelAnimation runs.
     */
    private lateinit var animatorMap: MutableMap<Int, ObjectAnimator>

    /**
     * Held weakly, so this fragment does not keep the listener alive; the caller must keep its own
     * strong reference.
     */
    private var listenerRef: WeakReference<OnDialGridClickListener>? = null

    /**
     * Keys in row order: 1 to 9, then star, 0 and hash. setListener walks this array to attach the
     * shared listeners.
     */
    private val dialGridIds = arrayOf(
        R.id.dialGrid1,
        R.id.dialGrid2,
        R.id.dialGrid3,
        R.id.dialGrid4,
        R.id.dialGrid5,
        R.id.dialGrid6,
        R.id.dialGrid7,
        R.id.dialGrid8,
        R.id.dialGrid9,
        R.id.dialGridStar,
        R.id.dialGrid0,
        R.id.dialGridHash
    )

    private val dialGridBackgroundMapping = mapOf(
        R.id.dialGrid1 to R.id.dialGridBackground1,
        R.id.dialGrid2 to R.id.dialGridBackground2,
        R.id.dialGrid3 to R.id.dialGridBackground3,
        R.id.dialGrid4 to R.id.dialGridBackground4,
        R.id.dialGrid5 to R.id.dialGridBackground5,
        R.id.dialGrid6 to R.id.dialGridBackground6,
        R.id.dialGrid7 to R.id.dialGridBackground7,
        R.id.dialGrid8 to R.id.dialGridBackground8,
        R.id.dialGrid9 to R.id.dialGridBackground9,
        R.id.dialGridStar to R.id.dialGridBackgroundBottomLeft,
        R.id.dialGrid0 to R.id.dialGridBackground0,
        R.id.dialGridHash to R.id.dialGridBackgroundBottomRight)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        animatorMap = mutableMapOf()
        return inflater.inflate(R.layout.fragment_dial_grid, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setListener()
    }

    /**
     * Runs after onViewCreated, so view is present. The same listener instances serve all twelve
     * keys, so they must tell keys apart by the view they receive.
     */
    private fun setListener() {
        val dialClickListener = DialGridClickListener(this)
        val deleteClickListener = DialGridLongClickListener(this)
        val touchListener = DialGridTouchListener(this)
        for (i in dialGridIds.indices) {
            view?.findViewById<ConstraintLayout>(dialGridIds[i])?.setOnClickListener(dialClickListener)
            view?.findViewById<ConstraintLayout>(dialGridIds[i])?.setOnTouchListener(touchListener)
        }
        requireView().findViewById<ConstraintLayout>(ViewIds.dialGrid0).setOnLongClickListener(deleteClickListener)
    }

    /**
     * A later call replaces the earlier reference.
     */
    fun setOnGridClickListener(listener: OnDialGridClickListener) {
        listenerRef = WeakReference(listener)
    }

    /**
     * setAutoCancel(true) cancels any running animator on the same view and property before this
     * one starts. Storing the animator by view id replaces the previous map entry for that view.
     */
    private fun animateAlphaTo(view: View, toAlpha: Float, drtion: Long, interpolatorRes: Interpolator) {
        val animator = ObjectAnimator.ofFloat(view, "alpha", toAlpha)
        animator.duration = drtion
        animator.interpolator = interpolatorRes
        animator.setAutoCancel(true)
        animator.start()
        animatorMap[view.id] = animator
    }

    /**
     * If the view has no stored animator, nothing is cancelled. Exceptions thrown by cancel are
     * caught and passed to f.a.b_2.a rather than rethrown.
     */
    private fun cancelAnimation(view: View) {
        try {
            animatorMap[view.id]?.cancel()
        } catch (exception: Exception) {
            f.a.b_2.a(exception, "Cancel of Animation failed: SDK call throws Exception")
        }
    }

    // Estimates the grid height from the screen width: five rows of circle buttons plus spacing.
    fun calculateFragmentHeight(): Int {
        val displayMetrics = DisplayMetrics()
        // activity!! throws if the fragment is not attached.
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Dividing by density gives the width in density-independent units. For example, 1080
        // pixels at density 2.625 gives about 411.4.
        val gridWidth = displayMetrics.widthPixels / displayMetrics.density
        val circleButtonWidth = gridWidth * GRID_CIRCLE_BUTTON_WIDTH_PERCENTAGE
        val spaceSum = gridWidth * GRID_BUTTONS_SPACE_PERCENTAGE + GRID_BUTTONS_MARGIN
        // Continuing the example: the circle width is 82.3 and spaceSum is 51.4 + 10 = 61.4. The
        // height is 61.4 + 5 × 82.3 ≈ 472.9, which rounds to 473.
        val dialGridHeight = spaceSum + (circleButtonWidth * DIAL_GRID_NUMBER_OF_ROWS)
        f.a.b_2.a("calculate fragment pixel height: gridWidth: $gridWidth, circleWidth: $circleButtonWidth, spaceSum: $spaceSum, dialGridHeight: $dialGridHeight")
        return Math.round(dialGridHeight).toInt()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragmentDialGridContainer: ConstraintLayout = view.findViewById(ViewIds.fragmentDialGridContainer)
        fragmentDialGridContainer.setMinHeight(calculateFragmentHeight())
    }

    /**
     * requireView throws if called before the view exists or after it is destroyed. GONE also
     * removes these views from layout, so they take no space.
     */
    fun showOnlyDigitButtons() {
        requireView().findViewById<ConstraintLayout>(ViewIds.dialGridDeleteDigitContainer).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(ViewIds.dialGridCallContainer).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(ViewIds.dialGridPlaceholderBottomLeft).visibility = View.GONE
        requireView().findViewById<Space>(ViewIds.horizontalRowSpace4).visibility = View.GONE
    }

    companion object {
        private const val GRID_CIRCLE_BUTTON_WIDTH_PERCENTAGE = 0.2
        private const val GRID_BUTTONS_SPACE_PERCENTAGE = 0.125f
        private const val GRID_BUTTONS_MARGIN = 10
        private const val DIAL_GRID_NUMBER_OF_ROWS = 5
    }
}

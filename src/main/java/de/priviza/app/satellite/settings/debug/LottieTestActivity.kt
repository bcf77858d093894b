/*
 * Debug screen that loops a chosen bundled Lottie animation. onCreate inflates the layout, styles
 * the window and bars, and pads the container by the system-bar and cutout insets. It then wires
 * the back button and the merge-paths switch, and calls initSpinner last because that reads
 * binding. initSpinner fills the spinner with the sorted names from LOTTIE_ANIMATIONS. Each
 * selection looks up its name and swaps in and restarts that animation.
 */
package de.priviza.app.satellite.settings.debug

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter

import com.airbnb.lottie.LottieDrawable

import de.priviza.app.satellite.R
import de.priviza.app.satellite.databinding.ActivityLottieTestBinding
import de.priviza.app.satellite.ui.BarColorScheme
import de.priviza.app.satellite.ui.setBarColors
import de.priviza.app.satellite.ui.setWindowBackground
import de.priviza.app.satellite.util.AbstractOnItemSelectedListener

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

class LottieTestActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLottieTestBinding

    companion object {
        /**
         * Keys are the names shown in the spinner and values are raw resource ids; a hash map
         * keeps no stable order, so initSpinner sorts the keys.
         */
        val LOTTIE_ANIMATIONS = hashMapOf(
            "controller_l5_7_3" to R.raw.controller_l5_7_3,
            "earth_idle" to R.raw.earth_idle,
            "morphing_button" to R.raw.morphing_button,
            "robot_congrats" to R.raw.robot_congrats
        )

        fun getIntent(context: Context): Intent {
            return Intent(context, LottieTestActivity::class.java)
        }
    }

    private fun initSpinner() {
        val values = LOTTIE_ANIMATIONS.keys.toList().sorted()
        val adapter = ArrayAdapter(this, R.layout.default_spinner_item, values).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }

        binding.animationSelection.adapter = adapter

        binding.animationSelection.onItemSelectedListener =
            object : AbstractOnItemSelectedListener() {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View,
                    position: Int,
                    id: Long
                ) {
                    // The adapter holds only map keys, so the cast and the lookup line up; ?.let
                    // just skips a name with no entry.
                    val itemName = parent.getItemAtPosition(position) as String
                    LOTTIE_ANIMATIONS[itemName]?.let {
                        binding.animation.apply {
                            // Stops the running animation before loading the new resource, then
                            // replays the new one from the start with no end.
                            cancelAnimation()
                            setAnimation(it)
                            repeatMode = LottieDrawable.RESTART
                            repeatCount = LottieDrawable.INFINITE
                            playAnimation()
                        }
                    }
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLottieTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setWindowBackground(resources, window)
        setBarColors(BarColorScheme.BLACK, BarColorScheme.BLACK, window, this)
        // ORs the flag into the existing flags instead of replacing them, so the window draws its
        // own bar backgrounds.
        window.attributes.flags =
            window.attributes.flags or WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS

        // Padding by the system-bar and cutout insets keeps content out from under the bars;
        // returning CONSUMED keeps child views from applying the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { view, windowInsets ->
            windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()).run {
                view.setPadding(left, top, right, bottom)
            }
            WindowInsetsCompat.CONSUMED
        }

        with(binding) {
            header.setOnBackButtonClickListener { finish() }
            mergePathSwitch.setOnCheckedChangeListener { _, isChecked ->
                binding.animation.enableMergePathsForKitKatAndAbove = isChecked
            }
        }
        initSpinner()
    }
}

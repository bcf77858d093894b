package de.priviza.app.satellite.core.ui.showkase

import android.content.Context
import android.content.Intent

import com.airbnb.android.showkase.ui.ShowkaseBrowserActivity

import com.airbnb.android.showkase.models.Showkase

/**
 * A method that returns an [android.content.Intent] instance, that can be used to launch the
 * [com.airbnb.android.showkase.ui.ShowkaseBrowserActivity].
 */
fun Showkase.getBrowserIntent(context: Context): Intent {
    val intent = Intent(context, ShowkaseBrowserActivity::class.java)
    // Value must be the fully qualified root module class name; moving or renaming that class
    // requires updating this string.
    intent.putExtra("SHOWKASE_ROOT_MODULE", "de.priviza.app.satellite.core.ui.showkase.CozyComponentsModule")
    return intent
}

/*
 * Shows the developer-options hint string as a long toast in the given context.
 */
package de.priviza.app.satellite.util

import android.content.Context
import android.widget.Toast
import de.priviza.app.satellite.R

fun showDeveloperToast(context: Context) {
    Toast.makeText(
        context,
        R.string.developer_options_dev_hint,
        Toast.LENGTH_LONG,
    ).show()
}

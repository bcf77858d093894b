package de.priviza.app.satellite.util

import android.content.Context
import androidx.appcompat.app.AlertDialog
import de.priviza.app.satellite.R

/**
 * Shows an error as a plain dialog whose only button closes it.
 */
object ErrorDialogHelper {
    fun showError(context: Context, title: String, message: String) {
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}

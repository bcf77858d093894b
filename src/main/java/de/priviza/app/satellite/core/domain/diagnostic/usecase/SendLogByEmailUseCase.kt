/*
 * Exports diagnostics by writing the zip to the cache, exposing it through a FileProvider URI and
 * opening a chooser for a send intent. The journal records the share before the chooser starts, so
 * the share is recorded even if the user cancels.
 */
package de.priviza.app.satellite.core.domain.diagnostic.usecase

import android.content.Context
import android.content.Intent

import androidx.core.content.FileProvider

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.diagnostic.journal.contract.Journal
import de.priviza.app.satellite.core.domain.diagnostic.journal.model.Entry

class SendLogByEmailUseCase(
  private val packageDiagnosticsDataUseCase: PackageDiagnosticsDataUseCase,
  private val logger: Logger,
  private val journal: Journal,
) {

  suspend operator fun invoke(activityContext: Context, appVersion: String) {
    logger.i("Exporting diagnostics file via share sheet.")
    val file = packageDiagnosticsDataUseCase.packageAndWriteToCache()
    // Throws IllegalArgumentException unless the authority matches a declared FileProvider and the
    // file lies under a path that provider exposes.
    val logUri = FileProvider.getUriForFile(
      activityContext,
      "de.priviza.app.satellite.fileprovider",
      file,
    )

    val intent = Intent(Intent.ACTION_SEND).apply {
      type = "text/plain"
      putExtra(Intent.EXTRA_EMAIL, arrayOf("contact@vendor.example"))
      putExtra(Intent.EXTRA_SUBJECT, "Logfiles $appVersion")
      putExtra(Intent.EXTRA_STREAM, logUri)
      // Lets the chosen app read the attachment URI.
      addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    journal.write(Entry.DiagnosticsShared)

    // No FLAG_ACTIVITY_NEW_TASK is set, so this needs an activity context.
    activityContext.startActivity(Intent.createChooser(intent, "Send Email"))
  }
}

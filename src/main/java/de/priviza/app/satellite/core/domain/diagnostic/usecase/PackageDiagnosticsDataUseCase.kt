/*
 * Bundles the app summary, the stored logs grouped per day and the formatted journal into one
 * in-memory zip, which is then either uploaded or written to the app cache. Both public paths take
 * the current instant as a Europe/Berlin local date-time and use it to name the archive and its
 * summary and journal entries, so all names within one run share a timestamp. All sources are read
 * before any zip entry is written. Only a successful upload adds a journal entry here; the cache
 * path adds none.
 */
package de.priviza.app.satellite.core.domain.diagnostic.usecase

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.common.time.ClockProvider
import de.priviza.app.satellite.core.common.time.TimezoneProvider
import de.priviza.app.satellite.core.domain.diagnostic.journal.contract.Journal
import de.priviza.app.satellite.core.domain.diagnostic.journal.model.Entry
import de.priviza.app.satellite.core.domain.diagnostic.journal.usecase.format
import de.priviza.app.satellite.core.domain.diagnostic.log.contract.LogStorageDataSource
import de.priviza.app.satellite.core.domain.diagnostic.log.model.groupByDateAndFormat
import de.priviza.app.satellite.core.domain.diagnostic.summary.contract.AppSummaryGenerator
import de.priviza.app.satellite.core.domain.feedback.contract.LogFileUploader

import functional.Either
import functional.onLeft
import functional.onRight

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PackageDiagnosticsDataUseCase(
  private val appSummaryGenerator: AppSummaryGenerator,
  private val logStorageDataSource: LogStorageDataSource,
  private val journal: Journal,
  private val timezoneProvider: TimezoneProvider,
  private val clockProvider: ClockProvider,
  private val ioDispatcher: CoroutineDispatcher,
  private val logger: Logger,
  private val logFileUploader: LogFileUploader,
  private val writeDiagnosticsToCacheUseCase: WriteDiagnosticsToCacheUseCase,
) {

  /**
   * Entries go in a fixed order: the summary, then one entry per day key in the iteration order of
   * logsPerDay, then the journal. If there are no logs, the zip holds just the two other entries.
   */
  private suspend fun prepareDiagnosticsContent(dateTime: LocalDateTime): ByteArrayOutputStream {
    val appSummary = appSummaryGenerator.generate()
    val logs = logStorageDataSource.read()
    val logsPerDay = logs.groupByDateAndFormat(timezoneProvider)
    val journalLog = journal.read().format(timezoneProvider)

    return ByteArrayOutputStream().apply {
      // Closing the zip stream through use writes the archive's central directory. The buffer is
      // only returned after that, so callers receive a complete zip.
      ZipOutputStream(this).use { zos ->
        zos.putNextEntry(ZipEntry("appsummary_$dateTime.log"))
        // Kotlin's toByteArray encodes as UTF-8 by default.
        zos.write(appSummary.toByteArray())
        zos.closeEntry()

        for ((date, content) in logsPerDay) {
          zos.putNextEntry(ZipEntry("$date.log"))
          zos.write(content.toByteArray())
          zos.closeEntry()
        }

        zos.putNextEntry(ZipEntry("journal_$dateTime.log"))
        zos.write(journalLog.toByteArray())
        zos.closeEntry()
      }
    }
  }

  suspend fun packageAndUpload(): Either<Throwable, String> =
    withContext(ioDispatcher) {
      // The ISO-style toString of this value goes straight into the file and entry names,
      // including its colons and any fractional seconds.
      val dateTime = clockProvider.currentInstant().toLocalDateTime(TimeZone.of("Europe/Berlin"))
      logger.i("Packaging diagnostics for upload.")
      val zipOutputStream = prepareDiagnosticsContent(dateTime = dateTime)

      // If the upload fails, the error is logged. If it succeeds, the upload is recorded in the
      // journal.
      logFileUploader.upload(
        fileName = "${dateTime}_diagnostics.zip",
        contents = zipOutputStream.toByteArray(),
      ).onLeft { error -> logger.e("Failed to upload diagnostics: $error") }
        .onRight {
          journal.write(Entry.DiagnosticsUploaded)
        }
    }

  suspend fun packageAndWriteToCache(): File {
    // Unlike packageAndUpload, this does not switch to ioDispatcher. The reads, the zipping and
    // the file write all run on the caller's dispatcher.
    val dateTime = clockProvider.currentInstant().toLocalDateTime(TimeZone.of("Europe/Berlin"))

    logger.i("Packaging diagnostics for writing .zip file to cache.")
    val zipOutputStream = prepareDiagnosticsContent(dateTime = dateTime)
    // Uses the same timestamped name pattern as the upload path and returns the written cache
    // file.
    return writeDiagnosticsToCacheUseCase.invoke(
      fileName = "${dateTime}_diagnostics.zip",
      content = zipOutputStream.toByteArray()
    )
  }
}

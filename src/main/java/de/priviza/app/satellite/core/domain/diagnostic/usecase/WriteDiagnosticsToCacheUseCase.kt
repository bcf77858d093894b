/*
 * Writes the given bytes to a named file in the cache "logs" directory and returns that file.
 */
package de.priviza.app.satellite.core.domain.diagnostic.usecase

import android.content.Context

import de.priviza.app.satellite.core.common.logging.Logger

import java.io.File

class WriteDiagnosticsToCacheUseCase(
  private val context: Context,
  private val logger: Logger,
) {

  fun invoke(
    fileName: String,
    content: ByteArray
  ): File {
    // The result of mkdirs is ignored; it is also false when the directory already exists.
    val directory = File(context.cacheDir, "logs").apply { mkdirs() }
    val zipFile = File(directory, fileName)

    logger.i("Exporting diagnostics to zip file: ${zipFile.path}")

    // An existing file with this name is overwritten. Any IOException propagates, and use still
    // closes the stream.
    zipFile.outputStream().buffered().use { outputStream ->
      outputStream.write(content)
    }

    logger.i("Exported diagnostics to zip file: ${zipFile.path}")
    return zipFile
  }
}

/*
 * Loads the bundled open source license list and shares it as state. The JSON asset is decoded
 * into License objects, skipping keys the model does not declare. Loading starts when the first
 * collector subscribes in the application scope. Until it finishes, or if it fails, the state
 * holds an empty list.
 */
package de.priviza.app.satellite.core.android.license

import android.content.Context
import android.os.Build
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.license.contract.LicenseDataSource
import de.priviza.app.satellite.core.domain.license.model.License
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream

@OptIn(ExperimentalSerializationApi::class)
class LicenseDataSourceImpl(
    private val context: Context, applicationScope: CoroutineScope, logger: Logger,
) : LicenseDataSource {

    override val licenses: StateFlow<List<License>> = flow {
        val json = Json {
            ignoreUnknownKeys = true
        }

        // On SDK M and below, the whole asset is read into a string before decoding. Newer
        // versions decode straight from the stream and keep only the first license per project.
        val licenses = context.assets.open("open_source_licenses.json").let { stream ->
            return@let when {
                Build.VERSION.SDK_INT <= Build.VERSION_CODES.M -> {
                    json.decodeFromString<List<License>>(
                        stream.bufferedReader().use { it.readText() }
                    )
                }

                else -> {
                    json.decodeFromStream<List<License>>(stream)
                        .distinctBy { it.project }
                }
            }
        }
        emit(licenses)
    }
        .catch {
            // Any exception from opening or decoding the asset is logged as a warning, so
            // collectors get an empty list instead of the failure.
            logger.w(it, "Failed to load licenses")
            emit(listOf()) // Return empty list on error
        }
        .stateIn(
            applicationScope,
            SharingStarted.Lazily,
            listOf(),
        )

}

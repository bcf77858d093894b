/*
 * Loads the pjsua2 native library and publishes the outcome as a StateFlow. The value is null
 * until loadNativePJSIP runs, then true on success, or false when loading throws an
 * UnsatisfiedLinkError or SecurityException.
 */
package de.priviza.app.satellite.repository

import de.priviza.app.satellite.core.common.logging.Logger
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class LibraryLoadingStateRepository(private val logger: Logger) {

    private val _pjsipLoadedSuccessful = MutableStateFlow<Boolean?>(null)
    val pjsipLoadedSuccessful: StateFlow<Boolean?> = _pjsipLoadedSuccessful.asStateFlow()

    fun loadNativePJSIP(): Boolean {
        try {
            System.loadLibrary("pjsua2")
            _pjsipLoadedSuccessful.value = true
            return true
        } catch (e: UnsatisfiedLinkError) {
            logger.e(e, "Cannot Load system library pjsua2 - UnsatisfiedLinkError")
        } catch (e: SecurityException) {
            logger.e(e, "Cannot Load system library pjsua2 - SecurityException")
        }
        // Reached only after a caught load error; any other throwable propagates without updating
        // the state.
        _pjsipLoadedSuccessful.value = false
        return false
    }
}

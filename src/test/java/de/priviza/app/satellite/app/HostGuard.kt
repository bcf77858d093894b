package de.priviza.app.satellite.app

import java.security.Permission

/**
 * What the host refuses, as a phone would: the process end a restart of the app asks for
 * (Runtime.exit) stays a request, so the test's process goes on; and, when named, a native library
 * that can't be loaded (a device whose ABI the library lacks).
 */
internal object HostGuard {
    @Volatile private var missingLibrary: String? = null

    fun install(missingLibrary: String? = null) {
        this.missingLibrary = missingLibrary
        if (System.getSecurityManager() == null) System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) = Unit
            override fun checkPermission(perm: Permission, context: Any?) = Unit
            override fun checkExit(status: Int) {
                val frames = Thread.currentThread().stackTrace.map { it.className }.filterNot { it.startsWith(HostGuard::class.java.name) }
                if (frames.any { it.startsWith("de.priviza.") }) {
                    throw SecurityException("the process would end here ($status)")
                }
            }
            override fun checkLink(lib: String) {
                if (lib == this@HostGuard.missingLibrary) throw SecurityException("$lib can't be loaded on this device")
            }
        })
    }

    /**
     * The library loads again. The app's process ends stay refused: a restart that a test's last step
     * started may reach its Runtime.exit after the test has ended.
     */
    fun remove() {
        missingLibrary = null
    }
}

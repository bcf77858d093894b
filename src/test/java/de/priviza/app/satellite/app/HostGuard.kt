package de.priviza.app.satellite.app

import java.security.Permission

/**
 * What the host refuses, as a phone would: the process end a restart asks for (Runtime.exit) stays
 * a request, so the test's process goes on; and, when named, a native library that can't be loaded
 * (a device whose ABI the library lacks).
 */
internal object HostGuard {
    fun install(missingLibrary: String? = null) = System.setSecurityManager(object : SecurityManager() {
        override fun checkPermission(perm: Permission) = Unit
        override fun checkPermission(perm: Permission, context: Any?) = Unit
        override fun checkExit(status: Int): Unit = throw SecurityException("the process would end here ($status)")
        override fun checkLink(lib: String) {
            if (lib == missingLibrary) throw SecurityException("$lib can't be loaded on this device")
        }
    })

    fun remove() = System.setSecurityManager(null)
}

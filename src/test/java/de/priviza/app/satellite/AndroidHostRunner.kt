package de.priviza.app.satellite

import android.app.Application
import android.content.Context
import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Implements
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadows.ShadowApplication

/**
 * Robolectric as Android starts the app: the content providers of the (merged) manifest are
 * created before Application.onCreate, which Robolectric leaves out unless told. The backend
 * replacement is up before the App starts, as the server is before the app on a phone.
 */
class AndroidHostRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    /** Each test is a new process: a new sandbox, so no static state of the app is left over. */
    override fun getSandbox(method: FrameworkMethod): AndroidSandbox {
        val manager = RobolectricTestRunner::class.java.getDeclaredField("sandboxManager").apply { isAccessible = true }.get(this)
        (manager.javaClass.getDeclaredField("sandboxesByKey").apply { isAccessible = true }.get(manager) as MutableMap<*, *>).clear()
        return super.getSandbox(method)
    }

    override fun getExtraShadows(method: FrameworkMethod): Array<Class<*>> =
        super.getExtraShadows(method) + ProcessNamedAfterPackage::class.java

    /**
     * The app's process is named after its package, as Android's package manager names it
     * (WorkManager runs work only in that process); Robolectric leaves the name out from API 28.
     * Named as the app is attached, before its content providers start.
     */
    @Implements(Application::class)
    class ProcessNamedAfterPackage : ShadowApplication() {
        override fun callAttach(context: Context) {
            context.applicationInfo.processName = context.packageName
            super.callAttach(context)
        }
    }

    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        sandbox.bootstrappedClass<Any>(backend.Backend::class.java).getMethod("start").invoke(null)
        forgetAppLibrariesOfEndedProcesses()
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }

    /**
     * A process's native libraries end with it: the JVM ties a loaded library to the class loader
     * of the sandbox that loaded it, so the app library (libpjsua2) an earlier test loaded is
     * forgotten and the new process loads it again, as on a phone.
     */
    private fun forgetAppLibrariesOfEndedProcesses() {
        val field = Class.forName("jdk.internal.loader.NativeLibraries").getDeclaredField("loadedLibraryNames")
        val unsafeClass = Class.forName("sun.misc.Unsafe")
        val unsafe = unsafeClass.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val base = unsafeClass.getMethod("staticFieldBase", java.lang.reflect.Field::class.java).invoke(unsafe, field)
        val offset = unsafeClass.getMethod("staticFieldOffset", java.lang.reflect.Field::class.java).invoke(unsafe, field) as Long
        @Suppress("UNCHECKED_CAST")
        val names = unsafeClass.getMethod("getObject", Any::class.java, Long::class.javaPrimitiveType).invoke(unsafe, base, offset) as MutableSet<String>
        synchronized(names) { names.removeIf { it.endsWith("/libpjsua2.so") } }
    }
}

package de.priviza.app.satellite

import android.app.Instrumentation
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.util.ReflectionHelpers

/**
 * Binding to one of the app's own services creates it and hands its binder to the caller, as
 * Android does (robolectric.properties installs this shadow; Robolectric alone answers a null
 * binder).
 */
@Implements(Instrumentation::class)
class BindingInstrumentation : ShadowInstrumentation() {
    override fun bindService(intent: Intent, serviceConnection: ServiceConnection, flags: Int): Boolean =
        onMainThread { createForBinding(intent); super.bindService(intent, serviceConnection, flags) }

    override fun bindService(intent: Intent, flags: Int, executor: Executor, serviceConnection: ServiceConnection): Boolean =
        onMainThread { createForBinding(intent); super.bindService(intent, flags, executor, serviceConnection) }

    /** Services are created on the main thread; a bind from another thread is carried out there later. */
    private fun onMainThread(bind: () -> Boolean): Boolean {
        if (Looper.myLooper() == Looper.getMainLooper()) return bind()
        Handler(Looper.getMainLooper()).post { bind() }
        return true
    }

    private fun createForBinding(intent: Intent) {
        val app = RuntimeEnvironment.getApplication()
        val info = app.packageManager.resolveService(intent, 0)?.serviceInfo ?: return
        if (info.packageName != app.packageName) return
        // created without the controller's looper idling, since this runs inside a main-thread task
        val controller = Robolectric.buildService(Class.forName(info.name).asSubclass(Service::class.java), intent)
        ReflectionHelpers.callInstanceMethod<Any>(controller, "attach")
        val service = controller.get().apply { onCreate() }
        created += service
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(info.packageName, info.name), service.onBind(intent),
        )
    }

    companion object {
        private val created = mutableListOf<Service>()

        /** The process ends: the services bound in it are destroyed, and the threads they keep end too. */
        fun destroyAll() {
            for (service in created) {
                service.onDestroy()
                service.javaClass.declaredFields.filter { Thread::class.java.isAssignableFrom(it.type) }
                    .forEach { it.isAccessible = true; (it.get(service) as Thread?)?.join(5000) }
            }
            created.clear()
        }
    }
}

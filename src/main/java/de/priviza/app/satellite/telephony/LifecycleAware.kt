/*
 * Contract for objects that end their lifecycle through a single destroy call.
 */
package de.priviza.app.satellite.telephony

interface LifecycleAware {
  fun destroy()
}

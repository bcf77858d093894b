/*
 * Declares one logout call whose Boolean outcome arrives through a Play services Task.
 */
package de.priviza.app.satellite.core.domain.login.contract

import com.google.android.gms.tasks.Task

interface LogoutAll {
    fun logoutAll(): Task<Boolean>
}

/*
 * Declares a semaphore contract: permit count, suspending acquire and non-suspending release.
 */
package app.sync

interface Semaphore {
    val availablePermits: Int
    suspend fun acquire()
    fun release()
}

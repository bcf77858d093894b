/*
 * Implements Semaphore by passing total and already-acquired permit counts to AbstractSemaphore.
 */
package app.sync

private class SemaphoreImpl(permits: Int, acquiredPermits: Int) :
    AbstractSemaphore(permits, acquiredPermits), Semaphore

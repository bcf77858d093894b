/*
 * Creates mutexes backed by MutexImpl, optionally starting locked, plus two private marker
 * symbols.
 */
package app.sync

import concurrent.Symbol

private val NO_OWNER = Symbol("NO_OWNER")

private val ALREADY_LOCKED_BY_OWNER = Symbol("ALREADY_LOCKED_BY_OWNER")

public fun createMutex(locked: Boolean = false): app.sync.Mutex = MutexImpl(locked)

/*
 * Shared empty lambda for places that need a handler that does nothing.
 */
package de.priviza.app.satellite.app.inbox.overview

private val onNoOp = {}

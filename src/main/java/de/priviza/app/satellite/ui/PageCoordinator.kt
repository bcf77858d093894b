package de.priviza.app.satellite.ui

/**
 * Lets the pages of a [PageActivity] move through its page list.
 */
interface PageCoordinator {
    fun jump(pos: Int)
    fun prev()
    fun next()
}

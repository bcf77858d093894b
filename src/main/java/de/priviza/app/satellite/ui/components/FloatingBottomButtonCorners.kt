/*
 * Declares four named corner values; the enum carries no fields or logic.
 */
package de.priviza.app.satellite.ui.components

enum class FloatingBottomButtonCorners {TOP, BOTTOM, ALL, NONE}

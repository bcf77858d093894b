/*
 * Four slider stops whose type times 1000 gives the SeekBar progress.
 */
package de.priviza.app.satellite.ui

enum class SliderState(val type: Int) {
  ZERO(0),
  ONE(1),
  TWO(2),
  THREE(3)
}

/*
 * Names the three kinds of coroutine dispatcher: IO, main and default.
 */
package de.priviza.app.satellite.core.common.coroutines

enum class Dispatcher {
  IO,
  MAIN,
  DEFAULT,
}

/*
 * Paces dialpad presses: callers add buttons to dialpadQueue, and the loop launched by start polls
 * them one at a time into dialpadButtonFlow until stop cancels it.
 */
package de.priviza.app.satellite.telephony

import de.priviza.app.satellite.telephony.sip.CallManager
import java.util.LinkedList
import java.util.Queue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

internal object DialpadEventQueue {

  private var dialpadJob: Job? = null
  val dialpadButtonFlow = MutableSharedFlow<DialpadButton>()
  internal val dialpadQueue: Queue<DialpadButton> = LinkedList()

  fun start() {
    // Cancelling first keeps a second start from running two loops.
    dialpadJob?.cancel()
    dialpadJob =
        CoroutineScope(Dispatchers.Default).launch {
          yield()
          dialpadQueue.poll()?.let { dialpadButtonFlow.emit(it) }
          while (true) {
            // A full DTMF_DURATION follows when another button waits; an empty queue is rechecked
            // after a quarter of it.
            val dur =
                if (dialpadQueue.peek() != null) CallManager.DTMF_DURATION
                else CallManager.DTMF_DURATION.div(4)
            delay(dur)
            yield()
            dialpadQueue.poll()?.let { dialpadButtonFlow.emit(it) }
          }
        }
  }

  fun stop() {
    dialpadJob?.cancel()
  }
}

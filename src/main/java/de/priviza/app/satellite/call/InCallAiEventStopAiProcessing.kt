/*
 * Defines an in-call AI event type with one singleton case, StopAiProcessing, where any two
 * StopAiProcessing instances compare equal.
 */
package de.priviza.app.satellite.call

public sealed interface InCallAiEvent {
    public object StopAiProcessing : InCallAiEvent {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StopAiProcessing) return false

            return true
        }

        override fun hashCode(): Int {
            // A constant hash, so equal instances always hash alike.
            return -886318282
        }

        override fun toString(): String {
            return "StopAiProcessing"
        }
    }
}

// Stand-in for Cloud Firestore: changes that an update makes of a field's current value.
package com.google.firebase.firestore

abstract class FieldValue internal constructor() {

    internal object Delete : FieldValue()

    internal class ArrayUnion(val elements: List<Any?>) : FieldValue()

    internal class ArrayRemove(val elements: List<Any?>) : FieldValue()

    companion object {
        /** Removes the field. */
        @JvmStatic
        fun delete(): FieldValue = Delete

        /** Adds each element that the array does not hold yet (a missing field becomes an array). */
        @JvmStatic
        fun arrayUnion(vararg elements: Any): FieldValue = ArrayUnion(elements.toList())

        /** Removes every instance of each element from the array. */
        @JvmStatic
        fun arrayRemove(vararg elements: Any): FieldValue = ArrayRemove(elements.toList())
    }
}

// Stand-in for Firebase Realtime Database: runs a handler on the current value of a location and
// stores what it returns, as one step on the in-memory tree.
package com.google.firebase.database

object Transaction {

    interface Handler {
        fun doTransaction(currentData: MutableData): Result

        fun onComplete(error: DatabaseError?, committed: Boolean, currentData: DataSnapshot?)
    }

    class Result internal constructor(internal val success: Boolean, internal val data: MutableData?)

    @JvmStatic
    fun abort(): Result = Result(false, null)

    @JvmStatic
    fun success(resultData: MutableData): Result = Result(true, resultData)
}

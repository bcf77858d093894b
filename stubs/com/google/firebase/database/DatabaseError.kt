// Stand-in for Firebase Realtime Database: the error handed to listeners and transaction handlers.
package com.google.firebase.database

class DatabaseError private constructor(
    val code: Int,
    val message: String,
    val details: String,
) {
    fun toException(): DatabaseException = DatabaseException("Firebase Database error: $message")

    override fun toString(): String = "DatabaseError: $message"

    companion object {
        /**
         * Firebase defines further codes, such as DISCONNECTED, that this stub leaves out.
         */
        const val PERMISSION_DENIED = -3
        const val USER_CODE_EXCEPTION = -11

        @JvmStatic
        fun fromException(e: Throwable): DatabaseError =
            DatabaseError(USER_CODE_EXCEPTION, "User code called from the Firebase Database runloop threw an exception:\n$e", e.stackTraceToString())
    }
}

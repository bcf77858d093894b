// Stand-in for Firebase Realtime Database: thrown when a value cannot be mapped to the class asked
// for, or handed to a listener's caller as the cause of a DatabaseError.
package com.google.firebase.database

class DatabaseException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)

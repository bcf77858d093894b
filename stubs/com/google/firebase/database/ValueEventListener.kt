// Stand-in for Firebase Realtime Database: told the value at a location, first when it is added
// and then after every change at or under that location.
package com.google.firebase.database

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}

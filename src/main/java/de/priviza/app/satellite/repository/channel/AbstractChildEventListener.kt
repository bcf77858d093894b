package de.priviza.app.satellite.repository.channel

import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError

/**
 * ChildEventListener whose callbacks do nothing, so a listener overrides only the events it needs.
 */
abstract class AbstractChildEventListener : ChildEventListener {
    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) = Unit

    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) = Unit

    override fun onChildRemoved(snapshot: DataSnapshot) = Unit

    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) = Unit

    override fun onCancelled(error: DatabaseError) = Unit
}

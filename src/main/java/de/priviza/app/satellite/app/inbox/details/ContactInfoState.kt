package de.priviza.app.satellite.app.inbox.details

/** Represents the state of the contact info of the call/message partner. */
enum class ContactInfoState {
    /** A local contact exists. */
    LOCAL_CONTACT_EXISTS,

    /** No local contact exists. */
    LOCAL_CONTACT_DOES_NOT_EXIST,

    /** The local contact button shall not be shown at all. */
    LOCAL_CONTACT_BUTTON_SHOULD_NOT_BE_SHOWN,
}

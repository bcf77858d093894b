/*
 * Shared steps that fill in the registration screens by their localised labels, in the order the
 * app shows them, plus the backend state those steps need. toDataCheck chains the other steps.
 * Where the screen changes, a step waits for the next screen's title, so callers can start from
 * the welcome slides right after launching with STATE.
 */
package de.priviza.app.satellite.app.onboarding

import de.priviza.app.satellite.R
import de.priviza.app.satellite.Screen
import org.robolectric.RuntimeEnvironment

/** A new user's way through the registration screens, as the user taps and types it. */
object Registration {

    /** A taken address, streets of one postcode, one number to hand out and a one-question survey. */
    const val STATE = """{"accounts": [{"email": "taken@mail.example", "password": "secret1", "firstName": "Tom",
        "lastName": "Taken", "number": "+4930555000999", "verification": "verified"}],
        "streets": {"10115": {"Berlin": ["Invalidenstraße", "Chausseestraße"]}},
        "numbers": ["+4930555000111"],
        "rtdb": {"default": {"app/survey": {"free": {"questions": {"q1": {"id": "q1", "answerRandomised": false,
          "isMultipleChoice": false, "order": 1, "trackingKey": "usage",
          "question": {"en": "What will you use your number for?", "de": "Wofür nutzt du deine Nummer?"},
          "answers": {"a1": {"id": "a1", "order": 2, "text": {"en": "Selling things online", "de": "Online verkaufen"}, "trackingKey": "selling"},
                      "a2": {"id": "a2", "order": 1, "text": {"en": "Dating", "de": "Dating"}, "trackingKey": "dating"}}}}}}}}}"""

    /**
     * This equals the only entry of numbers in STATE, so the new account receives it. Tests
     * compare both the account's number and the clipboard with it.
     */
    const val NUMBER = "+4930555000111"

    /**
     * Takes the Robolectric application, so it works inside an object that has no test instance.
     */
    fun string(id: Int, vararg args: Any): String = RuntimeEnvironment.getApplication().getString(id, *args)

    /** From the welcome slides to the name entry of the free plan. */
    fun chooseFreePlan() {
        Screen.click(string(R.string.outcome_create_account))
        Screen.click(string(R.string.user_switch_screen_free_tab_title))
        Screen.click(string(R.string.user_switch_screen_free_button))
        Screen.waitFor(string(R.string.enter_name_screen_title))
    }

    /**
     * The birthday is typed as text in day.month.year form into the date field.
     */
    fun enterName(given: String = "Lena", family: String = "Neu", birthday: String = "01.02.1990") {
        Screen.type(string(R.string.new_registration_name_hint), given)
        Screen.type(string(R.string.new_registration_family_name_hint), family)
        Screen.type(string(R.string.dateinputfield_label), birthday)
    }

    /**
     * The password is typed twice, so the confirmation field matches.
     */
    fun enterLogin(email: String = "lena@mail.example", password: String = "secret123") {
        Screen.type(string(R.string.registration_email_hint), email)
        Screen.type(string(R.string.registration_password_hint), password)
        Screen.type(string(R.string.registration_confirm_password_hint), password)
    }

    /**
     * The street is picked from the list that the postcode lookup offers, so the postcode has to
     * be typed first. All three values must exist in STATE's streets map.
     */
    fun enterAddress() {
        Screen.type(string(R.string.new_registration_postcode_hint), "10115")
        Screen.click(string(R.string.new_registration_street_hint))
        Screen.click("Invalidenstraße")
        Screen.type(string(R.string.new_registration_housenumber_hint), "5")
    }

    /** From the welcome slides to the data check, with the data given above. */
    fun toDataCheck(email: String = "lena@mail.example") {
        chooseFreePlan()
        enterName()
        Screen.click(string(R.string.next))
        enterLogin(email)
        // Waiting for the address title confirms that the email step was accepted before any
        // address is typed.
        Screen.click(string(R.string.set_up_email_password_submit))
        Screen.waitFor(string(R.string.enter_address_screen_title))
        enterAddress()
        Screen.click(string(R.string.next))
        // Callers can rely on the data check being on screen when this returns.
        Screen.waitFor(string(R.string.data_check_screen_title))
    }
}

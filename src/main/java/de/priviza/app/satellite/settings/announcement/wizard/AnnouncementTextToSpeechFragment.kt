package de.priviza.app.satellite.settings.announcement.wizard

import android.text.InputType
import android.view.inputmethod.EditorInfo
import android.widget.EditText

/*
  Sets the keyboard options for the fragment's multiline edit text field.
 */
@Suppress("Deprecation")
fun EditText.setMultiLineCapSentencesAndSendAction() {
    // The keyboard shows a send key instead of inserting a newline.
    this.imeOptions = EditorInfo.IME_ACTION_SEND
    // Raw input type changes only what the keyboard is told.
    this.setRawInputType(
        (InputType.TYPE_TEXT_FLAG_MULTI_LINE
            or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
    )
}

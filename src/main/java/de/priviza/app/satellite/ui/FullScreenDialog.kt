package de.priviza.app.satellite.ui

import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * A dialog fragment without title whose window fills the whole screen. Subclasses supply the
 * content in onCreateView.
 */
open class FullScreenDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
    }

    /**
     * The window only exists once the dialog is shown, so its size is set here.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}

package de.priviza.app.satellite.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An [AppCompatEditText] with exposed event listeners for several interactions, that alter the
 * text content of the edit field, such as copying, pasting or cutting text.
 */
open class EditSensitiveEditText(context: Context, attrs: AttributeSet?) :
    AppCompatEditText(context, attrs) {

    /**
     * Listeners run in the order they were added; a listener added twice is called twice.
     */
    private val textCutListener: MutableList<() -> Unit> = ArrayList()
    private val textPasteListener: MutableList<() -> Unit> = ArrayList()
    private val textCopyListener: MutableList<() -> Unit> = ArrayList()

    /**
     * Adds a listener that is invoked when text is pasted.
     */
    fun addTextPasteListener(listener: () -> Unit) {
        textPasteListener.add(listener)
    }

    private fun onTextCut() {
        textCutListener.forEach { it.invoke() }
    }

    private fun onTextCopy() {
        textCopyListener.forEach { it.invoke() }
    }

    private fun onTextPaste() {
        textPasteListener.forEach { it.invoke() }
    }

    /**
     * The default action runs first, so listeners see the text already cut or pasted. Its result
     * is returned unchanged, and listeners fire even when it is false.
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        val result = super.onTextContextMenuItem(id)

        when (id) {
            android.R.id.cut -> onTextCut()
            android.R.id.copy -> onTextCopy()
            android.R.id.paste -> onTextPaste()
        }
        return result
    }
}

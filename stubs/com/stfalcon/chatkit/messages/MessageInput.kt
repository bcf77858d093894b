// Stand-in for ChatKit's MessageInput (com.stfalcon.chatkit, not served): a text field and a send
// button; the button hands the text to the InputListener and clears the field when it returns true.
package com.stfalcon.chatkit.messages

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout

class MessageInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    fun interface InputListener {
        /** Returns true when the input was accepted. */
        fun onSubmit(input: CharSequence): Boolean
    }

    val inputEditText = EditText(context)
    val button = ImageButton(context)
    private var inputListener: InputListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(inputEditText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        button.setImageResource(android.R.drawable.ic_menu_send)
        button.contentDescription = "Send"
        button.setOnClickListener { submit() }
        addView(button, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    fun setInputListener(inputListener: InputListener?) {
        this.inputListener = inputListener
    }

    private fun submit() {
        val input = inputEditText.text.toString()
        if (input.isBlank()) return
        if (inputListener?.onSubmit(input) == true) inputEditText.setText("")
    }
}

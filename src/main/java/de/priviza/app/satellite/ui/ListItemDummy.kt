/*
 * Inflates a placeholder row and sets its bar to one of twenty random widths shared by all
 * instances, so placeholder rows differ in length.
 */
package de.priviza.app.satellite.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import de.priviza.app.satellite.R

class ListItemDummy @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {

    init {
        LayoutInflater.from(context).inflate(R.layout.list_item_dummy, this, true)
        setDummyWidth((1..20).shuffled().first())
    }

    fun setDummyWidth(pos: Int) {
        val bar = findViewById<View>(R.id.contactDummyBar)!!
        val params = bar.layoutParams
        // The pool size wraps pos, so 20 % 20 = 0 picks the first width.
        params.width = dummyWidths[pos % dummyWidths.size]
    }

    companion object {
        private val dummyWidths = ArrayList<Int>()

        init {
            for (i in 1..20) {
                dummyWidths.add((140..850).shuffled().first())
            }
        }
    }

}

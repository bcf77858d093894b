/*
 * Shows one inbox entry. The layout is inflated into the view on creation, then setInboxEventData
 * fills in the name, portrait, subline, icon and date. Unread entries get a visible badge and a
 * semibold name; read entries get a hidden badge and a light name.
 */
package de.priviza.app.satellite.inbox

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import de.priviza.app.satellite.R
import de.priviza.app.satellite.span.TypefaceSpan
import de.priviza.app.satellite.ui.UserPortrait
import kotlinx.android.synthetic.main.inbox_list_item.view.*

class InboxListItemView @JvmOverloads constructor(
	context      : Context,
	attrs        : AttributeSet? = null,
	defStyle     : Int = 0,
	defStyleRes  : Int = 0
) :
	RelativeLayout(context, attrs, defStyle, defStyleRes)
{
	init
	{
		// The layout is attached with this view as its root, so the synthetic accessors used below
		// find the child views inside this item.
		LayoutInflater
			.from(context)
			.inflate(R.layout.inbox_list_item, this, true)
	}
	
	private fun setName(name: String, highlighted: Boolean)
	{
		val spannedString = SpannableString(name)

		if (highlighted) {
			inboxItemBadgeIcon.visibility = VISIBLE
		} else {
			inboxItemBadgeIcon.visibility = GONE
		}
		
		val typeface = if (highlighted) {
			ResourcesCompat.getFont(context, R.font.opensans_semibold)
		} else {
			ResourcesCompat.getFont(context, R.font.opensans_light)
		}

        // The span runs from 0 to the name's length, so the whole name is drawn in the chosen
        // font.
        spannedString.setSpan(TypefaceSpan("", typeface), 0, name.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
		eventContactName.setText(spannedString, TextView.BufferType.SPANNABLE)
	}
	
	fun setInboxEventData(event: InboxEventData)
	{
		setName(event.name, !event.isRead)
		eventContactImage.setPortrait(
			imageUrl              = event.imageUrl,
			defaultPortraitNumber = event.avatar.color
		)
		
		// A non-empty subline is shown as is; an empty one falls back to text formatted from the
		// sender number.
		val subline = if (event.subline.isNotEmpty()) event.subline else InboxEventFormatter.formatSubline(context, event.senderNumber)
		
		eventSubline.text = subline
		
		eventIcon.setImageResource(InboxEventFormatter.iconFor(event.type))
		
		eventDate.text = event.date
	}
}

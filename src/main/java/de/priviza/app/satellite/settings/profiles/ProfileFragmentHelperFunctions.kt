/*
 * Helpers for the profile settings screens. calculateSublineFrom turns a weekly ScheduleTrigger
 * and the current time into a status line, with a private formatter for the weekday case. The init
 * functions wire views to a view model: text and focus drive the profile name and which save
 * button shows, and flows collected inside launchUntilPaused keep the slider and description rows
 * in step with the view model. The remaining functions toggle both save buttons into a loading
 * state, zero-pad a time, and show an error toast.
 */
package de.priviza.app.satellite.settings.profiles

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.Toast
import pelveza.setDuration
import pelveza.setStartDelay
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.wang.avi.AVLoadingIndicatorView
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.ui.helper.launchUntilPaused
import de.priviza.app.satellite.repository.profile.NextWeekday
import de.priviza.app.satellite.repository.profile.ScheduleTrigger
import de.priviza.app.satellite.ui.Slider
import de.priviza.app.satellite.ui.SliderState
import de.priviza.app.satellite.ui.settings.SettingsEditTextRowView
import de.priviza.app.satellite.ui.settings.SliderDescriptionRowView
import java.text.MessageFormat
import java.util.Calendar
import java.util.TimeZone
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Returns "" if either "H:mm" string lacks a numeric hour or minute. Only the hour and minute of
 * the clones are set, so seconds and milliseconds come from now in every comparison.
 */
fun calculateSublineFrom(
    resources: Resources,
    timeZone: TimeZone,
    trigger: ScheduleTrigger,
    changeCalendarTo: Calendar? = null
): String {
    // A given calendar replaces the clock, so the result can be computed for a fixed moment.
    var now = changeCalendarTo
    if (now == null) {
        now = Calendar.getInstance(timeZone)
    }
    val nowClone = now.clone() as Calendar
    // Calendar counts Sunday as 1 and Saturday as 7, so this gives 0 for Sunday through 6 for
    // Saturday.
    val nowWeekday = now[Calendar.DAY_OF_WEEK] - 1
    val startHour = trigger.start.split(":").getOrNull(0)?.toIntOrNull() ?: return ""
    val startMinute = trigger.start.split(":").getOrNull(1)?.toIntOrNull() ?: return ""
    val endHour = trigger.end.split(":").getOrNull(0)?.toIntOrNull() ?: return ""
    val endMinute = trigger.end.split(":").getOrNull(1)?.toIntOrNull() ?: return ""
    val nextActiveWeekday = trigger.days.getNextWeekday(nowWeekday)

    when (nextActiveWeekday.daysToNextDay) {
        0 -> { // Active today
            val start = now.clone() as Calendar
            start[Calendar.HOUR_OF_DAY] = startHour
            start[Calendar.MINUTE] = startMinute
            val end = now.clone() as Calendar
            end[Calendar.HOUR_OF_DAY] = endHour
            end[Calendar.MINUTE] = endMinute
            // Example: start 22:00, end 06:00, now 23:00. The end at 06:00 today is before both
            // start and now, so it moves to 06:00 tomorrow and now falls inside the window.
            if (end.compareTo(start) < 0 && start.compareTo(nowClone) < 0) {
                // there is a overnight activity active
                if (end.compareTo(nowClone) < 0) {
                    // the current time is past the end, so the activity ends on the next day
                    end.add(Calendar.DATE, 1)
                }
            }
            // The three flags can all be false. Example: start 22:00, end 06:00, now 12:00 is
            // before start but after end, so the final else branch is used.
            val isBetweenOfTime =
                nowClone.compareTo(start) >= 0 && nowClone.compareTo(end) <= 0  // between trigger time
            val isAfterOfTime = nowClone.compareTo(start) > 0 && nowClone.compareTo(end) > 0 // later than trigger time
            val isBeforeOfTime = nowClone.compareTo(start) < 0 && nowClone.compareTo(end) < 0 // before trigger time
            return if (isBetweenOfTime) {
                resources.getString(R.string.profile_competing_profile_wins)
            } else if (isAfterOfTime) {
                getDefaultTimePeriodString(resources, nextActiveWeekday, trigger)
            } else if (isBeforeOfTime) {
                MessageFormat.format(
                    resources.getString(R.string.profile_time_to_next_activity_zero_day),
                    trigger.start,
                    trigger.end
                )
            } else {
                getDefaultTimePeriodString(resources, nextActiveWeekday, trigger)
            }
        }
        1 -> { // Active tomorrow
            return MessageFormat.format(
                resources.getString(R.string.profile_time_to_next_activity_one_day),
                trigger.start,
                trigger.end
            )
        }
        // Start is moved to the day before today. For an overnight window, end stays today.
        // Example: 22:00–06:00 at 03:00 gives yesterday 22:00 to today 06:00, which contains now.
        // A same-day window lies entirely on the previous day.
        6 -> { // Next activity in six days
            val start = now.clone() as Calendar
            start[Calendar.HOUR_OF_DAY] = startHour
            start[Calendar.MINUTE] = startMinute
            start.add(Calendar.DATE, -1)
            val end = now.clone() as Calendar
            end[Calendar.HOUR_OF_DAY] = endHour
            end[Calendar.MINUTE] = endMinute
            // Comparing minutes since midnight decides whether the window crosses midnight. An
            // equal start and end counts as not crossing.
            if (endHour * 60 + endMinute >= startHour * 60 + startMinute) {
                // the window does not cross midnight, so it ended yesterday as well
                end.add(Calendar.DATE, -1)
            }
            val isBetweenOfOneWeek =
                nowClone.compareTo(start) >= 0 && nowClone.compareTo(end) <= 0  // between trigger time is competing
            return if (isBetweenOfOneWeek) {
                resources.getString(R.string.profile_competing_profile_wins)
            } else {
                getDefaultTimePeriodString(resources, nextActiveWeekday, trigger)
            }
        }
        else -> return getDefaultTimePeriodString(resources, nextActiveWeekday, trigger)
    }
}

/**
 * Fills the multi-day text with the translated next weekday, then the raw start and end strings,
 * as MessageFormat arguments 0, 1 and 2.
 */
private fun getDefaultTimePeriodString(resources: Resources, nextActiveWeekday: NextWeekday, trigger: ScheduleTrigger) = MessageFormat.format(
    resources.getString(R.string.profile_time_to_next_activity_multiple_days),
    nextActiveWeekday.nextDay.getTranslated(resources),
    trigger.start,
    trigger.end
)

/**
 * Both save buttons always change together, so they can't show different states.
 */
fun handleButtonLoadingState(isLoading: Boolean, resources: Resources, saveButton: Button, saveLoadingIndicator: AVLoadingIndicatorView, inlineSaveButton: Button, inlineSaveButtonLoadingIndicator: AVLoadingIndicatorView) {
    if (isLoading) {
        saveButton.isEnabled = false
        inlineSaveButton.isEnabled = false
        saveLoadingIndicator.visibility = View.VISIBLE
        inlineSaveButtonLoadingIndicator.visibility = View.VISIBLE
        saveLoadingIndicator.show()
        inlineSaveButtonLoadingIndicator.show()
        // Clearing the label leaves only the loading indicator visible on the disabled button.
        saveButton.text = ""
        inlineSaveButton.text = ""
    } else {
        saveButton.isEnabled = true
        inlineSaveButton.isEnabled = true
        // GONE removes the indicators from layout, so the restored label takes their space.
        saveLoadingIndicator.visibility = View.GONE
        inlineSaveButtonLoadingIndicator.visibility = View.GONE
        saveButton.text = resources.getText(R.string.profile_save_button)
        inlineSaveButton.text = resources.getText(R.string.profile_save_button)
    }
}

fun initProfileNameAndTextListener(viewModel: GeneralProfileViewModel, nameEditText: SettingsEditTextRowView, saveButton: Button, inlineSaveButton: Button) {
    nameEditText.setHint(viewModel.titlePlaceholder)
    // Every edit goes to the view model, including an empty one.
    nameEditText.setOnTextChanged { newName ->
        viewModel.newProfileName = newName
    }

    // At most one of the two save buttons is visible at a time. Losing focus shows the main button
    // and gaining focus shows the inline one.
    nameEditText.onFocusChangeListener = View.OnFocusChangeListener { view, _ ->
        if (!view.hasFocus()) {
            val title = nameEditText.getValue()
            // An empty field does not overwrite the stored name again, although the text listener
            // above has already passed it on.
            if (!TextUtils.isEmpty(title)) {
                viewModel.newProfileName = title
            }
            saveButton.alpha = 0f
            saveButton.visibility = View.VISIBLE
            // The main button fades in almost at once, over 50 ms with no delay.
            saveButton.animate().setStartDelay(Duration.ZERO).setDuration(50.toDuration(DurationUnit.MILLISECONDS)).alpha(1f).start()
            inlineSaveButton.visibility = View.GONE
        } else {
            saveButton.visibility = View.GONE
            inlineSaveButton.alpha = 0f
            inlineSaveButton.visibility = View.VISIBLE
            // The inline button waits 300 ms, then fades in over 300 ms.
            inlineSaveButton.animate().alpha(1f).setDuration(300.toDuration(DurationUnit.MILLISECONDS)).setStartDelay(300.toDuration(DurationUnit.MILLISECONDS)).start()
        }
    }
}

fun initSlider(resources: Resources, owner: LifecycleOwner, viewModel: HasSliderState, slider: Slider, sliderDescriptionNotification: SliderDescriptionRowView, sliderDescriptionRingingSound: SliderDescriptionRowView, sliderDescriptionAnnouncement: SliderDescriptionRowView) {
    // slider listeners
    owner.launchUntilPaused {
        // Each emitted state moves the slider and rewrites all three description rows, so the rows
        // always match the latest state.
        viewModel.currentSliderState.collect { sliderState ->
            slider.setSliderProgress(sliderState)
            when (sliderState) {
                SliderState.ZERO -> { // Off
                    sliderDescriptionNotification.setMarkActive(false)
                    sliderDescriptionRingingSound.setMarkActive(false)
                    // In ZERO and ONE the ringing row shows the ringtone-off text and cannot be
                    // clicked.
                    sliderDescriptionRingingSound.setSubLine(resources.getString(R.string.profile_ringtone_state_off))
                    sliderDescriptionRingingSound.setClickable(false)
                    sliderDescriptionRingingSound.setHideArrowIcon(true)
                    sliderDescriptionAnnouncement.setDescription(resources.getString(R.string.profiles_announcement_direct_pickup))
                    sliderDescriptionNotification.setSubLine(resources.getString(R.string.profile_notification_state_off))
                }
                SliderState.ONE -> { // Notification Silent
                    sliderDescriptionNotification.setMarkActive(true)
                    sliderDescriptionRingingSound.setMarkActive(false)
                    sliderDescriptionRingingSound.setSubLine(resources.getString(R.string.profile_ringtone_state_off))
                    sliderDescriptionRingingSound.setClickable(false)
                    sliderDescriptionRingingSound.setHideArrowIcon(true)
                    sliderDescriptionAnnouncement.setDescription(resources.getString(R.string.profiles_announcement_direct_pickup))
                    sliderDescriptionNotification.setSubLine(resources.getString(R.string.profile_notification_state_screen_silent))
                }
                SliderState.TWO -> { // Notification sound, screen silent
                    sliderDescriptionNotification.setMarkActive(true)
                    sliderDescriptionRingingSound.setMarkActive(true)
                    // Here the ringing row is marked active but labelled muted, and it stays
                    // unclickable.
                    sliderDescriptionRingingSound.setSubLine(resources.getString(R.string.profile_ringtone_muted))
                    sliderDescriptionRingingSound.setClickable(false)
                    sliderDescriptionRingingSound.setHideArrowIcon(true)
                    sliderDescriptionAnnouncement.setDescription(resources.getString(R.string.profiles_announcement_delayed_pickup))
                    sliderDescriptionNotification.setSubLine(resources.getString(R.string.profile_notification_state_screen_silent))
                }
                SliderState.THREE -> { // Notification Sound, Screen loud
                    sliderDescriptionNotification.setMarkActive(true)
                    sliderDescriptionRingingSound.setMarkActive(true)
                    // Only THREE makes the ringing row clickable with its arrow. Its label comes
                    // from the current ringtone's name, or from an empty string if there is none.
                    sliderDescriptionRingingSound.setSubLine(viewModel.getRingtoneLabel(viewModel.currentProfileRingTone.value?.name.orEmpty()))
                    sliderDescriptionRingingSound.setClickable(true)
                    sliderDescriptionRingingSound.setHideArrowIcon(false)
                    sliderDescriptionAnnouncement.setDescription(resources.getString(R.string.profiles_announcement_delayed_pickup))
                    sliderDescriptionNotification.setSubLine(resources.getString(R.string.profile_notification_state_screen_loud))
                }
            }
        }
    }

    // The hint animation runs until the user first drags the slider.
    slider.startSliderHintAnimation()
    slider.setOnSeekBarChangeListener(object : AbstractOnSeekBarChangeListener() {
        // Holds the last reported progress for onStopTrackingTouch. If that fires before any
        // change, it snaps to the state for 0.
        private var lastProgress: Int = 0

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            lastProgress = progress
            if (fromUser) {
                slider.stopSliderHintAnimation()
            }

            // Set UI in definded range
            val currentSliderState = Slider.progressToSliderState(lastProgress)
            // Every progress change, not only a release, is mapped to a SliderState and sent to
            // the view model, with fromUser passed along.
            viewModel.setNewSliderState(currentSliderState, fromUser)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            // Snap the slider to the selected state
            val currentSliderState = Slider.progressToSliderState(lastProgress)
            // Snapping on release moves the thumb from a raw position to the position of its
            // state.
            slider.setSliderProgress(currentSliderState)
        }
    })
}

fun initSliderDescriptions(
    fragment: Fragment,
    viewModel: HasSliderState,
    sliderDescriptionAnnouncement: SliderDescriptionRowView,
    sliderDescriptionRingingSound: SliderDescriptionRowView,
    onRingingSoundDescriptionClicked: () -> Unit,
    onVoicemailDescriptionClicked: () -> Unit
) {
    // Updates the announcement subline until the fragment pauses.
    fragment.launchUntilPaused {
        viewModel.currentProfileAnnouncement.collect {
            // A null announcement leaves the current subline as it is.
            if (it == null) {
                return@collect
            }
            // Comparing with true treats a null flag as not disabled.
            if (it.isAnnouncementDisabled == true) {
                sliderDescriptionAnnouncement.setSubLine(fragment.getString(R.string.profile_announcement_disabled))
                return@collect
            }
            if (it.isUserAnnouncement) {
                // User-recorded announcements are shown inside typographic quotes, other names as
                // they are.
                sliderDescriptionAnnouncement.setSubLine("“" + it.name + "”")
            } else {
                sliderDescriptionAnnouncement.setSubLine(it.name)
            }
        }
    }
    // Clicks are only forwarded. Navigation is left to the caller's callbacks.
    sliderDescriptionAnnouncement.setOnClickListener { onVoicemailDescriptionClicked() }
    sliderDescriptionRingingSound.setOnClickListener { onRingingSoundDescriptionClicked() }
}

/**
 * Pads single-digit values with a leading zero, for example (7, 5) becomes "07:05". Values of 10
 * or more are printed unchanged, such as (23, 45) to "23:45".
 */
fun prettyPrintTime(hour: Int, minute: Int): String {
    val hourString: String = if (hour <= 9) {
        "0$hour"
    } else {
        hour.toString()
    }
    val minuteString: String = if (minute <= 9) {
        "0$minute"
    } else {
        minute.toString()
    }
    return "$hourString:$minuteString"
}

fun showGenericErrorToast(context: Context, text: String? = null) {
    // Uses the application context so the toast does not hold the caller's context. A null or
    // empty text falls back to the generic save error message.
    Toast.makeText(context.applicationContext, if (text != null && text != "") text else context.getString(R.string.profile_save_error), Toast.LENGTH_LONG).show()
}

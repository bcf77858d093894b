/*
 * Shows seven weekday toggles and mirrors their state in activatedWeekdays. Each click flips a
 * toggle, adds or removes its day, and then passes the list to every registered listener.
 * setActiveWeekdaysWithoutInformObserver replaces both the list and the toggle states without any
 * notification. The list keeps the order in which days were added, not weekday order.
 */
package de.priviza.app.satellite.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import de.priviza.app.satellite.databinding.ViewMultiDaySelectionBinding
import de.priviza.app.satellite.util.Weekday

class MultiDaySelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyle, defStyleRes) {
    
    /**
     * attachToParent is true, so the inflated layout becomes a child of this LinearLayout.
     */
    private val binding: ViewMultiDaySelectionBinding = ViewMultiDaySelectionBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
    )

    /**
     * Listeners are only ever added, never removed, and are called in the order they were
     * registered.
     */
    private val observers: ArrayList<(List<Weekday>) -> Unit> = arrayListOf()
    /**
     * remove drops only the first match, so after setActive([MONDAY, MONDAY]) one click that turns
     * Monday off still leaves one MONDAY in the list.
     */
    private val activatedWeekdays: MutableList<Weekday> = arrayListOf()

    init {
        binding.toggleMonday.setClickListener {
            // The toggle flips first, so isActive below already reflects the new state.
            binding.toggleMonday.toggle()

            if (binding.toggleMonday.isActive) {
                activatedWeekdays.add(Weekday.MONDAY)
            } else {
                activatedWeekdays.remove(Weekday.MONDAY)
            }

            refreshObservers()
        }
        
        binding.toggleTuesday.setClickListener {
            binding.toggleTuesday.toggle()

            if (binding.toggleTuesday.isActive) {
                activatedWeekdays.add(Weekday.TUESDAY)
            } else {
                activatedWeekdays.remove(Weekday.TUESDAY)
            }

            refreshObservers()
        }
        
        binding.toggleWednesday.setClickListener {
            binding.toggleWednesday.toggle()

            if (binding.toggleWednesday.isActive) {
                activatedWeekdays.add(Weekday.WEDNESDAY)
            } else {
                activatedWeekdays.remove(Weekday.WEDNESDAY)
            }

            refreshObservers()
        }
        
        binding.toggleThursday.setClickListener {
            binding.toggleThursday.toggle()

            if (binding.toggleThursday.isActive) {
                activatedWeekdays.add(Weekday.THURSDAY)
            } else {
                activatedWeekdays.remove(Weekday.THURSDAY)
            }

            refreshObservers()
        }
        
        binding.toggleFriday.setClickListener {
            binding.toggleFriday.toggle()

            if (binding.toggleFriday.isActive) {
                activatedWeekdays.add(Weekday.FRIDAY)
            } else {
                activatedWeekdays.remove(Weekday.FRIDAY)
            }

            refreshObservers()
        }
        
        binding.toggleSaturday.setClickListener {
            binding.toggleSaturday.toggle()

            if (binding.toggleSaturday.isActive) {
                activatedWeekdays.add(Weekday.SATURDAY)
            } else {
                activatedWeekdays.remove(Weekday.SATURDAY)
            }

            refreshObservers()
        }
        
        binding.toggleSunday.setClickListener {
            binding.toggleSunday.toggle()

            if (binding.toggleSunday.isActive) {
                activatedWeekdays.add(Weekday.SUNDAY)
            } else {
                activatedWeekdays.remove(Weekday.SUNDAY)
            }
            
            refreshObservers()
        }
    }
    
    private fun refreshObservers() {
        observers.forEach {
            // Every listener gets this same mutable list instance, so a listener that keeps it
            // will see later changes.
            it(activatedWeekdays)
        }
    }
    
    fun addOnWeekdaySelectionChangedListener(listener: (List<Weekday>) -> Unit) {
        observers.add(listener)
    }

    /**
     * Use this when loading stored state; unlike a click, it does not call refreshObservers.
     */
    fun setActiveWeekdaysWithoutInformObserver(weekdays: List<Weekday>) {
        activatedWeekdays.clear()
        activatedWeekdays.addAll(weekdays)

        // Each toggle is set from the given list, so days not listed are switched off.
        binding.toggleMonday.isActive = weekdays.contains(Weekday.MONDAY)
        binding.toggleTuesday.isActive = weekdays.contains(Weekday.TUESDAY)
        binding.toggleWednesday.isActive = weekdays.contains(Weekday.WEDNESDAY)
        binding.toggleThursday.isActive = weekdays.contains(Weekday.THURSDAY)
        binding.toggleFriday.isActive = weekdays.contains(Weekday.FRIDAY)
        binding.toggleSaturday.isActive = weekdays.contains(Weekday.SATURDAY)
        binding.toggleSunday.isActive = weekdays.contains(Weekday.SUNDAY)
    }
}

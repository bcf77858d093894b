/*
 * Shows a two-page flow for booking the plus offer: a description page and a subscription details
 * page. The intent names which page to open. onCreate maps that name to a fragment index, sets it
 * as the start page before inflating the layout, and then colours the system bars white or blue.
 * The PageCoordinator navigation calls are passed straight to the paging methods of PageActivity.
 */
package de.priviza.app.satellite.plus

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import de.priviza.app.satellite.R
import de.priviza.app.satellite.ui.PageActivity
import de.priviza.app.satellite.ui.PageCoordinator

class BookPlusActivity : PageActivity(), PageCoordinator {

  override var fragmentContainerId = R.id.popUpBookPlusFragmentContainer

  /**
   * The order of this array is relied on: index 0 is the PLUS_DESCRIPTION page and index 1 is the
   * ABO_DETAILS page, matching the mapping in onCreate.
   */
  override var fragments: Array<Class<out Fragment>> = arrayOf(
      PlusDescriptionFragment::class.java,
      AboDetailsFragment::class.java
  )

  override var paginationContextName = "BookPlusActivity"

  companion object {
    /**
     * The entry is stored by its enum name so that onCreate can rebuild it with valueOf. The
     * default opens the description page.
     */
    fun createIntent(context: Context, entry: BookPlusEntry = BookPlusEntry.PLUS_DESCRIPTION): Intent {
      return Intent(context, BookPlusActivity::class.java).putExtra("BookPlusPopup.entry", entry.name)
    }
  }

  override fun jump(pos: Int) {
    showPage(pos)
  }

  override fun prev() {
    showPreviousPage()
  }

  override fun next() {
    showNextPage()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The !! and valueOf throw if the extra is missing or is not a BookPlusEntry name, so this
    // activity has to be started through createIntent.
    val entry = BookPlusEntry.valueOf(intent.getStringExtra("BookPlusPopup.entry")!!)

    val fragmentIndex = when (entry) {
      BookPlusEntry.PLUS_DESCRIPTION -> 0
      BookPlusEntry.ABO_DETAILS -> 1
    }

    setStartPage(fragmentIndex)

    setContentView(R.layout.activity_book_plus)

    val index = currentFragmentIndex()

    // An index of 1 gives blue bars. Any other index gives white bars.
    when (index) {
      1 ->  setStatusBarColor( StatusBarBackgroundColor.BLUE )
      else -> setStatusBarColor( StatusBarBackgroundColor.WHITE )
    }
  }

  /**
   * Clearing the translucent-status flag and turning on system bar backgrounds lets the colours
   * set below take effect. The status bar and the navigation bar always get the same colour.
   */
  fun setStatusBarColor( color: StatusBarBackgroundColor ) {
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

    when (color) {
      StatusBarBackgroundColor.WHITE -> {
        window.statusBarColor = ContextCompat.getColor(this, R.color.white_two)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.white_two)
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR only exists from API 26, so it is only applied
        // there.
        if (Build.VERSION.SDK_INT >= 26) {
          window.decorView.systemUiVisibility =  window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        }
      }
      StatusBarBackgroundColor.BLUE -> {
        window.statusBarColor = ContextCompat.getColor(this, R.color.marine_blue)
        window.navigationBarColor = ContextCompat.getColor(this, R.color.marine_blue)
        // In the blue case, the light-status flag and, on API 26+, the light-navigation flag are
        // masked out with and/inv. The icons are then not drawn in the dark style.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        if (Build.VERSION.SDK_INT >= 26) {
          window.decorView.systemUiVisibility =  window.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
      }
    }
  }

}

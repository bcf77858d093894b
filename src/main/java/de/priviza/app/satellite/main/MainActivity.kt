/*
 * Hosts the four main tabs (dial, contacts, inbox, settings) in a view pager driven by a bottom
 * navigation bar. It reacts to view-model streams by updating a remaining-minutes bubble, an inbox
 * badge and a banner, and by opening the ringing screen. onCreate wires everything in a fixed
 * order: the id-to-tab map and the pager adapter are built, the adapter is attached, the start tab
 * is chosen from the launching intent, and then observers are registered and the badge view is
 * added. New intents reuse this instance to switch tabs, and each new intent or resume also
 * refreshes the view model.
 */
package de.priviza.app.satellite.main

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter

import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView

import de.priviza.app.satellite.R
import de.priviza.app.satellite.contacts.ContactsFragment
import de.priviza.app.satellite.dial.DialFragment
import de.priviza.app.satellite.extensions.observe
import de.priviza.app.satellite.extensions.observeNonNull
import de.priviza.app.satellite.inbox.InboxFragment
import de.priviza.app.satellite.inbox.inbox_detail.InboxDetailFragmentHost
import de.priviza.app.satellite.inbox.inbox_detail.InboxDetailFragment
import de.priviza.app.satellite.ringing.RingingActivity
import de.priviza.app.satellite.settings.SettingsFragment

import kotlinx.android.synthetic.main.activity_main.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : AppCompatActivity(), InboxDetailFragmentHost {
    private val viewModel: MainViewModel by viewModel()
    /**
     * The four tab fragments are created once per activity instance, as fields, before onCreate
     * runs.
     */
    private val dialFragment = DialFragment.create()
    private val contactsFragment = ContactsFragment.create()
    private val inboxFragment = InboxFragment.create()
    private val settingsFragment = SettingsFragment.create()
    /**
     * The list order must match the tab constants below (dial 0, contacts 1, inbox 2, settings 3),
     * so that a pager position finds the right fragment.
     */
    private val fragments: List<Fragment> =
            listOf(dialFragment, contactsFragment, inboxFragment, settingsFragment)
    private lateinit var pagerAdapter: FragmentStatePagerAdapter
    /**
     * Maps bottom-navigation menu ids to pager positions. It is assigned in initVars before any
     * listener can read it.
     */
    private lateinit var idToIndexMapping: Map<Int, Int>
    private var prevMenuItem: MenuItem? = null
    /**
     * Assigned only in addMenuItemBadge, so calling toggleBadge before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var badge: View

    private var dialog: MissingPermissionsDialog? = null

    private fun askForMissingPermissions() {
        f.a.b.c("askForMissingPermissionsTriggered")
        // The stored dialog keeps repeated triggers from stacking a second permissions dialog.
        // This method never clears it, so once one has been shown, later calls do nothing.
        if (dialog == null) {
            dialog = MissingPermissionsDialog()
            dialog?.setListener(MissingPermissionsListener(this))
            dialog?.a(supportFragmentManager, ASK_FOR_MISSING_PERMISSIONS)
        }
    }

    override fun onBackPressed() {
        // The isAdded check comes first because childFragmentManager throws while the inbox
        // fragment is not attached. When the call on the child manager returns true, the activity
        // stays in front.
        if (inboxFragment.isAdded && inboxFragment.childFragmentManager.e()) {
            f.a.b.a("onBackPressed -> pop fragment stack")
        } else {
            f.a.b.a("onBackPressed -> MainActivity to background")
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The flag is set before super.onCreate so that the window draws the system-bar
        // background, which initUI later replaces with the status-bar drawable.
        window.attributes.flags = window.attributes.flags or WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS

        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)
        // Must run before initUI, which reads the lateinit pagerAdapter that is assigned here.
        initVars()
        initUI()
        setListener()
        // Runs after initUI so the adapter is already attached when currentItem is set.
        setCurrentPage()
        setOnCallHandler()
        showWelcomeDialogIfForced()
        addMenuItemBadge()
        setObserver()
        addCallStateObserver()

        if (viewModel.isRingingScreenRequired()) {
            openRingingScreen()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            // Falls back to the inbox tab when the new intent carries no tab index. The
            // pending-dial check from setCurrentPage is not repeated here.
            mainViewPager.currentItem = intent.getIntExtra(TAB_INDEX_EXTRA, INBOX_TAB)
        }
        viewModel.refresh()

        if (viewModel.isRingingScreenRequired()) {
            openRingingScreen()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
        viewModel.refresh()
    }

    override fun onInboxDetailBackRequest(fragment: InboxDetailFragment) {
        // Routes the detail fragment's back request through the same path as the hardware back
        // key, so the inbox child stack gets handled first.
        onBackPressed()
    }

    private fun openRingingScreen() {
        val intent = RingingActivity.createIntent(this, true).apply {
            // REORDER_TO_FRONT brings an existing RingingActivity in the task to the front instead
            // of stacking a new one.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        }
        startActivity(intent)
    }

    private fun setCurrentPage() {
        with(mainViewPager) {
            // A limit of 4 is at least the page count, so every tab fragment stays alive while the
            // user swipes between tabs.
            offscreenPageLimit = PAGER_LIMIT
            currentItem = intent.getIntExtra(TAB_INDEX_EXTRA, INBOX_TAB) // set default to Inbox
        }

        // A pending dial request overrides the intent's tab. For example, tabIndex 3 with a
        // pending request ends on tab 0.
        if (viewModel.pendingDialRequest().value != null)
            mainViewPager.currentItem = DIAL_TAB // switch to dial tab
    }

    private fun setListener() {
        mainMenuNavigation.setOnNavigationItemSelectedListener(MenuItemSelectedListener(this))
        mainViewPager.a(PageChangeListener(this))
        bandarole.setOnClickListener(BandaroleClickListener(this))
        remainingMinutesBubbleContainer.setOnClickListener(BubbleClickListener(this))
    }

    private fun setObserver() {
        viewModel.callState().observe(this, CallStateObserver(this))
        viewModel.inboxUpdates().observe(this, InboxObserver(this))
        viewModel.ringingEvents().observe(this, RingingObserver(this))
        viewModel.outgoingCalls().observe(this, OutgoingCallObserver(this))
        viewModel.welcomeEvents().observe(this, WelcomeObserver(this))
    }

    private fun setOnCallHandler() {
        viewModel.bubbleVisible().observeNonNull(this, BubbleObserver(this))
        viewModel.remainingMinutes().observeNonNull(this, RemainingMinutesObserver(this))
        viewModel.badgeCount().observeNonNull(this, BadgeObserver(this))
        viewModel.bandarole().observeNonNull(this, BandaroleObserver(this))
        viewModel.notification().observeNonNull(this, NotificationObserver(this))
    }

    private fun setRemainingMinutesProgressBarAndMinutesLabel(remainingMinutes: Int) {
        // Worked values: 0 gives progress 2 and the plural text, 1 gives progress 10 and the
        // singular text, 5 gives 50, and 10 gives 100.
        when (remainingMinutes) {
            0 -> {
                ObjectAnimator.ofInt(remainingMinutesProgressBar, "progress", 2).start()
                remainingMinutesText.setText(R.string.remaining_minutes)
            }
            1 -> {
                ObjectAnimator.ofInt(remainingMinutesProgressBar, "progress", MAXVALUE_ZERO_TO_TEN).start()
                remainingMinutesText.setText(R.string.remaining_minute)
            }
            in REMAINING_MINUTE_MINIMUM_VALUE..REMAINING_MINUTE_MAXIMUM_VALUE -> {
                ObjectAnimator.ofInt(remainingMinutesProgressBar, "progress", remainingMinutes * 10).start()
                remainingMinutesText.setText(R.string.remaining_minutes)
            }
            // Values outside 0..10 set the minutes bar to 100 and the plural text
            else -> {
                ObjectAnimator.ofInt(remainingMinutesProgressBar, "progress", MAXVALUE_ZERO_TO_HUNDRED).start()
                remainingMinutesText.setText(R.string.remaining_minutes)
            }
        }
    }

    private fun addCallStateObserver() {
        val missedCallsObserver = MissedCallsObserver(this)
        viewModel.missedCalls().observe(this, missedCallsObserver)
    }

    private fun addMenuItemBadge() {
        // Both safe casts yield null if the navigation view's child layout differs, and then
        // addView below is skipped.
        val bottomNavigationMenuView = mainMenuNavigation.getChildAt(FIRST_CHILD_INDEX) as? BottomNavigationMenuView
        val bottomNavigationItemView = bottomNavigationMenuView?.getChildAt(INBOX_TAB) as? BottomNavigationItemView

        // attachToRoot is false, so the parent only supplies layout params during inflation. The
        // badge is added to the inbox item view below, not to the menu view.
        badge = LayoutInflater.from(this).inflate(R.layout.badge_icon_layout, bottomNavigationMenuView, false)

        //position badge with scaled density dimensions
        val lp = FrameLayout.LayoutParams(badge.layoutParams)
        lp.gravity = Gravity.CENTER_HORIZONTAL
        lp.topMargin = resources.getDimension(R.dimen.bottom_navigation_margin).toInt()
        // The badge is centred horizontally and then shifted by dimension resources, so its offset
        // scales with screen density.
        lp.leftMargin = resources.getDimension(R.dimen.badge_icon_left_padding).toInt()
        bottomNavigationItemView?.addView(badge, lp)
    }

    private fun toggleBadge(show: Boolean) {
        if (show) {
            badge.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the hidden badge takes no layout space.
            badge.visibility = View.GONE
        }
    }

    /**
     * Builds a new adapter on each call. Here it is called only once, from initVars.
     */
    private fun getPagerAdapter(): FragmentStatePagerAdapter = MainPagerAdapter(this, supportFragmentManager)

    private fun initUI() {
        mainViewPager.adapter = pagerAdapter

        remainingMinutesCounter.setFactory(RemainingMinutesFactory(this))
        // Seeds the counter with the contingent's notice threshold as it stands at creation. Later
        // changes arrive through the remaining-minutes observer.
        remainingMinutesCounter.setCurrentText(viewModel.contingents().value?.notice_threshold.toString())

        window?.setBackgroundDrawable(resources.getDrawable(R.drawable.bg_statusbar, null))
        // xor toggles the light-status-bar flag: it is cleared if the theme set it and set if the
        // theme did not.
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility xor View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    private fun initVars() {
        idToIndexMapping = mapOf(
                R.id.main_menu_dial to DIAL_TAB,
                R.id.main_menu_contacts to CONTACTS_TAB,
                R.id.main_menu_inbox to INBOX_TAB,
                R.id.main_menu_settings to SETTINGS_TAB)
        pagerAdapter = getPagerAdapter()
    }

    private fun showWelcomeDialogIfForced() {
        if (intent.getBooleanExtra(SHOW_WELCOME_SCREEN_EXTRA, false)) {
            // Handler() binds to the looper of the calling thread, here the main thread, so the
            // welcome dialog opens 500 ms after onCreate.
            Handler().postDelayed(WelcomeRunnable(this), WELCOME_DIALOG_DELAY_IN_MILLISECONDS)
        }
    }

    companion object {
        /**
         * Pager positions. They must agree with the fragments list order and with
         * idToIndexMapping.
         */
        private const val INBOX_TAB = 2
        private const val DIAL_TAB = 0
        private const val CONTACTS_TAB = 1
        private const val SETTINGS_TAB = 3
        /**
         * Minute counts from 2 to 10 map linearly to progress (count × 10). Counts of 0 and 1 are
         * handled separately.
         */
        private const val REMAINING_MINUTE_MINIMUM_VALUE = 2
        private const val REMAINING_MINUTE_MAXIMUM_VALUE = 10
        private const val MAXVALUE_ZERO_TO_TEN = 10
        private const val MAXVALUE_ZERO_TO_HUNDRED = 100
        /**
         * Matches the four tabs, so no page is ever destroyed offscreen.
         */
        private const val PAGER_LIMIT = 4
        private const val WELCOME_DIALOG_DELAY_IN_MILLISECONDS = 500L
        private const val FIRST_CHILD_INDEX = 0

        private const val ASK_FOR_MISSING_PERMISSIONS = "ask_for_missing_permissions"
        private const val SHOW_WELCOME_SCREEN_EXTRA = "showWelcome"
        /**
         * The extra keys are private, so callers must build intents through createIntent.
         */
        private const val TAB_INDEX_EXTRA = "tabIndex"

        /**
         * Defaults open the inbox tab without the welcome dialog. The intent is read by
         * setCurrentPage and showWelcomeDialogIfForced on creation, and by onNewIntent for the tab
         * only.
         */
        fun createIntent(context: Context, tabIndex: Int = INBOX_TAB, showWelcomeScreen: Boolean = false) =
                Intent(context, MainActivity::class.java).apply {
                    putExtra(TAB_INDEX_EXTRA, tabIndex)
                    putExtra(SHOW_WELCOME_SCREEN_EXTRA, showWelcomeScreen)
                }
    }
}

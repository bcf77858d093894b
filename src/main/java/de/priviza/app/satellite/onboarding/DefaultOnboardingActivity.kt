/*
 * Sets up the onboarding screen and connects it to its view model. The window is prepared to draw
 * under a transparent status bar, the fragment container gets bottom padding by device type, and
 * then the view model's page list is observed and started. Clicks for login and for requesting a
 * number open other activities. Saving the number and page changes are passed on to the view
 * model. New page lists reach showPages through a nested observer.
 */
package de.priviza.app.satellite.onboarding

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.lifecycle.Observer

import de.priviza.app.satellite.R
import de.priviza.app.satellite.extensions.observe
import de.priviza.app.satellite.login.LoginActivity
import de.priviza.app.satellite.app.MainActivity
import de.priviza.app.satellite.ui.DeviceUtils

import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class DefaultOnboardingActivity: OnboardingActivity() {

  companion object {
    fun createIntent(context: Context): Intent {
      return Intent(context, DefaultOnboardingActivity::class.java)
    }
  }

  private val onboardingViewModel: OnboardingViewModel by viewModel()

  override fun onLoginClick() {
    startActivity(LoginActivity.createIntent(this))
  }

  // A new number is registered in the onboarding that the main screen shows while logged out.
  override fun onRequestPhoneNumber() {
    startActivity(MainActivity.getIntent(this))
  }

  override fun onSavePhoneNumberClick() {
     super.onSavePhoneNumberClick()
     onboardingViewModel.savePhoneNumber()
  }

  override fun onPageChanged(currentIndex: Int) {
    super.onPageChanged(currentIndex)
    onboardingViewModel.pageChanged(currentIndex)
    Timber.d("onPageChanged of DefaultOnboardingActivity: %s", currentIndex)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // These window settings run before super.onCreate, so the content can lay out behind a
    // transparent status bar.
    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
    window.statusBarColor = Color.TRANSPARENT
    super.onCreate(savedInstanceState)
    // 20dp and 60dp are converted to pixels for the screen density, with toInt cutting off any
    // fraction; at density 2.0, 20dp becomes 40px.
    val padding: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20F, resources.displayMetrics).toInt()
    val paddingForPager: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60F, resources.displayMetrics).toInt()
    // Tablets get the larger 60dp bottom padding and phones get 20dp.
    if (DeviceUtils.isTablet(this))
      // The !! throws if the current layout has no onboardingFragmentContainer.
      findViewById<FrameLayout>(R.id.onboardingFragmentContainer)!!.setPadding(0,0,0, paddingForPager)
    else
      findViewById<FrameLayout>(R.id.onboardingFragmentContainer)!!.setPadding(0,0,0, padding)
    // Observing before start() means page lists published by start() are delivered to showPages.
    observe(onboardingViewModel.pages, this, OnboardingObserver(this))
    onboardingViewModel.start()
  }

  /**
   * Holds the activity and forwards every page list it receives to showPages.
   */
  private class OnboardingObserver(private val activity: DefaultOnboardingActivity) : Observer<List<OnboardingPage>> {
    override fun onChanged(value: List<OnboardingPage>) {
      activity.showPages(value)
    }
  }
}

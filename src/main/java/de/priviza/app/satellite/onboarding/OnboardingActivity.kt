/*
 * Builds the activity view in code, as a FrameLayout holding a ComposeView with the onboarding
 * content. Subclasses fill the pager by calling showPages. The list lives in Compose state, so
 * each call recomposes the pager and restarts the page reporting. User actions leave only through
 * the open hooks, which do nothing by default.
 */
package de.priviza.app.satellite.onboarding

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.onboarding.outcome.OutcomePage1
import de.priviza.app.satellite.app.onboarding.outcome.OutcomePage2
import de.priviza.app.satellite.app.onboarding.outcome.OutcomePage3
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.theme.Cozy
import de.priviza.app.satellite.core.ui.theme.CozyComponentsTheme

/**
 * Base of the older onboarding: the welcome pages in the container R.id.onboardingFragmentContainer,
 * with one button to log in and one to get a new number. Subclasses decide where these lead.
 */
abstract class OnboardingActivity : AppCompatActivity() {

    /**
     * Starts empty, so until showPages is called the pager has no pages and onPageChanged is not
     * called.
     */
    private val pages = mutableStateOf<List<OnboardingPage>>(emptyList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The container carries R.id.onboardingFragmentContainer, so lookups by that id after
        // setContentView find it.
        val container = FrameLayout(this).apply { id = R.id.onboardingFragmentContainer }
        container.addView(
            ComposeView(this).apply {
                setContent {
                    CozyComponentsTheme {
                        OnboardingContent()
                    }
                }
            }
        )
        setContentView(container)
    }

    fun showPages(pages: List<OnboardingPage>) {
        // Replacing the list changes the LaunchedEffect key, so page reporting starts over from
        // the current settled page.
        this.pages.value = pages
    }

    open fun onLoginClick() {}

    open fun onRequestPhoneNumber() {}

    /**
     * Called when the user saves the phone number; subclasses react.
     */
    open fun onSavePhoneNumberClick() {}

    /**
     * Receives an index into the list last passed to showPages.
     */
    open fun onPageChanged(currentIndex: Int) {}

    @Composable
    private fun OnboardingContent() {
        val currentPages = pages.value
        // Reads the state, not currentPages, so the page count follows later page lists.
        val pagerState = rememberPagerState { pages.value.size }
        // Reports the first page and then every page the user settles on.
        LaunchedEffect(pagerState, currentPages) {
            if (currentPages.isEmpty()) return@LaunchedEffect
            // snapshotFlow emits the settled page at once and afterwards only when it changes.
            // settledPage changes only after a swipe comes to rest, so partial swipes report
            // nothing.
            snapshotFlow { pagerState.settledPage }.collect { onPageChanged(it) }
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Cozy.color.surface),
        ) {
            // weight(1f) gives the pager all the height left after the button column below is
            // measured.
            HorizontalPager(state = pagerState, modifier = Modifier.weight(1f)) { index ->
                when (currentPages[index]) {
                    // A new OnboardingPage value needs its own branch here.
                    OnboardingPage.WELCOME_1 -> OutcomePage1(extraPadding = 0.dp)
                    OnboardingPage.WELCOME_2 -> OutcomePage2(bottomPadding = 0.dp)
                    OnboardingPage.WELCOME_3 -> OutcomePage3(bottomPadding = 0.dp)
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // The first button asks for a new number through onRequestPhoneNumber; the second
                // button leads to onLoginClick.
                PrimaryButtonNova(
                    text = stringResource(R.string.registration_next_button_label),
                    onClick = { onRequestPhoneNumber() },
                    state = ButtonState.NORMAL,
                )
                PrimaryButtonNova(
                    text = stringResource(R.string.login),
                    onClick = { onLoginClick() },
                    state = ButtonState.NORMAL,
                )
            }
        }
    }
}

/*
 * Shows a three-page carousel that the view model drives by timer or by taps, with login and
 * create-account buttons and a time-based page indicator at the bottom. OutcomeScreen turns the
 * view model's UI commands into pager scrolls, reports page changes back to it and passes its
 * timer and tap callbacks into OutcomeScreenContent. Pressing and holding the pager pauses the
 * timer, and releasing continues it. A short press calls tapRight or tapLeft, depending on which
 * half of the screen was touched. The measured height of the bottom button column is handed to
 * every page as pageSize.
 */
package de.priviza.app.satellite.app.onboarding.outcome

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import de.priviza.app.satellite.R
import de.priviza.app.satellite.app.destinations.LoginScreenDestination
import de.priviza.app.satellite.app.destinations.UserSwitchScreenDestination
import de.priviza.app.satellite.core.domain.tracking.model.EventSource
import de.priviza.app.satellite.core.ui.components.buttons.ButtonState
import de.priviza.app.satellite.core.ui.components.buttons.PrimaryButtonNova
import de.priviza.app.satellite.core.ui.components.pageIndicator.PageIndicatorTimeBased
import de.priviza.app.satellite.core.ui.theme.Cozy
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

@Composable
fun OutcomeScreen(navigator: DestinationsNavigator) {
  val viewModel: OutcomeViewModel = koinViewModel()
  // Collected with lifecycle awareness, so the indicator only receives updates while the screen is
  // at least started.
  val timeLeftOfPage by viewModel.timeLeftOfPage.collectAsStateWithLifecycle()
  // The page count of 3 must match the branches 0 to 2 in the pager content below.
  val pagerState = rememberPagerState(pageCount = { 3 })
  val coroutineScope = rememberCoroutineScope()

  // Keyed on Unit, so commands are collected once for as long as the screen stays composed.
  LaunchedEffect(Unit) {
    viewModel.uiCommands.collect {
      // The target is derived from the current page, not from any page carried in the command. For
      // example, NEXT from page 2 gives 3, and 3 % 3 wraps to page 0.
      val nextPage = (pagerState.currentPage + if (it.direction == Direction.NEXT) 1 else -1)
      val nextPageWrapped = nextPage % pagerState.pageCount
      // Both branches launch the scroll in a child coroutine, so collection continues while a page
      // animates.
      when (it) {
        is OutcomeUiCommand.Scroll ->
          coroutineScope.launch {
            pagerState.scrollToPage(
                nextPageWrapped,
            )
          }

        is OutcomeUiCommand.AnimateScroll ->
          coroutineScope.launch {
            pagerState.animateScrollToPage(
                nextPageWrapped,
                animationSpec = tween(1500),
            )
          }
      }
      // This runs right after the scroll is launched, before it finishes. It reports the target
      // page and whether the timer or the user caused the change.
      viewModel.trackPageChange(
          nextPageWrapped,
          if (it.triggeredByTimer) EventSource.TimerElapsed else EventSource.UserInteraction,
      )
    }
  }

  // snapshotFlow emits the starting page and then each distinct change. This covers swipes as well
  // as command-driven scrolls.
  LaunchedEffect(pagerState) { snapshotFlow { pagerState.currentPage }.collect { viewModel.newPage() } }

  OutcomeScreenContent(
      pagerState = pagerState,
      timePerPage = TIME_PER_PAGE,
      timeLeft = timeLeftOfPage,
      pauseTimer = viewModel::pauseTimer,
      continueTimer = viewModel::continueTimer,
      tapLeft = viewModel::tapLeft,
      tapRight = viewModel::tapRight,
      onLogin = {
        navigator.navigate(
            LoginScreenDestination(),
        )
      },
      onCreateAccount = { navigator.navigate(UserSwitchScreenDestination) },
  )
}

/**
 * Every parameter has a default, so this can be composed with no arguments.
 */
@Composable
private fun OutcomeScreenContent(
    pagerState: PagerState = rememberPagerState(pageCount = { 3 }),
    timePerPage: Duration = TIME_PER_PAGE,
    timeLeft: Duration = 3.5.seconds,
    pauseTimer: () -> Unit = {},
    continueTimer: () -> Unit = {},
    tapLeft: () -> Unit = {},
    tapRight: () -> Unit = {},
    onLogin: () -> Unit = {},
    onCreateAccount: () -> Unit = {},
) {
  // This stays at 0.dp until the bottom column is first measured. The pages receive it as the
  // height reserved for the controls.
  var pageSize by remember { mutableStateOf(0.dp) }
  val localDensity = LocalDensity.current
  val cfg = LocalConfiguration.current
  val coroutineScope = rememberCoroutineScope()
  Box(
      modifier = Modifier.fillMaxSize().testTag("OutcomeScreen"),
      contentAlignment = Alignment.Center,
  ) {
    HorizontalPager(
        state = pagerState,
        modifier =
            Modifier.pointerInput(Unit) {
              detectTapGestures(
                  onPress = {
                    coroutineScope.launch {
                      // The press start time is taken so the release can be classified as a click
                      // or a long press.
                      val lastTap = System.currentTimeMillis()
                      pauseTimer()
                      // The finally block resumes the timer even when the press is cancelled
                      // instead of released.
                      try {
                        tryAwaitRelease()
                      } finally {
                        continueTimer()
                        // Only presses shorter than the system long-press timeout count as clicks,
                        // so holding to pause does not also change the page.
                        if (System.currentTimeMillis() - lastTap <
                            viewConfiguration.longPressTimeoutMillis
                        ) {
                          // then it is a click
                          if (it.x > cfg.screenWidthDp.dp.roundToPx() / 2) {
                            tapRight()
                          } else {
                            tapLeft()
                          }
                        }
                      }
                    }
                  },
              )
            },
        beyondViewportPageCount = pagerState.pageCount,
    ) { page ->
      when (page) {
        // The offset is negated, so the value is 0 while that page is settled and changes as the
        // pager moves away from it.
        0 -> OutcomePage1(pageSize, -pagerState.getOffsetDistanceInPages(0))

        1 -> OutcomePage2(pageSize)

        2 -> OutcomePage3(pageSize, -pagerState.getOffsetDistanceInPages(2))
      }
    }
    // The onSizeChanged callback writes this column's height into pageSize, which recomposes the
    // pages.
    Column(
        modifier =
            Modifier.fillMaxWidth()
                .navigationBarsPadding()
                .padding(horizontal = 24.dp)
                .align(Alignment.BottomCenter)
                .onSizeChanged {
                  pageSize = with(localDensity) { it.height.toDp() }
                },
      verticalArrangement = Arrangement.Bottom,
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
      ) {
        // Equal weights split the row width evenly between the two buttons, around the 16 dp gap.
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
          PrimaryButtonNova(
            text = stringResource(id = R.string.outcome_login),
            onClick = onLogin,
            state = ButtonState.SECONDARY,
            enabled = true,
          )
        }
        Spacer(modifier = Modifier.width(16.dp))
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.Center) {
          PrimaryButtonNova(
            text = stringResource(id = R.string.outcome_create_account),
            onClick = onCreateAccount,
            state = ButtonState.NORMAL,
            modifier = Modifier,
            enabled = true,
          )
        }
      }
        Spacer(Modifier.height(16.dp))
      // The indicator receives the pager state, the full page duration and the remaining time,
      // from which it can draw progress for the current page.
      PageIndicatorTimeBased(
          pagerState,
          timePerPage,
          timeLeft,
          Modifier.fillMaxWidth(),
          Cozy.color.primaryNew,
      )
      Spacer(
          modifier = Modifier.height(16.dp),
      )
    }
  }
}

/*
 * Supplies Compose Destinations animation styles: a root default set and one
 * DestinationStyle.Animated object per screen family, all built from horizontal slideIntoContainer
 * and slideOutOfContainer calls. The navigation host asks a destination's style for enter and exit
 * when a push opens or covers it, and for popEnter and popExit when back navigation reveals or
 * removes it. Most branches pick a direction from the nav graph of the other back stack entry,
 * where initialState is the entry being left and targetState the entry being shown. For switches
 * between the four tab graphs, the enter and exit slides follow the tab order Inbox, Contacts,
 * Dialpad, Settings. None of the objects holds state.
 */
package de.priviza.app.satellite.app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.animations.defaults.RootNavGraphDefaultAnimations
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.utils.navGraph
import de.priviza.app.satellite.app.NavGraphs

/**
 * Navigation transition animation configurations.
 */
object NavigationAnimations {

    /**
     * Default transitions
     */
    val defaultScreenTransitions = RootNavGraphDefaultAnimations(
        enterTransition = {
            slideIntoContainer(
                SlideDirection.Left,
            )
        },
        exitTransition = { slideOutOfContainer(SlideDirection.Left) },
        popEnterTransition = { slideIntoContainer(SlideDirection.Right) },
        popExitTransition = { slideOutOfContainer(SlideDirection.Right) },
    )

    /**
     * Treats Inbox as the leftmost tab: arriving from another tab graph brings it in from the left
     * edge, and leaving for one pushes it out to the left.
     */
    object InboxTransitionAnimations : DestinationStyle.Animated {
        // Reads the graph of the screen being left; coming from contactsNavGraph, for example,
        // gives a right-moving slide, which matches ContactsTransitions sliding its own exit to
        // the right, so both screens move together.
        override fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition =
            when (initialState.navGraph()) {
                NavGraphs.dialpadNavGraph, NavGraphs.contactsNavGraph, NavGraphs.settingsNavGraph ->
                    slideIntoContainer(SlideDirection.Right)

                // Moves inside the inbox graph, like unlisted graphs, enter from the right as an
                // ordinary forward push.
                NavGraphs.inboxNavGraph -> slideIntoContainer(SlideDirection.Left)

                else -> slideIntoContainer(SlideDirection.Left)
            }

        // Back navigation into Inbox always brings it in from the left, whatever was popped.
        override fun AnimatedContentTransitionScope<NavBackStackEntry>.popEnterTransition(): EnterTransition =
            slideIntoContainer(SlideDirection.Right)

        // Chooses by the graph of the screen being opened, mirroring enterTransition.
        override fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(): ExitTransition =
            when (targetState.navGraph()) {
                NavGraphs.dialpadNavGraph, NavGraphs.contactsNavGraph, NavGraphs.settingsNavGraph ->
                    slideOutOfContainer(SlideDirection.Left)

                // Forward moves inside the inbox graph also leave leftward; only graphs outside
                // the four tabs make Inbox exit to the right.
                NavGraphs.inboxNavGraph -> slideOutOfContainer(SlideDirection.Left)

                else -> slideOutOfContainer(SlideDirection.Right)
            }

        // Popping back within the inbox graph sends the old screen off to the right; popping to
        // any other graph sends it left.
        override fun AnimatedContentTransitionScope<NavBackStackEntry>.popExitTransition(): ExitTransition =
            if (targetState.navGraph() == NavGraphs.inboxNavGraph) {
                slideOutOfContainer(SlideDirection.Right)
            } else {
                slideOutOfContainer(SlideDirection.Left)
            }
    }

    /**
     * Places Contacts second in the tab order, with Inbox to its left and Dialpad and Settings to
     * its right.
     */
    object ContactsTransitions : DestinationStyle.Animated {
        override fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition =
            when (initialState.navGraph()) {
                NavGraphs.inboxNavGraph, NavGraphs.contactsNavGraph -> slideIntoContainer(SlideDirection.Left)
                // Arriving from Dialpad or Settings, both later tabs, brings Contacts in from the
                // left edge; from Inbox, its own graph or an unlisted graph it comes from the
                // right.
                NavGraphs.dialpadNavGraph, NavGraphs.settingsNavGraph -> slideIntoContainer(SlideDirection.Right)
                else -> slideIntoContainer(SlideDirection.Left)
            }

        /**
         * Here initialState is the entry being popped, so closing a contacts, settings or dialpad
         * screen reveals Contacts from the left, and any other popped graph reveals it from the
         * right.
         */
        override fun AnimatedContentTransitionScope<NavBackStackEntry>.popEnterTransition(): EnterTransition =
            when (initialState.navGraph()) {
                NavGraphs.contactsNavGraph -> slideIntoContainer(SlideDirection.Right)
                NavGraphs.settingsNavGraph, NavGraphs.dialpadNavGraph -> slideIntoContainer(SlideDirection.Right)
                else -> slideIntoContainer(SlideDirection.Left)
            }

        /**
         * Unknown target graphs yield null instead of a slide, which is why this override's return
         * type is nullable.
         */
        override fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(): ExitTransition? =
            when (targetState.navGraph()) {
                NavGraphs.inboxNavGraph -> slideOutOfContainer(SlideDirection.Right)
                NavGraphs.dialpadNavGraph, NavGraphs.contactsNavGraph, NavGraphs.settingsNavGraph ->
                    slideOutOfContainer(SlideDirection.Left)

                else -> null
            }

        /**
         * Returning to Dialpad or Settings sends Contacts out to the left; returning to any other
         * graph sends it right.
         */
        override fun AnimatedContentTransitionScope<NavBackStackEntry>.popExitTransition(): ExitTransition =
            when (targetState.navGraph()) {
                NavGraphs.dialpadNavGraph, NavGraphs.settingsNavGraph -> slideOutOfContainer(SlideDirection.Left)
                else -> slideOutOfContainer(SlideDirection.Right)
            }
    }

    /**
     * Treats Settings as the rightmost tab, so every forward arrival slides in from the right edge
     * and every back arrival from the left, with no graph check.
     */
    object SettingsTransitions : DestinationStyle.Animated {
        override fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition =
            slideIntoContainer(SlideDirection.Left)

        override fun AnimatedContentTransitionScope<NavBackStackEntry>.popEnterTransition(): EnterTransition =
            slideIntoContainer(SlideDirection.Right)

        /**
         * Only the exit looks at the target graph: leaving for an earlier tab moves Settings out
         * to the right, while deeper settings screens and unlisted graphs push it left.
         */
        override fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(): ExitTransition {
            val targetRoute = targetState.navGraph()
            val graphs = NavGraphs
            return when (targetRoute) {
                graphs.settingsNavGraph -> {
                    slideOutOfContainer(SlideDirection.Left)
                }

                graphs.inboxNavGraph,
                graphs.contactsNavGraph,
                graphs.dialpadNavGraph,
                -> {
                    slideOutOfContainer(SlideDirection.Right)
                }

                else -> slideOutOfContainer(SlideDirection.Left)
            }
        }

        /**
         * Back navigation always slides Settings off to the right.
         */
        override fun AnimatedContentTransitionScope<NavBackStackEntry>.popExitTransition(): ExitTransition =
            slideOutOfContainer(SlideDirection.Right)
    }

    /**
     * Places Dialpad third in the tab order, between Contacts and Settings.
     */
    object DialTransitions : DestinationStyle.Animated {
        /**
         * Entering from Contacts, from within the dialpad graph or from an unlisted graph slides
         * in from the right edge; only Settings, the later tab, brings it in from the left.
         */
        override fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition {
            val initialRoute = initialState.navGraph()
            val graphs = NavGraphs
            return when (initialRoute) {
                graphs.contactsNavGraph,
                graphs.dialpadNavGraph,
                -> {
                    slideIntoContainer(SlideDirection.Left)
                }

                graphs.settingsNavGraph,
                -> {
                    slideIntoContainer(SlideDirection.Right)
                }

                else -> slideIntoContainer(SlideDirection.Left)
            }
        }

        /**
         * initialState is the popped entry: closing a dialpad or settings screen reveals Dialpad
         * from the left, while any other popped graph reveals it from the right.
         */
        override fun AnimatedContentTransitionScope<NavBackStackEntry>.popEnterTransition(): EnterTransition {
            val initialRoute = initialState.navGraph()
            val graphs = NavGraphs
            return when (initialRoute) {
                graphs.dialpadNavGraph -> {
                    slideIntoContainer(SlideDirection.Right)
                }

                graphs.settingsNavGraph -> {
                    slideIntoContainer(SlideDirection.Right)
                }

                else -> slideIntoContainer(SlideDirection.Left)
            }
        }

        /**
         * Leaving for Settings moves Dialpad out to the left; every other target, whether an
         * earlier tab, its own graph or an unlisted graph, sends it right.
         */
        override fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(): ExitTransition {
            val targetRoute = targetState.navGraph()
            val graphs = NavGraphs
            return when (targetRoute) {
                graphs.inboxNavGraph,
                graphs.contactsNavGraph,
                -> {
                    slideOutOfContainer(SlideDirection.Right)
                }

                graphs.settingsNavGraph,
                -> {
                    slideOutOfContainer(SlideDirection.Left)
                }

                graphs.dialpadNavGraph,
                -> {
                    slideOutOfContainer(SlideDirection.Right)
                }

                else -> slideOutOfContainer(SlideDirection.Right)
            }
        }

        /**
         * Every target graph, listed or not, gets the same right-moving exit on back navigation.
         */
        override fun AnimatedContentTransitionScope<NavBackStackEntry>.popExitTransition(): ExitTransition {
            val targetRoute = targetState.navGraph()
            val graphs = NavGraphs
            return when (targetRoute) {
                graphs.dialpadNavGraph -> {
                    slideOutOfContainer(SlideDirection.Right)
                }

                else -> slideOutOfContainer(SlideDirection.Right)
            }
        }
    }

    /**
     * Onboarding screen transitions - simple horizontal slide
     */
    object OnboardingTransition : DestinationStyle.Animated {
        /**
         * Forward steps move leftward in and out and back steps rightward, regardless of the
         * graphs involved.
         */
        override fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition(): EnterTransition =
            slideIntoContainer(
                towards = SlideDirection.Left,
            )

        override fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition(): ExitTransition =
            slideOutOfContainer(
                towards = SlideDirection.Left,
            )

        override fun AnimatedContentTransitionScope<NavBackStackEntry>.popEnterTransition(): EnterTransition =
            slideIntoContainer(
                towards = SlideDirection.Right,
            )

        override fun AnimatedContentTransitionScope<NavBackStackEntry>.popExitTransition(): ExitTransition =
            slideOutOfContainer(
                towards = SlideDirection.Right,
            )
    }
}

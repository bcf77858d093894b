// Stand-in for NavController.toDestinationsNavigator() of compose-destinations 2.x, which the app
// calls outside any destination (AppLayout, OnboardingAppLayout); 1.10.2, the version in use, has
// no such member. A DestinationsNavigator over the controller itself: navigation goes straight to
// the NavController, and onlyIfResumed looks at the current back stack entry.
package com.ramcosta.composedestinations.utils

import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigator
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

fun NavController.toDestinationsNavigator(): DestinationsNavigator {
    val navController = this
    return object : DestinationsNavigator {
        private fun isResumed() =
            navController.currentBackStackEntry?.lifecycle?.currentState == Lifecycle.State.RESUMED

        override fun navigate(route: String, onlyIfResumed: Boolean, builder: NavOptionsBuilder.() -> Unit) {
            if (onlyIfResumed && !isResumed()) return
            navController.navigate(route, builder)
        }

        override fun navigate(
            route: String,
            onlyIfResumed: Boolean,
            navOptions: NavOptions?,
            navigatorExtras: Navigator.Extras?,
        ) {
            if (onlyIfResumed && !isResumed()) return
            navController.navigate(route, navOptions, navigatorExtras)
        }

        override fun navigateUp(): Boolean = navController.navigateUp()

        override fun popBackStack(): Boolean = navController.popBackStack()

        override fun popBackStack(route: String, inclusive: Boolean, saveState: Boolean): Boolean =
            navController.popBackStack(route, inclusive, saveState)

        override fun clearBackStack(route: String): Boolean = navController.clearBackStack(route)
    }
}

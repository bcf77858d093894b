package util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * The activity this context belongs to, found by unwrapping context wrappers; null when there is
 * none, for example for the application context.
 */
tailrec fun Context.getActivityOrNull(): Activity? =
    when (this) {
        is Activity -> this
        is ContextWrapper -> baseContext.getActivityOrNull()
        else -> null
    }

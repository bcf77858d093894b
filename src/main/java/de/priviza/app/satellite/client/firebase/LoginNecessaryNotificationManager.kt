/*
 * Posts the login-necessary notification, whose tap opens MainActivity through a pending intent,
 * but only while the POST_NOTIFICATIONS permission is granted; otherwise the call just logs and
 * returns.
 */
package de.priviza.app.satellite.client.firebase

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import de.priviza.app.satellite.app.MainActivity
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.telephony.notification.NotificationBuilder
import de.priviza.app.satellite.util.toPendingActivityIntent

class LoginNecessaryNotificationManager(
  private val logger: Logger,
  private val context: Context,
  private val notificationBuilder: NotificationBuilder,
) {

  /**
   * Created on first access, so constructing this class does not touch the notification service.
   */
  private val notificationManager by lazy { NotificationManagerCompat.from(context) }

  fun showLoginNecessaryNotification() {
    logger.i("Building login necessary notification")
    if (ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.POST_NOTIFICATIONS,
      ) == PackageManager.PERMISSION_GRANTED
    ) {
      // The fixed id 1300 makes a repeated call replace the earlier notification instead of adding
      // a second one.
      notificationManager.notify(
        1300,
        notificationBuilder.getLoginNecessaryNotification(
          MainActivity.getIntent(context).toPendingActivityIntent(context),
        ),
      )
    }
  }
}

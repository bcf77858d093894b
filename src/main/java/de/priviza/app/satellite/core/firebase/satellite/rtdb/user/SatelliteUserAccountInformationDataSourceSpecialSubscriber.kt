/*
 * Adapts a database reference into a cold flow of account information. Invoking this object with a
 * reference builds a fresh flow around SatelliteUserAccountInformationDataSourceSpecialFlow,
 * passing it the unknown-property flag, logger and default value fixed at construction. Because it
 * is a function type, it can be passed wherever a reference-to-flow mapper is expected.
 */
package de.priviza.app.satellite.core.firebase.satellite.rtdb.user

import com.google.firebase.database.DatabaseReference
import de.priviza.app.satellite.core.common.logging.Logger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SatelliteUserAccountInformationDataSourceSpecialSubscriber(
  private val ignoreUnknownProperties: Boolean,
  private val logger: Logger,
  private val defaultValue: Any?
) : (DatabaseReference) -> Flow<AccountInformation> {

  // Each reference gets its own flow that reads the stored account information
  override fun invoke(reference: DatabaseReference): Flow<AccountInformation> =
    flow(
      SatelliteUserAccountInformationDataSourceSpecialFlow(
        reference,
        ignoreUnknownProperties,
        logger,
        defaultValue
      )
    )
}

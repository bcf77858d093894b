/*
 * Wipes all locally stored user data. It first purges every table of the application database,
 * then tells each of five separate stores to delete its own data: app rating information, the
 * selected channel, last-call metadata, contacts preferences and the last called phone number.
 */
package de.priviza.app.satellite.core.implementation.service

import de.priviza.app.satellite.core.database.application.ApplicationDatabase
import de.priviza.app.satellite.core.domain.call.contract.AppRatingInformationDataSource
import de.priviza.app.satellite.core.domain.call.contract.LastCallMetadataDataSource
import de.priviza.app.satellite.core.domain.call.contract.LastCalledPhoneNumberDataSource
import de.priviza.app.satellite.core.domain.channel.contract.SelectedChannelRepository
import de.priviza.app.satellite.core.domain.contacts.contract.ContactsPreferencesDataSource
import de.priviza.app.satellite.core.domain.other.contract.UserDataDeletionService

class UserDataDeletionServiceImpl(private val database: ApplicationDatabase,
                                  private val appRatingInformationDataSource: AppRatingInformationDataSource,
                                  private val selectedChannelRepository: SelectedChannelRepository,
                                  private val lastCallMetadataDataSource: LastCallMetadataDataSource,
                                  private val contactsPreferencesDataSource: ContactsPreferencesDataSource,
                                  private val lastCalledPhoneNumberDataSource: LastCalledPhoneNumberDataSource

) : UserDataDeletionService {

    /**
     * The steps run one after another in this suspend function. If any call throws, the remaining
     * stores are not cleared, and the data already deleted before that point stays deleted.
     */
    override suspend fun deleteAllData() {
        database.purgeDataOfAllTables()
        appRatingInformationDataSource.deleteData()
        selectedChannelRepository.deleteData()
        lastCallMetadataDataSource.deleteData()
        contactsPreferencesDataSource.deleteData()
        lastCalledPhoneNumberDataSource.deleteLastCalledPhoneNumber()
    }
}

/*
 * Registers Koin singletons for three databases and for the DAOs and data sources built on them.
 * Each DAO definition resolves its database from the container, so each database is created once,
 * on first request, and then shared. Data sources receive their DAO plus dispatchers looked up by
 * a Dispatcher qualifier. They also take a ClockProvider and a Logger, along with an unqualified
 * dependency, and this module does not define any of these. androidContext() must be set on the
 * Koin application before any database singleton resolves.
 */
package de.priviza.app.satellite.core.database

import de.priviza.app.satellite.core.common.coroutines.Dispatcher
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.common.time.ClockProvider
import de.priviza.app.satellite.core.database.application.ApplicationDatabase
import de.priviza.app.satellite.core.database.application.ApplicationDatabaseImpl
import de.priviza.app.satellite.core.database.application.transfer.TransferHistoryDao
import de.priviza.app.satellite.core.database.datasource.LocalIntegrationContactDataSourceImpl
import de.priviza.app.satellite.core.database.datasource.LocalIntegrationStateDataSourceImpl
import de.priviza.app.satellite.core.database.diagnostics.DiagnosticsDatabase
import de.priviza.app.satellite.core.database.diagnostics.DiagnosticsDatabaseImpl
import de.priviza.app.satellite.core.database.diagnostics.journal.JournalDao
import de.priviza.app.satellite.core.database.diagnostics.journal.JournalImpl
import de.priviza.app.satellite.core.database.diagnostics.logging.LogLineDao
import de.priviza.app.satellite.core.database.diagnostics.logging.LogStorageDataSourceImpl
import de.priviza.app.satellite.core.domain.diagnostic.journal.contract.Journal
import de.priviza.app.satellite.core.domain.diagnostic.log.contract.LogStorageDataSource
import de.priviza.app.satellite.core.domain.integrations.contract.LocalIntegrationContactDataSource
import de.priviza.app.satellite.core.domain.integrations.contract.LocalIntegrationStateDataSource

import kotlinx.coroutines.CoroutineDispatcher

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

import kotlin.random.Random

internal fun databaseCoreKoinModule(): Module = module {
    // ApplicationDatabaseImpl.initialize builds the database from the Android context, and
    // resolution fails if no Android context was given to Koin.
    single<ApplicationDatabase> { ApplicationDatabaseImpl.initialize(androidContext()) }
    // Takes the DAO from the shared ApplicationDatabase singleton, so every consumer of the DAO
    // uses one database instance.
    single<TransferHistoryDao> { get<ApplicationDatabase>().transferHistoryDao() }

    // The contacts synced from integrations and their sync state, in AppDatabase.
    single<AppDatabase> { initRoomDb(androidContext()) }
    // Both integration data sources draw their DAOs from the same AppDatabase instance, and only
    // the contact source also gets the DEFAULT dispatcher.
    single<LocalIntegrationStateDataSource> { LocalIntegrationStateDataSourceImpl(get<AppDatabase>().integrationDao()) }
    single<LocalIntegrationContactDataSource> {
        LocalIntegrationContactDataSourceImpl(
            integrationContactDao = get<AppDatabase>().integrationContactDao(),
            defaultDispatcher = get<CoroutineDispatcher>(named(Dispatcher.DEFAULT)),
        )
    }

    // The journal DAO and the log-line DAO both come from this one diagnostics database.
    single<DiagnosticsDatabase> { DiagnosticsDatabaseImpl.initialize(androidContext()) }
    single<JournalDao> { get<DiagnosticsDatabase>().journalDao() }

    single<LogLineDao> { get<DiagnosticsDatabase>().logLineDao() }

    // The cleanup lambda returns true on roughly one call in 99, because nextInt(99) yields 0
    // through 98 and only 42 matches.
    single<LogStorageDataSource> {
        @Suppress("MagicNumber") // Used for performance randomization, no need for a constant
        LogStorageDataSourceImpl(
            clock = get<ClockProvider>(),
            logLineDao = get<LogLineDao>(),
            ioDispatcher = get<CoroutineDispatcher>(named(Dispatcher.IO)),
            databaseCleanupIsDue = { Random.nextInt(99) == 42 },
        )
    }
    // A bare get() resolves by the parameter type JournalImpl declares and passes no qualifier,
    // unlike the dispatcher lookups.
    single<Journal> {
        JournalImpl(
            coroutineScope = get(),
            logger = get<Logger>(),
            clockProvider = get<ClockProvider>(),
            journalDao = get<JournalDao>(),
            ioDispatcher = get<CoroutineDispatcher>(named(Dispatcher.IO)),
        )
    }
}

/*
 * Derives one account-state value for the UI from the account tier and the current month's
 * contingent, and shares it as a StateFlow in the application scope. combine waits until both
 * sources have emitted once, so subscribers see Loading until then. After that, each emission from
 * either source recomputes the value, including today's date in the Berlin time zone.
 */
package de.priviza.app.satellite.core.domain.user.usecase

import de.priviza.app.satellite.core.common.coroutines.WhileSubscribedWithDefaultTimeout
import de.priviza.app.satellite.core.domain.user.contract.ContingentDataSource
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.model.AccountState
import de.priviza.app.satellite.core.domain.user.model.AccountStateWithContingent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.daysUntil
import kotlinx.datetime.plus
import kotlinx.datetime.todayIn

class GetAccountStateUseCase(
    userAccountInformationDataSource: UserAccountInformationDataSource,
    contingentDataSource: ContingentDataSource,
    applicationScope: CoroutineScope,
) {
    /**
     * remainingDays is computed only when a source emits, so it can go stale across midnight if
     * neither source changes.
     */
    val accountStateWithContingent: StateFlow<AccountStateWithContingent> =
        combine(
                userAccountInformationDataSource.accountState,
                contingentDataSource.contingentForCurrentMonth,
            ) { accountState, contingent ->
                val today =
                    Clock.System.todayIn(TimeZone.of("Europe/Berlin"))
                // This counts up to the first day of next month, so today is included: on day 30
                // of a 31-day month the result is 2, and on the last day it is 1, never 0.
                val daysUntilEndOfMonth = today.daysUntil(today.endOfMonth())

                when (accountState) {
                    AccountState.FREE -> {
                        AccountStateWithContingent.Free(
                            contingent = contingent,
                            remainingDays = daysUntilEndOfMonth,
                        )
                    }
                    AccountState.PLUS -> {
                        AccountStateWithContingent.Flatrate
                    }
                    else -> AccountStateWithContingent.AccountStateNotAvailable
                }
            }
            .stateIn(
                applicationScope,
                SharingStarted.WhileSubscribedWithDefaultTimeout(),
                AccountStateWithContingent.Loading,
            )
}

// First day of the following month.
fun LocalDate.endOfMonth(): LocalDate {
    // Resetting to day 1 before adding a month avoids clamping on short months, so every day of a
    // month maps to the same following first day.
    return LocalDate(this.year, this.monthNumber, 1).plus(1, DateTimeUnit.MONTH)
}

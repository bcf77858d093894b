/*
 * Builds a GetAccountStateUseCase for Koin from two user data sources and a CoroutineScope, all
 * resolved from the scope. The parameters argument is unused.
 */
package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.user.contract.ContingentDataSource
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.usecase.GetAccountStateUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlinx.coroutines.CoroutineScope

/**
 * Besides two data sources, the constructor's own scope parameter receives the CoroutineScope fetched here,
 * not this factory's scope argument.
 */
public class GetAccountStateUseCaseFactory : (Scope, ParametersHolder) -> GetAccountStateUseCase {
    /**
     * The Koin Scope argument serves only as the lookup container. Nothing from parameters is
     * forwarded to the resolved dependencies.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetAccountStateUseCase {
        // CoroutineScope is resolved by type with no qualifier, so only the unqualified
        // CoroutineScope definition is used, and get throws if none exists.
        return GetAccountStateUseCase(
            userAccountInformationDataSource = scope.get<UserAccountInformationDataSource>(UserAccountInformationDataSource::class, null, null),
            contingentDataSource = scope.get<ContingentDataSource>(ContingentDataSource::class, null, null),
            applicationScope = scope.get<CoroutineScope>(CoroutineScope::class, null, null),
        )
    }
}

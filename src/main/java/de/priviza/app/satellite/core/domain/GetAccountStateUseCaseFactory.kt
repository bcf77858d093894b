package de.priviza.app.satellite.core.domain

import de.priviza.app.satellite.core.domain.user.contract.ContingentDataSource
import de.priviza.app.satellite.core.domain.user.contract.UserAccountInformationDataSource
import de.priviza.app.satellite.core.domain.user.usecase.GetAccountStateUseCase
import dx.a_2
import ru.m0_2

/**
 * Besides two data sources, the constructor's own scope parameter receives the m0_2 fetched here,
 * not this factory's scope argument.
 */
public class GetAccountStateUseCaseFactory : (a_2, zw.a_2) -> GetAccountStateUseCase {
    override fun invoke(scope: a_2, parameters: zw.a_2): GetAccountStateUseCase {
        return GetAccountStateUseCase(
            userAccountInformationDataSource = scope.b(UserAccountInformationDataSource::class, null, null) as UserAccountInformationDataSource,
            contingentDataSource = scope.b(ContingentDataSource::class, null, null) as ContingentDataSource,
            scope = scope.b(m0_2::class, null, null) as m0_2,
        )
    }
}

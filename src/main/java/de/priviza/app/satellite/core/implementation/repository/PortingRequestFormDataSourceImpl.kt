/*
 * Keeps the in-progress state of a number porting request form in memory and publishes it as a
 * StateFlow. Each setter logs its input and replaces the whole PortingRequestData with a copy that
 * changes only its own fields. Personal and company data exclude each other: setting one switches
 * the porting type and clears the other.
 */
package de.priviza.app.satellite.core.implementation.repository

import de.priviza.app.satellite.core.common.flow.updateTo
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.config.contract.model.PortingProvider
import de.priviza.app.satellite.core.domain.porting.contract.PortingRequestFormDataSource
import de.priviza.app.satellite.core.domain.porting.model.PortingDate
import de.priviza.app.satellite.core.domain.porting.model.PortingRequestCompanyData
import de.priviza.app.satellite.core.domain.porting.model.PortingRequestData
import de.priviza.app.satellite.core.domain.porting.model.PortingRequestPersonalData
import de.priviza.app.satellite.core.domain.porting.model.PortingType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.datetime.LocalDate

class PortingRequestFormDataSourceImpl(
    private val logger: Logger
) : PortingRequestFormDataSource {
    /**
     * Starts from the PortingRequestData() defaults. Only this class writes it, and outside
     * callers get the read-only view below.
     */
    private val _portingData: MutableStateFlow<PortingRequestData> =
        MutableStateFlow(PortingRequestData())

    override val portingData: StateFlow<PortingRequestData> =
        _portingData.asStateFlow()

    override fun setProvider(provider: PortingProvider) {
        logger.i("PortingRequestFormDataSourceImpl: setProvider: $provider")

        // updateTo hands the current value in as receiver, and copy keeps every other field, so
        // the provider, number and date setters may be called in any order.
        _portingData.updateTo {
            copy(provider = provider)
        }
    }

    override fun setNumber(phoneNumber: CallerId.PhoneNumber) {
        logger.i("PortingRequestFormDataSourceImpl: setNumber: $phoneNumber")

        _portingData.updateTo {
            copy(phoneNumber = phoneNumber)
        }
    }

    override fun setPersonalData(firstname: String, lastname: String, dateOfBirth: LocalDate) {
        val personalData =
            PortingRequestPersonalData(
                firstname = firstname,
                lastname = lastname,
                dateOfBirth = dateOfBirth
            )

        logger.i("PortingRequestFormDataSourceImpl: setPersonalData: $personalData, updating portingType to Retail")

        // Choosing personal data marks the request Retail and drops any company data. For example,
        // calling setCompanyData and then setPersonalData leaves a Retail request with only
        // personalData set.
        _portingData.updateTo {
            copy(
                portingType = PortingType.Retail,
                personalData = personalData,
                companyData = null
            )
        }
    }

    override fun setPortingDate(date: PortingDate) {
        logger.i("PortingRequestFormDataSourceImpl: setPortingDate: $date")

        _portingData.updateTo {
            copy(portingDate = date)
        }
    }

    override fun setCompanyData(companyName: String, customerNumber: String) {
        val companyData =
            PortingRequestCompanyData(
                companyName = companyName,
                customerNumber = customerNumber
            )

        logger.i("PortingRequestFormDataSourceImpl: setCompanyData: $companyData, updating portingType to Business")

        // Mirror of setPersonalData: the request becomes Business and personalData is cleared, so
        // whichever of the two setters ran last decides the type.
        _portingData.updateTo {
            copy(
                portingType = PortingType.Business,
                personalData = null,
                companyData = companyData
            )
        }
    }
}

/*
 * Holds the porting summary screen's state and derives its display strings from the form fields.
 * Both derived strings switch on portingType: Retail reads personalData and Business reads
 * companyData. A null type or a missing data block yields an empty string.
 */
package de.priviza.app.satellite.app.settings.porting

import kotlinx.datetime.format

import de.priviza.app.satellite.core.domain.call.model.number.CallerId
import de.priviza.app.satellite.core.domain.config.contract.model.PortingProvider
import de.priviza.app.satellite.core.domain.porting.model.PortingDate
import de.priviza.app.satellite.core.domain.porting.model.PortingRequestCompanyData
import de.priviza.app.satellite.core.domain.porting.model.PortingRequestPersonalData
import de.priviza.app.satellite.core.domain.porting.model.PortingType
import de.priviza.app.satellite.util.localFormattedNumber

data class PortingSummaryUiState(
  val phoneNumber: CallerId.PhoneNumber? = null,
  val provider: PortingProvider? = null,
  val portingDate: PortingDate? = null,
  val portingType: PortingType? = null,
  val personalData: PortingRequestPersonalData? = null,
  val companyData: PortingRequestCompanyData? = null,
  val isPortingInProgress: Boolean = false,
) {
  /**
   * Example: Retail with firstname and lastname set gives the two joined by one space. It is
   * computed at construction, so every copy recomputes it.
   */
  val nameOrCompanyName =
      portingType?.let {
        when (portingType) {
          PortingType.Retail -> personalData?.let { data -> "${data.firstname} ${data.lastname}" }
          PortingType.Business -> companyData?.companyName
        }
      }
          .orEmpty()

  val dateOfBirthOrCustomerNumber =
      portingType?.let {
        when (portingType) {
          // Uses dateFormatter from the view model file, so a birth date of 2001-03-05 shows as
          // 05.03.2001.
          PortingType.Retail -> personalData?.dateOfBirth?.format(dateFormatter)
          PortingType.Business -> companyData?.customerNumber
        }
      }
          .orEmpty()

  /**
   * Stays null when no number is set, unlike the two strings above, which fall back to empty.
   */
  val formattedPhoneNumber = phoneNumber?.localFormattedNumber()
}

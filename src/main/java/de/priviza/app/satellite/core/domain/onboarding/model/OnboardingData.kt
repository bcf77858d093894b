/*
 * Holds onboarding fields gathered step by step, each optional so a partial record can still be
 * serialized; two checks tell when enough is present for phone number creation and for account
 * creation.
 */
package de.priviza.app.satellite.core.domain.onboarding.model

import de.priviza.app.satellite.core.domain.survey.model.AnsweredQuestion
import kotlinx.serialization.Serializable

@Serializable
data class OnboardingData(
    val phoneNumber: PhoneNumberAssignmentHandle? = null,
    val customerInfo: CustomerInfo? = null,
    val loginInformation: LoginInformation? = null,
    val address: Address? = null,
    val surveyAnswers: List<AnsweredQuestion> = emptyList(),
    val sentVerification: Boolean? = null,
)

fun OnboardingData?.isReadyForPhoneNumberCreation(): Boolean =
    this?.customerInfo != null && this.loginInformation != null && this.address != null

/**
 * Adds the phone number to the other check's requirements; a null record yields false.
 */
fun OnboardingData?.isValidForAccountCreation(): Boolean =
    this?.phoneNumber != null && this.customerInfo != null && this.loginInformation != null && this.address != null

/*
 * Names the onboarding screens and milestones as a closed set of cases, each exposing a fixed text
 * label through rawValue. Most cases are singleton objects. The three welcome pages are data
 * classes that also carry an EventSource through EventSourceAware. SurveyFree builds its label
 * from a survey id. Two instances of these class cases are equal only when their constructor
 * values match.
 */
package de.priviza.app.satellite.core.domain.tracking.model

/**
 * Because the interface is sealed, a when expression over it can be exhaustive, and adding a case
 * means every such expression must then handle it.
 */
sealed interface OnboardingStep {
    val rawValue: String

    /**
     * The three welcome pages each have one fixed label, so two instances of the same page differ
     * only by eventSource, which is part of equals because it is a constructor property.
     */
    data class Welcome1(override val eventSource: EventSource) : OnboardingStep, EventSourceAware {
        override val rawValue = "Welcome Screen P1"
    }

    data class Welcome2(override val eventSource: EventSource) : OnboardingStep, EventSourceAware {
        override val rawValue = "Welcome Screen P2"
    }

    data class Welcome3(override val eventSource: EventSource) : OnboardingStep, EventSourceAware {
        override val rawValue = "Welcome Screen P3"
    }

    data object CheckUserNameFree : OnboardingStep {
        override val rawValue = "Edit Name Screen Free"
    }

    data object EnterUserNameFree : OnboardingStep {
        override val rawValue = "Set Name Screen Free"
    }

    data object CheckAddressScreen : OnboardingStep {
        override val rawValue = "Edit Address Screen Free"
    }

    data object AddressVerificationCompleted : OnboardingStep {
        override val rawValue = "Address Verification Completed"
    }

    data object LetterSuccessScreenFree : OnboardingStep {
        override val rawValue = "Letter Success Screen Free"
    }

    data object DeferVerificationScreenFree : OnboardingStep {
        override val rawValue = "Defer Verification Screen Free"
    }

    /**
     * surveyId is private but still part of equals and hashCode. For example, SurveyFree("q2")
     * yields the label "Onboarding Question q2".
     */
    data class SurveyFree(private val surveyId: String) : OnboardingStep {
        override val rawValue = "Onboarding Question $surveyId"
    }

    data object NumberFree : OnboardingStep {
        override val rawValue = "Number Screen Free"
    }

    data object CheckEmailPasswordFree : OnboardingStep {
        override val rawValue = "Edit Credentials Screen Free"
    }

    data object SetupEmailPasswordFree : OnboardingStep {
        override val rawValue = "Set Credentials Screen Free"
    }

    data object EnterAddressScreen : OnboardingStep {
        override val rawValue = "Address Screen Free"
    }

    data object SendLetter : OnboardingStep {
        override val rawValue = "Send Letter Screen Screen"
    }

    data object Permission : OnboardingStep {
        override val rawValue = "Onboarding Permissions Screen"
    }

    data object ExploreAppSheet: OnboardingStep {
        override val rawValue = "Explore App Sheet"
    }

    data object UserSwitchScreen : OnboardingStep {
        override val rawValue = "Tier Selection Screen"
    }

    data object SignIn : OnboardingStep {
        override val rawValue = "Sign In Screen"
    }

    data object DataCheckScreen : OnboardingStep {
        override val rawValue = "Data Check Screen Free"
    }
}

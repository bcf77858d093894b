/*
 * Declares a suspending contract for posting customer feedback with sender, ticket, product, log
 * URL and NeoPbx details, returning a Boolean.
 */
package de.priviza.app.satellite.core.domain.feedback.contract

/**
 * Abstraction for posting a customer feedback.
 */
public interface FeedbackClient {
    public suspend fun postFeedback(
        name: String,
        email: String,
        subject: String,
        description: String,
        productType: String,
        plan: String,
        logfileUrl: String,
        isNeoPbx: Boolean,
    ): Boolean
}

/*
 * Maps a stored integration configuration value type to its localized field label, using the
 * string resources of the given context.
 */
package de.priviza.app.satellite.app.ui.helper

import android.content.Context
import de.priviza.app.satellite.R
import de.priviza.app.satellite.core.domain.integrations.model.IntegrationConfigurationValueType

internal fun String.toLanguageKey(context: Context): String {
    return when (this) {
        IntegrationConfigurationValueType.KEY.value -> {
            context.getString(R.string.integration_configuration_label_api_key)
        }
        IntegrationConfigurationValueType.USER_NAME.value -> {
            context.getString(R.string.integration_configuration_label_user_name)
        }
        IntegrationConfigurationValueType.URL.value -> {
            context.getString(R.string.integration_configuration_label_api_url)
        }
        IntegrationConfigurationValueType.SUB_DOMAIN.value -> {
            context.getString(R.string.integration_configuration_label_domain)
        }
        IntegrationConfigurationValueType.ACCOUNT_URL.value -> {
            context.getString(R.string.integration_configuration_label_account_url)
        }
        else -> {
            // Any string that matches none of the five known type values is returned unchanged, so
            // an unknown type is shown by its raw value.
            this
        }
    }
}

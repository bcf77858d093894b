/*
 * Enumerates kinds of configuration value; each constant carries its lowercase string key in
 * value.
 */
package de.priviza.app.satellite.core.domain.integrations.model

enum class IntegrationConfigurationValueType(val value: String) {
  URL(value = "url"),
  KEY(value = "key"),
  USER_NAME(value = "username"),
  SUB_DOMAIN(value = "subdomain"),
  ACCOUNT_URL(value = "account_url"),
}

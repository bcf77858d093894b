/*
 * Declares how an app summary is produced, both as plain text and as string key-value pairs.
 */
package de.priviza.app.satellite.core.domain.diagnostic.summary.contract

interface AppSummaryGenerator {
  fun generate(): String

  fun generateForCrashlytics(): Map<String, String>
}

/*
 * Names the sections of a porting request that can be edited.
 */
package de.priviza.app.satellite.app.settings.porting

enum class PortingEditType {
    PersonalData,
    CompanyData,
    NumberAndProvider,
    PortingDate,
}

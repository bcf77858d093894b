package de.priviza.app.satellite.injection

import de.priviza.app.satellite.repository.system.FirstAnniversaryNotificationRepositoryPrivizaImpl

/**
 * @suppress
 */
class FirstAnniversaryNotificationRepositoryPrivizaFactory :
    Function2<dx.a_2, zw.a_2, Any> {
    /**
     * Neither scope nor params is read.
     */
    override fun invoke(
        scope: dx.a_2,
        params: zw.a_2
    ): Any {
        // Each call creates a new instance.
        return FirstAnniversaryNotificationRepositoryPrivizaImpl()
    }
}

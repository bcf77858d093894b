package de.priviza.app.satellite.injection

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.telephony.sip.PrivizaSipHeaderManager

/**
 * @suppress
 */
class PrivizaSipHeaderManagerFactory :
    Function2<dx.a_2, zw.a_2, Any> {
    /**
     * params is ignored.
     */
    override fun invoke(
        scope: dx.a_2,
        params: zw.a_2
    ): Any {
        // The only dependency, the Logger, is passed by position.
        return PrivizaSipHeaderManager(
            scope.b(Logger::class, null, null),
        )
    }
}

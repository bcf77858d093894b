/*
 * Creates a PrivizaSharedSecretAuthenticationInterceptor with no constructor arguments. Neither
 * the scope nor the parameters holder is read.
 */
package de.priviza.app.satellite.core.network

import de.priviza.app.satellite.core.network.common.PrivizaSharedSecretAuthenticationInterceptor
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

private fun createSharedSecretInterceptor(factory: Scope, parametersHolder: ParametersHolder) =
        PrivizaSharedSecretAuthenticationInterceptor()

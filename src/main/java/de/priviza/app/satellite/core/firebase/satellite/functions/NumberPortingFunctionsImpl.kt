/*
 * Sends a number-porting request to the callable cloud function portingCallImportRequest and
 * reduces the outcome to a success or failure response. requestNumberPorting switches to the
 * injected IO dispatcher, builds a string-keyed payload from its arguments, then suspends until
 * the call completes. Network and function errors are logged through handleException and mapped to
 * Failure; the function's returned data is never read.
 */
package de.priviza.app.satellite.core.firebase.satellite.functions

import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.FirebaseFunctionsException
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.porting.contract.NumberPortingFunctions
import de.priviza.app.satellite.core.domain.porting.contract.NumberPortingResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import java.io.IOException

internal class NumberPortingFunctionsImpl(
    private val logger: Logger,
    private val functions: FirebaseFunctions,
    private val ioDispatcher: CoroutineDispatcher
) : NumberPortingFunctions {

    /**
     * Logs the exception with a fixed message and always yields Failure, so both catch branches
     * share one result path.
     */
    private fun handleException(exception: Exception): NumberPortingResponse {
        logger.e(
            exception,
            "NumberPortingFunctionsImpl: requestNumberPorting failed with exception."
        )
        return NumberPortingResponse.Failure
    }

    override suspend fun requestNumberPorting(
        firstName: String,
        lastName: String,
        dateOfBirth: String?,
        companyName: String,
        companyCustomerNumber: String,
        numberToPort: String,
        providerBrand: String,
        providerShortName: String,
        portAsSoonAsPossible: Boolean
    ): NumberPortingResponse = withContext(ioDispatcher) {
        logger.d("NumberPortingFunctionsImpl: requestNumberPorting called.")

        // Some payload keys differ from the parameter names: providerBrand is sent as daLong,
        // providerShortName as daShort and companyCustomerNumber as companyCustomerId.
        val payload = mutableMapOf<String, Any>(
            "firstName" to firstName,
            "lastName" to lastName,
            "numberToPort" to numberToPort,
            "daLong" to providerBrand,
            "portAsap" to portAsSoonAsPossible,
            "companyName" to companyName,
            "daShort" to providerShortName,
            "companyCustomerId" to companyCustomerNumber
        )

        // A null date of birth leaves the dateOfBirth key out entirely instead of sending a null
        // value.
        dateOfBirth?.let {
            payload["dateOfBirth"] = it
        }

        logger.d("NumberPortingFunctionsImpl: payload keys for function portingCallImportRequest: ${payload.keys}")

        // Only IOException and FirebaseFunctionsException become Failure; any other exception,
        // cancellation included, propagates to the caller.
        try {
            functions
                .getHttpsCallable("portingCallImportRequest")
                .call(payload)
                .await()
            logger.i("NumberPortingFunctionsImpl: requestNumberPorting succeeded.")
            NumberPortingResponse.Success
        } catch (e: IOException) {
            handleException(e)
        } catch (e: FirebaseFunctionsException) {
            handleException(e)
        }
    }
}

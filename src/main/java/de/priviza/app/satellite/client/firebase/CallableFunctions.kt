/*
 * Wraps named Firebase callable functions: each method builds a string-keyed payload map, invokes
 * the function through getHttpsCallable and turns the reply's data into a typed value inside
 * continueWith. All methods but storeCallRating return that Task, so callers await it or attach
 * listeners, and server or parsing errors reach them as a failed Task. storeCallRating instead
 * suspends until the call completes and only logs errors. logoutAll fulfils the LogoutAll
 * contract. Calls share nothing beyond the injected FirebaseFunctions and Logger.
 */
package de.priviza.app.satellite.client.firebase

import androidx.annotation.Keep
import com.google.android.gms.tasks.Task
import com.google.firebase.functions.FirebaseFunctions
import de.priviza.app.satellite.app.settings.account.AccountDeletionData
import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.login.contract.LogoutAll
import de.priviza.app.satellite.repository.telephony.LastCallId
import de.priviza.app.satellite.services.CallRatingReason
import de.priviza.app.satellite.services.Rating
import de.priviza.app.satellite.settings.submenus.smsfeedback.SmsFeedbackData
import kotlinx.coroutines.tasks.await

class CallableFunctions(
  private val firebaseFunctions: FirebaseFunctions,
  private val logger: Logger,
) : LogoutAll {
  /**
   * Payload keys must match the server function's parameter names; phoneNumber is sent as its raw
   * value, not as the wrapper object.
   */
  fun accountDeletionRequest(accountDeletionData: AccountDeletionData): Task<Boolean> {
    val data = mapOf(
      "firstName" to accountDeletionData.firstName,
      "lastName" to accountDeletionData.lastName,
      "phoneNumber" to accountDeletionData.phoneNumber.value,
      "email" to accountDeletionData.email,
    )
    // The cast throws if the reply data is null or not a Boolean, and it.result rethrows when the
    // call itself failed; continueWith turns either case into a failed Task rather than a false
    // result.
    return firebaseFunctions
      .getHttpsCallable("accountCallDeletionRequest")
      .call(data).continueWith { it.result.data as Boolean }
  }

  fun bookPlus(orderId: String, purchaseToken: String): Task<Boolean> {
    val data = mapOf("orderId" to orderId, "purchaseToken" to purchaseToken)
    return firebaseFunctions
      .getHttpsCallable("plusAppBookAndroid")
      .call(data)
      .continueWith { it.result.data == true }
  }

  fun bookLight(): Task<Boolean> {
    return firebaseFunctions
      .getHttpsCallable("callBookLight")
      .call()
      .continueWith { it.result.data == true }
  }

  fun cancelLight(): Task<Boolean> {
    return firebaseFunctions
      .getHttpsCallable("callCancelLight")
      .call()
      .continueWith { it.result.data == true }
  }

  fun dialogflowChat(
    text: String,
    sessionId: String?,
    logsUrl: String,
    version: String,
    os: String,
  ): Task<DialogflowAnswer> {
    val data = mapOf(
      "text" to text,
      "sessionId" to sessionId,
      "logs" to logsUrl,
      "version" to version,
      "os" to os,
    )

    return firebaseFunctions
      .getHttpsCallable("dialogflowChat")
      .call(data).continueWith {
        // toString on a missing key gives the text "null", so {answer: "Hi"} yields
        // DialogflowAnswer("Hi", "null"); any reply that is not a map yields two empty strings.
        when (val result = it.result.data) {
          is Map<*, *> -> DialogflowAnswer(result["answer"].toString(), result["sessionId"].toString())
          else -> DialogflowAnswer("", "")
        }
      }
  }

  fun getActiveProfile(): Task<ActiveProfileResult> {
    return firebaseFunctions
      .getHttpsCallable("callGetActiveProfile")
      .call().continueWith {
        when (val result = it.result.data) {
          is Map<*, *> -> ActiveProfileResult(result["id"].toString())
          else -> ActiveProfileResult()
        }
      }
  }

  override fun logoutAll(): Task<Boolean> {
    return firebaseFunctions
      .getHttpsCallable("callLogoutAll")
      .call().continueWith { it.result.data as Boolean }
  }

  fun resetFailedPortingState(): Task<Boolean> {
    val data = emptyMap<String, Any>()
    return firebaseFunctions
      .getHttpsCallable("portingCallResetFailedRequest")
      .call(data)
      .continueWith { it.result.data == true }
  }

  suspend fun storeCallRating(
    lastCallId: LastCallId,
    callRating: Rating,
    reason: CallRatingReason? = null,
  ) {
    // Any exception from building or sending the request is logged and swallowed, so callers
    // cannot tell whether the rating reached the server.
    try {
      val data =
        mapOf(
          "rating" to callRating.name,
          "callId" to lastCallId.callId,
          "reason" to reason?.name,
        )
      firebaseFunctions.getHttpsCallable("httpCallStatisticStoreCallRating")
        .call(data)
        .await()
      logger.i("sending feedback completed: the user feedback of the last call (callId: $lastCallId) with rating: $callRating was send successfully")
    } catch (e: Exception) {
      logger.e(e, "Could not store call rating.")
    }
  }

  fun uploadSmsFeedback(smsFeedbackData: SmsFeedbackData): Task<Boolean> {
    val data = mapOf(
      "provider" to smsFeedbackData.provider,
      "comment" to smsFeedbackData.comment,
      "successful" to smsFeedbackData.successful.name,
    )
    return firebaseFunctions
      .getHttpsCallable("callUploadSmsFeedback")
      .call(data)
      .continueWith { it.result.data == true }
  }

  fun transcribeTextToSpeech(text: String): Task<TranscribeTextToSpeechResponse> {
    val data = mapOf("text" to text)

    return firebaseFunctions
      .getHttpsCallable("callTransformToSpeech")
      .call(data).continueWith {
        when (val result = it.result.data) {
          is Map<*, *> -> {
            val audioContent = result["audioContent"].toString()
            // Float elements are kept and Double ones are narrowed to Float; any other element
            // type, such as an integer, is dropped, and a missing or non-list waveForm becomes an
            // empty list.
            val waveForm =
              (result["waveForm"] as? List<*>)
                ?.mapNotNull { item ->
                  when (item) {
                    is Float -> item
                    is Double -> item.toFloat()
                    else -> null
                  }
                }
                ?: emptyList()

            TranscribeTextToSpeechResponse(audioContent, waveForm)
          }

          else -> TranscribeTextToSpeechResponse("", emptyList())
        }
      }
  }

  data class DialogflowAnswer(val answer: String, val sessionId: String)

  @Keep
  data class TranscribeTextToSpeechResponse(val audioContent: String, val waveForm: List<Float>)
}

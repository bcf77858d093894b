/*
 * Downloads a voicemail's audio as a stream in two steps. First, a Retrofit call asks the service
 * for the voicemail's URL for a channel and event. Then a plain OkHttp GET fetches that URL and
 * returns the body stream. Both steps return Either, so a failed URL lookup stops before any
 * download starts. Coroutine cancellation is rethrown rather than turned into a Left.
 */
package de.priviza.app.satellite.core.network.satellite.voicemail

import de.priviza.app.satellite.core.common.logging.Logger
import de.priviza.app.satellite.core.domain.channel.model.ChannelId
import de.priviza.app.satellite.core.domain.event.model.property.InboxEventId
import de.priviza.app.satellite.core.domain.voicemail.contract.VoicemailDownloadClient

import java.io.InputStream
import kotlin.coroutines.cancellation.CancellationException

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

import functional.Either
import functional.flatMap

import okhttp3.OkHttpClient
import okhttp3.Request

internal class SatelliteVoicemailClient(
  private val client: VoicemailServiceApi,
  private val okHttpClient: OkHttpClient,
  private val ioDispatcher: CoroutineDispatcher,
  private val logger: Logger
) : VoicemailDownloadClient {
  /**
   * Yields Left for a non-success status, a missing body, or a null or blank url field, and Right
   * only for a non-blank URL.
   */
  private suspend fun getVoicemailPath(channelId: ChannelId, eventId: InboxEventId): Either<Exception, String> = try {
    logger.d("try to get voicemail path for event $eventId in channel $channelId")
    val response = client.getVoicemailUrl(eventId, channelId)

    if (!response.isSuccessful) {
      logger.w("Cannot get voicemail path for event $eventId in channel $channelId. ResponseCode was: ${response.code()}")
      Either.Left(Exception("Resolving voicemail URL failed"))
    } else {
      val url = response.body()?.let {
        if (it.url.isNullOrBlank()) {
          null
        } else {
          logger.v("Response of getVoicemailPath was ${it.url}")
          it.url
        }
      }
      if (url == null) {
        logger.w("Got empty voicemail path for event $eventId in channel $channelId. ")
        Either.Left(Exception("Empty voicemail URL"))
      }
      else Either.Right(url)
    }
  } catch (e: CancellationException) {
    // Rethrown first so cancellation keeps propagating instead of being caught by the general
    // Exception branch and returned as a Left.
    throw e
  } catch (e: java.lang.Exception) {
    logger.e(e, "getVoicemailPath request failed.")
    Either.Left(e)
  }

  private suspend fun requestVoicemailDatastream(voicemailPath: String): Either<Exception, InputStream> =
    try {
      val request = Request.Builder()
        .url(voicemailPath)
        .build()
      @Suppress("BlockingMethodInNonBlockingContext") // executed on the IO dispatcher
      val response = withContext(ioDispatcher) {
        // execute() blocks the thread, so it runs on the IO dispatcher.
        okHttpClient.newCall(request).execute()
      }
      // On success the response is left open and the caller reads and closes the returned stream.
      val inputStream = response.body?.byteStream()

      if (!response.isSuccessful) {
        response.close()
        logger.e("Downloading voicemail data failed. ResponseCode was: ${response.code}")
        Either.Left(java.lang.Exception("Downloading voicemail data failed"))
      } else if (inputStream == null) {
        logger.e("Empty VoicemailData body")
        Either.Left(java.lang.Exception("Empty VoicemailData body"))
      } else {
        Either.Right(inputStream)
      }
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      logger.e(e, "Downloading voicemail data failed")
      Either.Left(e)
    }

  /**
   * flatMap only starts the download when the URL lookup returned Right; a Left from the lookup is
   * passed through unchanged.
   */
  override suspend fun streamVoicemailData(channelId: ChannelId, eventId: InboxEventId): Either<Exception, InputStream> =
    getVoicemailPath(
      channelId = channelId,
      eventId = eventId
    ).flatMap { voicemailPath ->
      requestVoicemailDatastream(voicemailPath = voicemailPath)
    }
}

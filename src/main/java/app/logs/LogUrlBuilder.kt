package app.logs

import com.google.firebase.storage.StorageReference

import de.priviza.app.satellite.core.firebase.common.storage.LogStorageBackend

import urls.formatUrl

// The console expects the path separators of the storage path as "~2F".
fun buildLogUrl(backend: LogStorageBackend, userLogPath: StorageReference): String {
  val encodedRoot = backend.consoleBaseUrl.formatUrl()
  // Only slashes are replaced, so "logs/u1/a.txt" becomes "logs~2Fu1~2Fa.txt".
  val encodedPath = userLogPath.path.replace("/", "~2F")
  return "$encodedRoot$encodedPath"
}

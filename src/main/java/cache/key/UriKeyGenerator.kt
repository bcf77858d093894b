/*
 * Keys a Uri by its string form; android.resource Uris also get a suffix that j_2.k computes from
 * the context's resource configuration.
 */
package cache.key

import android.net.Uri
import coil.request.Options
import ra.j_2

class UriKeyGenerator : KeyGenerator<Uri> {
    override fun getKey(data: Uri, options: Options): String {
        return when (data.scheme) {
            "android.resource" -> "$data-${j_2.k(options.context.resources.configuration)}"
            else -> data.toString()
        }
    }
}

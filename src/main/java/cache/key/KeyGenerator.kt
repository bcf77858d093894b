/*
 * A functional interface that maps a value of type T and its request Options to a string key.
 */
package cache.key

import coil.request.Options

fun interface KeyGenerator<T : Any> {
    fun getKey(data: T, options: Options): String
}

package endpoint

/**
 * Ends the endpoint with exactly one "/", as Retrofit requires of a base URL, so relative paths
 * resolve below it: "https://host/v1" becomes "https://host/v1/".
 */
fun String.normalizeEndpoint(): String = trimEnd('/') + "/"

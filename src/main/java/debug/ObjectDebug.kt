package debug

/**
 * A short description of a value for log lines: its class name, without its content, which may be
 * large or personal.
 */
fun debugInformationOf(value: Any): String = value::class.simpleName ?: value::class.java.name

/**
 * Gives a value a short description for log lines.
 */
interface ObjectDebug {
    fun debugInformation(): String = debugInformationOf(this)
}

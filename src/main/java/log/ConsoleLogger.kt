/*
 * A Logger that prints to standard output. Each level method forwards to log, which prints a
 * message only when the fixed INFO threshold is at or below that message's level.
 */
package log

import logging.Logger

class ConsoleLogger : Logger {
    val level: Logger.LogLevel = Logger.LogLevel.INFO

    override fun logError(message: String) {
        log(Logger.LogLevel.ERROR, message)
    }

    override fun logInfo(message: String) {
        log(Logger.LogLevel.INFO, message)
    }

    override fun logWarning(message: String) {
        log(Logger.LogLevel.WARN, message)
    }

    override fun debug(message: String) {
        log(Logger.LogLevel.DEBUG, message)
    }

    private fun log(level: Logger.LogLevel, message: String) {
        // The comparison uses LogLevel's own ordering against the INFO threshold held in level.
        if (this.level <= level) {
            println(message)
        }
    }

    companion object {
        /**
         * Created once with the companion and always returned by instance, though the public
         * constructor still allows other instances.
         */
        private val shared: ConsoleLogger = ConsoleLogger()

        val instance: ConsoleLogger
            get() = shared
    }
}

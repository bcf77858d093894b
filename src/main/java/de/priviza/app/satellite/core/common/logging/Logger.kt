/*
 * Declares the app's logging calls by level, each taking a message with format arguments; the d,
 * e, i and w levels also have a form that takes a throwable.
 */
package de.priviza.app.satellite.core.common.logging

/**
 * Logging facade of the app. Messages may hold format arguments, which the implementation fills in.
 */
public interface Logger {
    public fun d(message: String, vararg args: Any?)

    public fun e(message: String, vararg args: Any?)

    public fun i(message: String, vararg args: Any?)

    public fun v(message: String, vararg args: Any?)

    public fun w(message: String, vararg args: Any?)

    public fun wtf(message: String, vararg args: Any?)

    public fun d(throwable: Throwable?, message: String, vararg args: Any?)

    public fun e(throwable: Throwable?, message: String, vararg args: Any?)

    public fun i(throwable: Throwable?, message: String, vararg args: Any?)

    public fun w(throwable: Throwable?, message: String, vararg args: Any?)

    /**
     * Logs only the throwable at error level, with no message.
     */
    public fun e(throwable: Throwable?)
}

// Stand-in for PJSIP's pjsua2 LogWriter (native library, not served): receives the stand-in's log
// lines ("HH:mm:ss.SSS text", on the pjsua2 worker thread) when set in LogConfig.
package org.pjsip.pjsua2

open class LogWriter {
    open fun write(entry: LogEntry) {
    }
}

// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): log settings; the writer gets the stand-in's log lines.
package org.pjsip.pjsua2;

public class LogConfig {
  private long consoleLevel = 4;
  private long level = 5;
  private LogWriter writer = null;

  public long getConsoleLevel() {
    return consoleLevel;
  }

  public void setConsoleLevel(long value) {
    consoleLevel = value;
  }

  public long getLevel() {
    return level;
  }

  public void setLevel(long value) {
    level = value;
  }

  public LogWriter getWriter() {
    return writer;
  }

  public void setWriter(LogWriter value) {
    writer = value;
  }
}

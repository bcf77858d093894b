// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): one log line handed to the LogWriter.
package org.pjsip.pjsua2;

public class LogEntry {
  private int level = 0;
  private String msg = "";

  public int getLevel() {
    return level;
  }

  public void setLevel(int value) {
    level = value;
  }

  public String getMsg() {
    return msg;
  }

  public void setMsg(String value) {
    msg = value;
  }
}

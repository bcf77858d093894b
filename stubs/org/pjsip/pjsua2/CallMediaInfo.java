// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): one media stream of a call.
package org.pjsip.pjsua2;

public class CallMediaInfo {
  private int type = 0;
  private int status = 0;

  public int getType() {
    return type;
  }

  public void setType(int value) {
    type = value;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int value) {
    status = value;
  }
}

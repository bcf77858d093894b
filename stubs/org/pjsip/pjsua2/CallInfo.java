// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): a call's state as last reported.
package org.pjsip.pjsua2;

public class CallInfo {
  private int state = 0;
  private int lastStatusCode = 0;
  private CallMediaInfoVector media = new CallMediaInfoVector();

  public int getState() {
    return state;
  }

  public void setState(int value) {
    state = value;
  }

  public int getLastStatusCode() {
    return lastStatusCode;
  }

  public void setLastStatusCode(int value) {
    lastStatusCode = value;
  }

  public CallMediaInfoVector getMedia() {
    return media;
  }

  public void setMedia(CallMediaInfoVector value) {
    media = value;
  }
}

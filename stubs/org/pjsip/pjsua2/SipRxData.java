// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): a received SIP message.
package org.pjsip.pjsua2;

public class SipRxData {
  private String info = "";
  private String wholeMsg = "";

  public String getInfo() {
    return info;
  }

  public void setInfo(String value) {
    info = value;
  }

  public String getWholeMsg() {
    return wholeMsg;
  }

  public void setWholeMsg(String value) {
    wholeMsg = value;
  }

  @Override
  public String toString() {
    return info;
  }
}

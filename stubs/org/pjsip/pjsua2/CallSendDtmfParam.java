// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): DTMF digits to send.
package org.pjsip.pjsua2;

public class CallSendDtmfParam {
  private String digits = "";

  public String getDigits() {
    return digits;
  }

  public void setDigits(String value) {
    digits = value;
  }
}

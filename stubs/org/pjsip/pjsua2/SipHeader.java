// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): a SIP header of an outgoing request.
package org.pjsip.pjsua2;

public class SipHeader {
  private String hName = "";
  private String hValue = "";

  public String getHName() {
    return hName;
  }

  public void setHName(String value) {
    hName = value;
  }

  public String getHValue() {
    return hValue;
  }

  public void setHValue(String value) {
    hValue = value;
  }
}

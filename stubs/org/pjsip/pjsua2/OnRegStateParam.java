// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): parameters of Account.onRegState.
package org.pjsip.pjsua2;

public class OnRegStateParam {
  private int code = 0;
  private String reason = "";
  private long expiration = 0;

  public int getCode() {
    return code;
  }

  public void setCode(int value) {
    code = value;
  }

  public String getReason() {
    return reason;
  }

  public void setReason(String value) {
    reason = value;
  }

  public long getExpiration() {
    return expiration;
  }

  public void setExpiration(long value) {
    expiration = value;
  }
}

// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): an account's registration state.
package org.pjsip.pjsua2;

public class AccountInfo {
  private int regStatus = 0;

  public int getRegStatus() {
    return regStatus;
  }

  public void setRegStatus(int value) {
    regStatus = value;
  }
}

// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): account NAT settings, kept as given.
package org.pjsip.pjsua2;

public class AccountNatConfig {
  private boolean iceEnabled = false;

  public boolean getIceEnabled() {
    return iceEnabled;
  }

  public void setIceEnabled(boolean value) {
    iceEnabled = value;
  }
}

// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): account IP change settings, kept as given.
package org.pjsip.pjsua2;

public class AccountIpChangeConfig {
  private boolean shutdownTp = true;
  private boolean hangupCalls = false;
  private long reinviteFlags = 0;

  public boolean getShutdownTp() {
    return shutdownTp;
  }

  public void setShutdownTp(boolean value) {
    shutdownTp = value;
  }

  public boolean getHangupCalls() {
    return hangupCalls;
  }

  public void setHangupCalls(boolean value) {
    hangupCalls = value;
  }

  public long getReinviteFlags() {
    return reinviteFlags;
  }

  public void setReinviteFlags(long value) {
    reinviteFlags = value;
  }
}

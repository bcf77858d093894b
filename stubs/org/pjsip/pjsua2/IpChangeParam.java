// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): parameters of an IP change.
package org.pjsip.pjsua2;

public class IpChangeParam {
  private boolean restartListener = true;
  private long restartLisDelay = 0;

  public boolean getRestartListener() {
    return restartListener;
  }

  public void setRestartListener(boolean value) {
    restartListener = value;
  }

  public long getRestartLisDelay() {
    return restartLisDelay;
  }

  public void setRestartLisDelay(long value) {
    restartLisDelay = value;
  }
}

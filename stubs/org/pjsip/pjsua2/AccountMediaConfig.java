// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): account media settings, kept as given.
package org.pjsip.pjsua2;

/**
 * Keeps account media settings in plain Java fields; getters give back the stored values and
 * setters replace them as given.
 */
public class AccountMediaConfig {
  private TransportConfig transportConfig = new TransportConfig();
  private boolean lockCodecEnabled = true;
  private int ipv6Use = 0;
  private int srtpUse = 0;
  private int srtpSecureSignaling = 1;

  public TransportConfig getTransportConfig() {
    return transportConfig;
  }

  public void setTransportConfig(TransportConfig value) {
    transportConfig = value;
  }

  public boolean getLockCodecEnabled() {
    return lockCodecEnabled;
  }

  public void setLockCodecEnabled(boolean value) {
    lockCodecEnabled = value;
  }

  public int getIpv6Use() {
    return ipv6Use;
  }

  public void setIpv6Use(int value) {
    ipv6Use = value;
  }

  public int getSrtpUse() {
    return srtpUse;
  }

  public void setSrtpUse(int value) {
    srtpUse = value;
  }

  public int getSrtpSecureSignaling() {
    return srtpSecureSignaling;
  }

  public void setSrtpSecureSignaling(int value) {
    srtpSecureSignaling = value;
  }
}

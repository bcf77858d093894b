// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): user agent settings, kept as given.
package org.pjsip.pjsua2;

public class UaConfig {
  private String userAgent = "";
  private long maxCalls = 4;

  public String getUserAgent() {
    return userAgent;
  }

  public void setUserAgent(String value) {
    userAgent = value;
  }

  public long getMaxCalls() {
    return maxCalls;
  }

  public void setMaxCalls(long value) {
    maxCalls = value;
  }
}

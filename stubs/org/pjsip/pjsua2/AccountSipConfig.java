// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): account SIP settings: proxies, credentials, transport.
package org.pjsip.pjsua2;

public class AccountSipConfig {
  private StringVector proxies = new StringVector();
  private AuthCredInfoVector authCreds = new AuthCredInfoVector();
  private int transportId = -1;

  public StringVector getProxies() {
    return proxies;
  }

  public void setProxies(StringVector value) {
    proxies = value;
  }

  public AuthCredInfoVector getAuthCreds() {
    return authCreds;
  }

  public void setAuthCreds(AuthCredInfoVector value) {
    authCreds = value;
  }

  public int getTransportId() {
    return transportId;
  }

  public void setTransportId(int value) {
    transportId = value;
  }
}

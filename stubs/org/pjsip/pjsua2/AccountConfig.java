// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): account settings.
package org.pjsip.pjsua2;

/**
 * Keeps account settings in plain Java fields: each getter gives back the stored object, and each
 * setter replaces it.
 */
public class AccountConfig {
  private String idUri = "";
  private AccountRegConfig regConfig = new AccountRegConfig();
  private AccountSipConfig sipConfig = new AccountSipConfig();
  private AccountMediaConfig mediaConfig = new AccountMediaConfig();
  private AccountNatConfig natConfig = new AccountNatConfig();
  private AccountIpChangeConfig ipChangeConfig = new AccountIpChangeConfig();

  public String getIdUri() {
    return idUri;
  }

  public void setIdUri(String value) {
    idUri = value;
  }

  public AccountRegConfig getRegConfig() {
    return regConfig;
  }

  public void setRegConfig(AccountRegConfig value) {
    regConfig = value;
  }

  public AccountSipConfig getSipConfig() {
    return sipConfig;
  }

  public void setSipConfig(AccountSipConfig value) {
    sipConfig = value;
  }

  public AccountMediaConfig getMediaConfig() {
    return mediaConfig;
  }

  public void setMediaConfig(AccountMediaConfig value) {
    mediaConfig = value;
  }

  public AccountNatConfig getNatConfig() {
    return natConfig;
  }

  public void setNatConfig(AccountNatConfig value) {
    natConfig = value;
  }

  public AccountIpChangeConfig getIpChangeConfig() {
    return ipChangeConfig;
  }

  public void setIpChangeConfig(AccountIpChangeConfig value) {
    ipChangeConfig = value;
  }
}

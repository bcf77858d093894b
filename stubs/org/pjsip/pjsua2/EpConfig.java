// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): endpoint settings.
package org.pjsip.pjsua2;

public class EpConfig {
  private UaConfig uaConfig = new UaConfig();
  private MediaConfig medConfig = new MediaConfig();
  private LogConfig logConfig = new LogConfig();

  public UaConfig getUaConfig() {
    return uaConfig;
  }

  public void setUaConfig(UaConfig value) {
    uaConfig = value;
  }

  public MediaConfig getMedConfig() {
    return medConfig;
  }

  public void setMedConfig(MediaConfig value) {
    medConfig = value;
  }

  public LogConfig getLogConfig() {
    return logConfig;
  }

  public void setLogConfig(LogConfig value) {
    logConfig = value;
  }
}

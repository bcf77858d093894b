// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): transport settings, kept as given.
package org.pjsip.pjsua2;

public class TransportConfig {
  private long port = 0;
  private long portRange = 0;
  private int qosType = 0;

  public long getPort() {
    return port;
  }

  public void setPort(long value) {
    port = value;
  }

  public long getPortRange() {
    return portRange;
  }

  public void setPortRange(long value) {
    portRange = value;
  }

  public int getQosType() {
    return qosType;
  }

  public void setQosType(int value) {
    qosType = value;
  }
}

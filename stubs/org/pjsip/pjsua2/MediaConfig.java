// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): media settings, kept as given.
package org.pjsip.pjsua2;

/**
 * Values here are only stored and nothing reads them, unlike pjsua2, where Endpoint.libInit
 * applies them to its media layer.
 */
public class MediaConfig {
  private boolean hasIoqueue = true;
  private long quality = 8;
  private long ecOptions = 0;
  private long ecTailLen = 200;
  private int jbMax = -1;
  private long threadCnt = 1;
  private boolean noVad = false;

  public boolean getHasIoqueue() {
    return hasIoqueue;
  }

  public void setHasIoqueue(boolean value) {
    hasIoqueue = value;
  }

  public long getQuality() {
    return quality;
  }

  public void setQuality(long value) {
    quality = value;
  }

  public long getEcOptions() {
    return ecOptions;
  }

  public void setEcOptions(long value) {
    ecOptions = value;
  }

  public long getEcTailLen() {
    return ecTailLen;
  }

  public void setEcTailLen(long value) {
    ecTailLen = value;
  }

  public int getJbMax() {
    return jbMax;
  }

  public void setJbMax(int value) {
    jbMax = value;
  }

  public long getThreadCnt() {
    return threadCnt;
  }

  public void setThreadCnt(long value) {
    threadCnt = value;
  }

  public boolean getNoVad() {
    return noVad;
  }

  public void setNoVad(boolean value) {
    noVad = value;
  }
}

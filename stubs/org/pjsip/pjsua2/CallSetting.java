// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): call settings (flags of pjsua_call_flag).
package org.pjsip.pjsua2;

public class CallSetting {
  private long flag = 0;

  public long getFlag() {
    return flag;
  }

  public void setFlag(long value) {
    flag = value;
  }
}

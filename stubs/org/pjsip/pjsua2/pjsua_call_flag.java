// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): call flags.
package org.pjsip.pjsua2;

public final class pjsua_call_flag {
  public final static int PJSUA_CALL_UNHOLD = 1;
}

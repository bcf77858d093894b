// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): QoS types.
package org.pjsip.pjsua2;

public final class pj_qos_type {
  public final static int PJ_QOS_TYPE_VOICE = 3;
}

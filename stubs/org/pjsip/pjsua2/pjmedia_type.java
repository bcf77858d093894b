// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): media types.
package org.pjsip.pjsua2;

public final class pjmedia_type {
  public final static int PJMEDIA_TYPE_AUDIO = 1;
}

// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): call media states.
package org.pjsip.pjsua2;

public final class pjsua_call_media_status {
  public final static int PJSUA_CALL_MEDIA_NONE = 0;
  public final static int PJSUA_CALL_MEDIA_ACTIVE = 1;
}

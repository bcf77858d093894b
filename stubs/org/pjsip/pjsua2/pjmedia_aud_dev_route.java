// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): audio routes.
package org.pjsip.pjsua2;

public final class pjmedia_aud_dev_route {
  public final static int PJMEDIA_AUD_DEV_ROUTE_EARPIECE = 2;
}

// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): SIP status codes.
package org.pjsip.pjsua2;

public final class pjsip_status_code {
  public final static int PJSIP_SC_RINGING = 180;
  public final static int PJSIP_SC_PROGRESS = 183;
  public final static int PJSIP_SC_OK = 200;
  public final static int PJSIP_SC_UNAUTHORIZED = 401;
  public final static int PJSIP_SC_GONE = 410;
  public final static int PJSIP_SC_BUSY_HERE = 486;
  public final static int PJSIP_SC_REQUEST_TERMINATED = 487;
  public final static int PJSIP_SC_DECLINE = 603;
}

// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): transport types.
package org.pjsip.pjsua2;

public final class pjsip_transport_type_e {
  public final static int PJSIP_TRANSPORT_TLS = 3;
  public final static int PJSIP_TRANSPORT_IPV6 = 128;
  public final static int PJSIP_TRANSPORT_TLS6 = 131;
}

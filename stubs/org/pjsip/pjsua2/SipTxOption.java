// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): extra headers of an outgoing request.
package org.pjsip.pjsua2;

public class SipTxOption {
  private SipHeaderVector headers = new SipHeaderVector();

  public SipHeaderVector getHeaders() {
    return headers;
  }

  public void setHeaders(SipHeaderVector value) {
    headers = value;
  }
}

// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): a list of SipHeader.
package org.pjsip.pjsua2;

import java.util.ArrayList;

public class SipHeaderVector {
  private final ArrayList<SipHeader> items = new ArrayList<>();

  public void add(SipHeader item) {
    items.add(item);
  }

  public SipHeader get(int i) {
    return items.get(i);
  }

  public int size() {
    return items.size();
  }
}

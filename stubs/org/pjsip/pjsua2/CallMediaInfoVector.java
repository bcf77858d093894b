// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): a list of CallMediaInfo.
package org.pjsip.pjsua2;

import java.util.ArrayList;

public class CallMediaInfoVector {
  private final ArrayList<CallMediaInfo> items = new ArrayList<>();

  public void add(CallMediaInfo item) {
    items.add(item);
  }

  public CallMediaInfo get(int i) {
    return items.get(i);
  }

  public int size() {
    return items.size();
  }
}

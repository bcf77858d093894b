// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): a list of AuthCredInfo.
package org.pjsip.pjsua2;

import java.util.ArrayList;

public class AuthCredInfoVector {
  private final ArrayList<AuthCredInfo> items = new ArrayList<>();

  public void add(AuthCredInfo item) {
    items.add(item);
  }

  public AuthCredInfo get(int i) {
    return items.get(i);
  }

  public int size() {
    return items.size();
  }
}

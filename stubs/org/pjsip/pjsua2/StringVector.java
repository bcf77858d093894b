// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): a list of String.
package org.pjsip.pjsua2;

import java.util.ArrayList;

public class StringVector {
  private final ArrayList<String> items = new ArrayList<>();

  public void add(String item) {
    items.add(item);
  }

  public String get(int i) {
    return items.get(i);
  }

  public int size() {
    return items.size();
  }
}

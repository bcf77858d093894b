// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): a media port.
package org.pjsip.pjsua2;

public class Media {
}

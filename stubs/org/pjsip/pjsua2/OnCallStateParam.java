// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): parameters of Call.onCallState.
package org.pjsip.pjsua2;

public class OnCallStateParam {
}

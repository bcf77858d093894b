// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): parameters of a call operation (status code 0: the default for the operation).
package org.pjsip.pjsua2;

public class CallOpParam {
  private int statusCode = 0;
  private SipTxOption txOption = new SipTxOption();
  private CallSetting opt = new CallSetting();

  public int getStatusCode() {
    return statusCode;
  }

  public void setStatusCode(int value) {
    statusCode = value;
  }

  public SipTxOption getTxOption() {
    return txOption;
  }

  public void setTxOption(SipTxOption value) {
    txOption = value;
  }

  public CallSetting getOpt() {
    return opt;
  }

  public void setOpt(CallSetting value) {
    opt = value;
  }
}

// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): the sound
// device, as a capture port (microphone) and a playback port (speaker); the route is kept as set.
package org.pjsip.pjsua2;

public class AudDevManager {
  private final AudioMedia captureDevMedia = new AudioMedia();
  private final AudioMedia playbackDevMedia = new AudioMedia();
  private int outputRoute = 0;

  public AudioMedia getCaptureDevMedia() {
    return captureDevMedia;
  }

  public AudioMedia getPlaybackDevMedia() {
    return playbackDevMedia;
  }

  public int getOutputRoute() {
    return outputRoute;
  }

  public void setOutputRoute(int route) {
    outputRoute = route;
  }
}

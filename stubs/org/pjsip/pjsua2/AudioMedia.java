// Stand-in for PJSIP's pjsua2 Java API (org.pjsip.pjsua2; native library, not served): an audio port;
// no audio flows, only which port transmits to which is kept (FarEnd reads it for mute state).
package org.pjsip.pjsua2;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class AudioMedia extends Media {
  private final Set<AudioMedia> sinks = Collections.synchronizedSet(new LinkedHashSet<AudioMedia>());

  public static AudioMedia typecastFromMedia(Media media) {
    return (AudioMedia) media;
  }

  public void startTransmit(AudioMedia sink) {
    sinks.add(sink);
  }

  public void stopTransmit(AudioMedia sink) {
    sinks.remove(sink);
  }

  boolean transmitsTo(AudioMedia sink) {
    return sinks.contains(sink);
  }
}

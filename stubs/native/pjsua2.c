/* Stand-in for PJSIP's native libpjsua2.so (not served): an empty library, so that
   System.loadLibrary("pjsua2") succeeds; the Java API is stood in by stubs/org/pjsip/pjsua2. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
  return JNI_VERSION_1_6;
}

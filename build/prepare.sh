#!/usr/bin/env bash
# Run by Maven before the compile (pom.xml, exec "prepare-android"). Does what the Android
# Gradle plugin would: takes the sources that are in, unpacks the AARs, runs aapt over the
# app's and the libraries' resources (R classes, the resource package Robolectric loads),
# writes BuildConfig, and builds the native PJSIP stand-in.
# Arguments: version name, version code.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
GEN=$T/generated/android
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
VERSION_NAME=$1
VERSION_CODE=$2
ANDROID_JAR=$3
APP_PACKAGE=de.priviza.app.satellite

# 1. Sources: src/main/java less the paths in build/not-yet-in.txt (the list only shrinks).
rm -rf "$T/src-in"
mkdir -p "$T/src-in"
cp -r src/main/java/. "$T/src-in/"
{ grep -v '^[[:space:]]*\(#\|$\)' build/not-yet-in.txt || true; } | sed 's/[[:space:]]*#.*$//' | while IFS= read -r p; do
  rm -rf "$T/src-in/$p"
done

# 2. AARs: classes.jar (and libs/*.jar) of main AARs into target/android-classes (copied to
# target/classes below), of test-only AARs into target/test-classes; res/ and manifests kept
# for aapt.
mkdir -p "$T/android-classes" "$T/test-classes" "$T/aars/x"
ls "$T/aars/all" > "$T/aars/list.new"
if ! cmp -s "$T/aars/list.new" "$T/aars/list"; then
  # the set of AARs changed: unpack all anew
  rm -rf "$T/android-classes" "$T/aars/x" "$T/aars/res"
  find "$T/test-classes" -maxdepth 1 -name '.aar-*' -delete
  mkdir -p "$T/android-classes" "$T/aars/x"
  mv "$T/aars/list.new" "$T/aars/list"
fi
for aar in "$T"/aars/all/*.aar; do
  n=$(basename "$aar" .aar)
  d="$T/aars/x/$n"
  if [ -f "$T/aars/main/$n.aar" ]; then out="$T/android-classes"; else out="$T/test-classes"; fi
  [ -f "$d/.done" ] && [ -f "$out/.aar-$n" ] && continue
  rm -rf "$d"
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # exit code 11: nothing to leave out
    unzip -q -o "$jar" -d "$out" -x 'module-info.class' 2>/dev/null || [ $? -eq 11 ]
  done
  touch "$d/.done" "$out/.aar-$n"
done

# 3. Resources: the app's res/ first (it wins), then each main AAR's, rewritten by
# build/ResPrep.java into what aapt reads; one R per library package.
mkdir -p "$GEN/test-config"
lib_res=()
packages=()
for aar in "$T"/aars/main/*.aar; do
  d="$T/aars/x/$(basename "$aar" .aar)"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && lib_res+=("$d/res")
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/package="\(.*\)"/\1/')
  [ -n "$p" ] && [ -s "$d/R.txt" ] && packages+=("$p=$d/R.txt")
done
[ -s "$T/aars/framework-attrs.txt" ] || aapt dump resources "$FRAMEWORK" \
  | grep -E '^ +spec resource 0x0101[0-9a-f]+ android:attr/.*flags=0x40000000' \
  | sed 's/.*android:attr\/\([^:]*\).*/\1/' > "$T/aars/framework-attrs.txt"
if [ ! -f "$T/aars/res/.done" ]; then
  rm -rf "$T/aars/res"
  java build/ResPrep.java "$T/aars/res" "$T/aars/framework-attrs.txt" "${lib_res[@]}"
  touch "$T/aars/res/.done"
fi
# the libraries' manifests merged into the app's (build/ManifestMerge.java)
lib_manifests=()
for aar in "$T"/aars/main/*.aar; do lib_manifests+=("$T/aars/x/$(basename "$aar" .aar)/AndroidManifest.xml"); done
mkdir -p "$GEN/aapt"
java build/ManifestMerge.java src/main/AndroidManifest.xml "$GEN/AndroidManifest.xml" \
  "$GEN/aapt/AndroidManifest.xml" "$T/aars/framework-attrs.txt" "${lib_manifests[@]}"
# aapt knows no res/navigation: the graphs go in as xml resources, R.navigation is added below
rm -rf "$GEN/res-app"
cp -al src/main/res "$GEN/res-app"
nav_graphs=()
if [ -d "$GEN/res-app/navigation" ]; then
  mkdir -p "$GEN/res-app/xml"
  for f in "$GEN"/res-app/navigation/*.xml; do nav_graphs+=("$(basename "$f" .xml)"); mv "$f" "$GEN/res-app/xml/"; done
  rmdir "$GEN/res-app/navigation"
fi
res_args=(-S "$GEN/res-app")
for i in "${!lib_res[@]}"; do res_args+=(-S "$T/aars/res/$i"); done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$GEN/r"
mkdir -p "$GEN/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$GEN/aapt/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$GEN/r" -F "$GEN/resources.ap_" --output-text-symbols "$GEN"
APP_R="$GEN/r/${APP_PACKAGE//.//}/R.java"
if [ ${#nav_graphs[@]} -gt 0 ]; then
  nav=$(for n in "${nav_graphs[@]}"; do
    echo "        public static final int $n = $(grep "^int xml $n " "$GEN/R.txt" | cut -d' ' -f4);"
  done)
  # before the last closing brace of R
  head -n -1 "$APP_R" > "$APP_R.tmp"
  printf '    public static final class navigation {\n%s\n    }\n}\n' "$nav" >> "$APP_R.tmp"
  mv "$APP_R.tmp" "$APP_R"
fi
java build/LibR.java "$GEN/R.txt" "$ANDROID_JAR" "$GEN/r" "${packages[@]}"

# 4. BuildConfig
mkdir -p "$GEN/r/${APP_PACKAGE//.//}"
cat > "$GEN/r/${APP_PACKAGE//.//}/BuildConfig.java" <<JAVA
package $APP_PACKAGE;

public final class BuildConfig {
    public static final String APPLICATION_ID = "$APP_PACKAGE";
    public static final String VERSION_NAME = "$VERSION_NAME";
    public static final int VERSION_CODE = $VERSION_CODE;
}
JAVA
find "$GEN/r" -name '*.java' > "$GEN/r-sources.txt"
javac -nowarn -d "$T/android-classes" @"$GEN/r-sources.txt"
mkdir -p "$T/classes"
cp -al --remove-destination "$T/android-classes/." "$T/classes/"

# 5. Robolectric's test configuration: the resource package, assets, and the manifest with the
# activity the Compose test library declares.
mkdir -p "$GEN/test-config/com/android/tools"
sed 's#</application>#    <activity android:name="androidx.activity.ComponentActivity" android:exported="true" />\n    </application>#' \
  "$GEN/AndroidManifest.xml" > "$GEN/AndroidManifest-test.xml"
cat > "$GEN/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$GEN/resources.ap_
android_merged_manifest=$PWD/$GEN/AndroidManifest-test.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP_PACKAGE
PROPS

# 6. Native PJSIP stand-in: an empty libpjsua2.so (stubs/native/pjsua2.c) for System.loadLibrary.
JDK_HOME=${JAVA_HOME:-}
[ -f "$JDK_HOME/include/jni.h" ] || JDK_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p "$T/native"
gcc -shared -fPIC -I"$JDK_HOME/include" -I"$JDK_HOME/include/linux" \
  -o "$T/native/libpjsua2.so" stubs/native/pjsua2.c

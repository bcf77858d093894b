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
{ grep -v '^[[:space:]]*\(#\|$\)' build/not-yet-in.txt || true; } | while IFS= read -r p; do
  rm -rf "$T/src-in/$p"
done

# 2. AARs: classes.jar (and libs/*.jar) of main AARs into target/android-classes (copied to
# target/classes below), of test-only AARs into target/test-classes; res/ and manifests kept
# for aapt.
mkdir -p "$T/android-classes" "$T/test-classes" "$T/aars/x"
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
if [ ! -f "$T/aars/res/.done" ]; then
  rm -rf "$T/aars/res"
  aapt dump resources "$FRAMEWORK" | grep -E '^ +spec resource 0x0101[0-9a-f]+ android:attr/.*flags=0x40000000' \
    | sed 's/.*android:attr\/\([^:]*\).*/\1/' > "$T/aars/framework-attrs.txt"
  java build/ResPrep.java "$T/aars/res" "$T/aars/framework-attrs.txt" "${lib_res[@]}"
  touch "$T/aars/res/.done"
fi
res_args=(-S src/main/res)
for i in "${!lib_res[@]}"; do res_args+=(-S "$T/aars/res/$i"); done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$GEN/r"
mkdir -p "$GEN/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" -J "$GEN/r" -F "$GEN/resources.ap_" --output-text-symbols "$GEN"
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
  src/main/AndroidManifest.xml > "$GEN/AndroidManifest-test.xml"
cat > "$GEN/test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$GEN/resources.ap_
android_merged_manifest=$PWD/$GEN/AndroidManifest-test.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP_PACKAGE
PROPS

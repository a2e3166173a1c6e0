#!/bin/bash
# Run by Maven in generate-sources, after dependency:copy-dependencies has put the AARs in target/aar/<scope>/.
# Unpacks each AAR's classes into target/classes (test scope: target/test-classes), runs aapt over the
# app's and the AARs' res/ to write R.java for every package and the resource apk, and tells Robolectric
# where the manifest, assets and resources are (com/android/tools/test_config.properties).
set -euo pipefail
B="$(cd "${1:-.}" && pwd)"; T="$B/target"; AAR="$T/aar"
GEN="$T/generated-sources/r"; APK="$T/resources.ap_"; CFG="$T/generated-test-resources/com/android/tools"
MANIFEST="$B/src/main/AndroidManifest.xml"
package_of() { grep -o 'package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }
APP="$(package_of "$MANIFEST")"

rm -rf "$GEN"; mkdir -p "$GEN" "$T/classes" "$T/test-classes" "$CFG"
res=(-S "$B/src/main/res"); packages=()
for aar in "$AAR"/*/*.aar; do
  d="${aar%.aar}"; [ -f "$d/AndroidManifest.xml" ] || unzip -qo "$aar" -d "$d"
  case "$d" in "$AAR"/test/*) out="$T/test-classes";; *) out="$T/classes";; esac
  for jar in "$d/classes.jar" "$d"/libs/*.jar; do if [ -f "$jar" ]; then unzip -qo "$jar" -d "$out"; fi; done
  packages+=("$(package_of "$d/AndroidManifest.xml")")
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res+=(-S "$d/res"); fi
done

aapt package -f -m --auto-add-overlay -M "$MANIFEST" "${res[@]}" -A "$B/src/main/assets" \
  -I "${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}" \
  --extra-packages "$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)" -J "$GEN" -F "$APK"

cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_assets=$B/src/main/assets
android_resource_apk=$APK
android_custom_package=$APP
PROPS

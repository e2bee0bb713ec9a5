#!/bin/bash
# Build step run by Maven (generate-sources): Maven puts no AAR on a class path, so this unpacks each AAR that
# maven-dependency-plugin copied (classes.jar and libs/*.jar onto the class path), then links the app's res/ with
# every AAR's res/ through Debian's aapt into the R classes of each package and the resource APK that Robolectric loads.
set -e
T=$1
B=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes/com/android/tools" "$T/aar-test-classes" "$T/generated-sources/r" "$T/aar"
unjar() { unzip -qo "$1" -d "$2"; }
pkgs=com.zj.library
res=()
for a in "$T"/aars/main/*.aar; do
  d=$T/aar/$(basename "$a" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unjar "$j" "$T/classes"; done
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
for a in "$T"/aars/test/*.aar; do
  d=$T/aar/test-$(basename "$a" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  [ -f "$d/classes.jar" ] && unjar "$d/classes.jar" "$T/aar-test-classes"
done
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${res[@]}" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$pkgs" -F "$T/resources.ap_"
cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$B/src/main/assets
PROPS

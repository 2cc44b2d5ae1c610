#!/bin/sh
# Run by exec-maven-plugin (generate-sources) after dependency:copy-dependencies copied every
# AAR, transitive ones too, to target/aar/<scope>/. Unzips each AAR's classes.jar (+ libs/*.jar)
# into target/classes (test-scope AARs: target/test-classes), links app + AAR res/ with aapt
# (R.java for the app and every AAR package -> target/generated-sources/r, resource APK ->
# target/app.ap_) and writes Robolectric's com/android/tools/test_config.properties.
set -e
cd "$(dirname "$0")"
T=$PWD/target
rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"
RES= PKGS=
for a in "$T"/aar/*/*.aar; do
  d=${a%.aar}
  rm -rf "$d" && unzip -qo "$a" -d "$d"
  case $a in */aar/test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$out"; fi
  done
  if [ -d "$d/res" ]; then RES="$RES -S $d/res"; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  if [ -n "$p" ]; then PKGS="$PKGS:$p"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  -F "$T/app.ap_" --extra-packages "${PKGS#:}"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=com.talbetro.randomvideocall
PROPS

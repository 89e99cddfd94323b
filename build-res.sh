#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aars, puts their classes beside the app's,
# and makes R and the resource APK (target/resources.ap_) with Debian's aapt.
set -e
T=target
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-res $T/merged-assets
for a in $T/aars/main/*.aar $T/aars/test/*.aar; do
  d=$T/aar-res/$(basename "$a" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
  case $a in */test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d $out -x 'META-INF/*'; fi
done
S=""; P=""; A=""
[ -d src/main/assets ] && A="-A src/main/assets"
for d in $T/aar-res/*; do
  if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
    S="$S -S $d/res"
    P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
  if [ -d "$d/assets" ]; then A="$A -A $d/assets"; fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $S $A \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages com.draritor.notes$P
for a in $A; do [ "$a" = -A ] || cp -r "$a/." $T/merged-assets/; done
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.notes.org\nandroid_merged_assets=%s\n' \
  "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" "$PWD/$T/merged-assets" \
  > $T/test-classes/com/android/tools/test_config.properties

#!/usr/bin/env bash
# Run by the build (pom.xml) in target/: unpacks the AARs that Maven copied to aar/ and aar-test/
# (their classes into classes/ and test-classes/), then makes R and the resource package with
# Debian's aapt, and tells Robolectric where they are.
set -e
base=$1
rm -rf x generated-sources/r
mkdir -p x generated-sources/r classes test-classes/com/android/tools
res= pkgs=
for a in aar/*.aar aar-test/*.aar; do
  d=x/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  out=classes
  case $a in aar-test/*) out=test-classes ;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $out; fi
  done
  [ $out = classes ] || continue
  if [ -n "$(ls -A "$d"/res 2>/dev/null)" ]; then res="$res -S $d/res"; fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"/AndroidManifest.xml)
  case :$pkgs: in *:$p:*) ;; *) pkgs=$pkgs:$p ;; esac
done
aapt package -f -m --auto-add-overlay -M "$base"/src/main/AndroidManifest.xml -S "$base"/src/main/res $res \
  -A "$base"/src/main/assets --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.quarovel.kingss\n' \
  "$PWD"/resources.ap_ "$base"/src/main/AndroidManifest.xml > test-classes/com/android/tools/test_config.properties

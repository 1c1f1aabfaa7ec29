#!/usr/bin/env bash
# Runs at generate-sources (pom.xml): puts the unpacked aars' classes on the classpath, makes R and the
# compiled resources with aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aars $T/classes $T/generated-sources/r $T/test-classes/com/android/tools

res=() pkgs=()
for a in $T/aar-files/*.aar; do
  d=$T/aars/$(basename "$a" .aar)/
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  for j in "$d"classes.jar "$d"libs/*.jar; do
    [ -f "$j" ] || continue
    stamp="$d.$(basename "$j").done"
    [ "$stamp" -nt "$j" ] || { unzip -qo "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || true; touch "$stamp"; }
  done
  [ -d "$d"res ] && [ -n "$(ls -A "$d"res)" ] && res+=(-S "$d"res)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d"AndroidManifest.xml | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done

# kotlinc reads the aar classes from a jar (not from its own output folder)
if [ ! -f $T/aar-classes.jar ]; then
  rm -rf $T/aar-classes && mkdir -p $T/aar-classes
  for j in $T/aars/*/classes.jar $T/aars/*/libs/*.jar; do
    [ -f "$j" ] && { unzip -qo "$j" -d $T/aar-classes -x 'META-INF/*' 2>/dev/null || true; }
  done
  (cd $T/aar-classes && zip -qr ../aar-classes.jar .)
fi

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/dobi.ap_ >/dev/null

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/dobi.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.renladex.dobi
PROPS

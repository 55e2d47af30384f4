#!/bin/bash
# Unpacks the AARs in target/aars: classes to target/aar-classes (javac's, ajc's and surefire's class
# path), res/ to Debian's aapt, which makes R in target/generated-sources/r and target/resources.ap_.
set -e
cd "$(dirname "$0")/.."
T=target; rm -rf $T/aar $T/aar-classes $T/generated-sources/r; mkdir -p $T/aar $T/aar-classes $T/generated-sources/r
RES=(); PKGS=()
for f in $T/aars/*.aar; do
    d=$T/aar/$(basename "$f" .aar); unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d $T/aar-classes -x 'META-INF/*' > /dev/null; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        find "$d/res" -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
        RES+=(-S "$d/res"); PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${PKGS[*]}")" \
    -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.normetix.business\n' \
    "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $T/test-classes/com/android/tools/test_config.properties

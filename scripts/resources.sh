#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR libraries that target/aar holds into
# the class folders, and turns src/main/res with the libraries' res/ folders into R classes and a
# resource package (target/resources.ap_) that Robolectric reads through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
unpacked=target/aar/unpacked
rm -rf "$unpacked" target/generated-sources/r
mkdir -p "$unpacked" target/classes target/test-classes/com/android/tools target/generated-sources/r
res=()
pkgs=()
for aar in target/aar/all/*.aar; do
    name=$(basename "$aar" .aar)
    out=target/classes
    [ -f "target/aar/main/$name.aar" ] || out=target/test-classes
    unzip -qo "$aar" -d "$unpacked/$name"
    for jar in "$unpacked/$name"/classes.jar "$unpacked/$name"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ "$out" = target/classes ]; then
        [ -d "$unpacked/$name/res" ] && res+=(-S "$unpacked/$name/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$unpacked/$name/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F target/resources.ap_
javac -nowarn -d target/classes $(find target/generated-sources/r -name R.java)
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$top/target/resources.ap_" \
    "$top/src/main/AndroidManifest.xml" > target/test-classes/com/android/tools/test_config.properties

#!/usr/bin/env bash
# Build step, run by Maven at generate-sources. Unpacks the AARs that maven-dependency-plugin copied
# into target/aars, puts their classes where javac and surefire see them, and has Debian's aapt make
# R.java for the app and for every library package, plus the resources APK that Robolectric reads.
# aapt1 rejects some AAR resources as shipped; the fix-ups below adapt them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target A=$PWD/target/aars
rm -rf "$A/unpacked" "$A/ids" "$T/generated-sources/r"
mkdir -p "$A/unpacked" "$A/ids/values" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=() pkgs=()
for aar in "$A"/main/*.aar "$A"/test/*.aar; do
    d=$A/unpacked/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    case $aar in */test/*) dest=$T/test-classes ;; *) dest=$T/classes ;; esac
    unzip -q -o "$d/classes.jar" -d "$dest"
    [ -d "$d/res" ] || continue
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
    res+=(-S "$d/res")
    # aapt1 knows resource qualifiers up to API 29.
    find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)' -exec rm -rf {} +
    find "$d/res" -path '*/values*/*.xml' -exec sed -i \
        -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' -e 's#\(<attr name="android:[^"]*"\) format="[^"]*"#\1#g' \
        -e 's#<dimen name="\([^"]*\)">\([^<]*%\)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
done
# Ids that a library references before it defines them.
{
    echo '<resources>'
    grep -rhoE '@id/[A-Za-z0-9_]+' "$A/unpacked"/*/res | sort -u | sed 's#@id/\(.*\)#<item type="id" name="\1"/>#'
    echo '</resources>'
} > "$A/ids/values/ids.xml"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    -S src/main/res "${res[@]}" -S "$A/ids" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=net.velvemex.athgrp\n' \
    "$PWD/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"

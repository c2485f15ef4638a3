#!/bin/bash
# Unpacks the support library's AARs (copied by maven-dependency-plugin) onto the class paths, then
# makes R and the resource apk with Debian's aapt, and tells Robolectric where they are.
set -e
unpack() {
    for aar in target/$1/*.aar; do
        dir=target/unpacked/$(basename "$aar" .aar)
        rm -rf "$dir"
        unzip -q "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            unzip -qo "$dir/classes.jar" -d "target/$2"
        fi
        if [ -d "$dir/res" ]; then
            res="$res -S $dir/res"
        fi
    done
}
mkdir -p target/unpacked target/generated-sources/r target/test-classes/com/android/tools
unpack test-aar test-classes
# Only the app's own AARs give resources to aapt.
res=""
unpack aar classes
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ \
    --extra-packages android.support.v7.appcompat:android.support.v7.cardview:android.support.coordinatorlayout:android.support.design:android.support.v7.recyclerview:android.support.compat:android.support.transition
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=videoplayer.maaxplayer\n' \
    "$PWD/src/main/AndroidManifest.xml" "$PWD/target/resources.ap_" > target/test-classes/com/android/tools/test_config.properties

#!/usr/bin/env bash
# Called by Maven in target/ with the project folder as $1: unpacks the AARs, puts their classes on the
# class paths, and runs aapt over the app's and the AARs' resources.
set -e
shopt -s nullglob
for a in aars/*.aar test-aars/*.aar; do rm -rf "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"; done
mkdir -p classes test-classes generated-sources/aapt
for j in aars/*/classes.jar aars/*/libs/*.jar; do unzip -qo "$j" -d classes -x 'META-INF/*'; done
for j in test-aars/*/classes.jar; do unzip -qo "$j" -d test-classes -x 'META-INF/*'; done
res=(); pkgs=()
for m in aars/*/AndroidManifest.xml; do
    if [ -d "${m%/*}/res" ]; then res+=(-S "${m%/*}/res"); fi
    pkgs+=("$(grep -o 'package="[^"]*' "$m" | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$1/src/main/AndroidManifest.xml" -S "$1/src/main/res" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/aapt \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F resources.ap_

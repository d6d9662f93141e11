#!/usr/bin/env bash
# Build step (run by the pom in generate-sources): puts each AAR's classes on the class path and
# generates R for the app and for every AAR with resources, with Debian's aapt.
# usage: android-resources.sh <target dir> <project dir> <framework-res.apk>
set -euo pipefail
target=$1 base=$2 framework=$3
cd "$target"
mkdir -p classes generated-sources/r
rm -rf aar-res && mkdir aar-res
for a in aar/*.aar; do
  unzip -p "$a" classes.jar > aar/classes.tmp && unzip -qo aar/classes.tmp -d classes -x 'META-INF/*'
  if unzip -l "$a" 'res/*' >/dev/null 2>&1; then
    p=$(unzip -p "$a" AndroidManifest.xml | grep -o 'package="[^"]*"' | cut -d'"' -f2)
    mkdir -p "aar-res/$p" && unzip -qo "$a" 'res/*' -d "aar-res/$p"
  fi
done
rm -f aar/classes.tmp
# This aapt knows neither the <id/> shorthand nor attributes newer than its framework.
find aar-res -path '*values*' -name '*.xml' -exec sed -i \
  -e 's/<id name="\([^"]*\)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' -e '/android:lStar/d' {} +
packages=$(ls aar-res | paste -sd: -)
libs=()
for p in aar-res/*; do libs+=(-S "$p/res"); done
aapt package -f -m --auto-add-overlay ${packages:+--extra-packages "$packages"} \
  -J generated-sources/r -S "$base/src/main/res" "${libs[@]}" \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" -F app.ap_

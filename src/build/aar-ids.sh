#!/bin/bash
# Gives the AARs' own R classes their ids, as an Android build does: writes the ids every AAR in
# aar/ declares (its R.txt) to aar-res/values/aar_ids.xml, for aapt to add to the app's resources,
# and their packages, colon-separated, to aar-packages.txt for aapt's --extra-packages.
# Run from the build directory.
set -e
mkdir -p aar-res/values
packages=""
{
    echo '<?xml version="1.0" encoding="utf-8"?>'
    echo '<resources>'
    for a in aar/*.aar; do
        ids=$(unzip -p "$a" R.txt 2>/dev/null | awk '$2 == "id" {print $3}')
        if [ -n "$ids" ]; then
            for id in $ids; do echo "    <item type=\"id\" name=\"$id\" />"; done
        fi
    done | sort -u
    echo '</resources>'
} > aar-res/values/aar_ids.xml
for a in aar/*.aar; do
    if unzip -p "$a" R.txt 2>/dev/null | grep -q '^int id '; then
        p=$(unzip -p "$a" AndroidManifest.xml | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)
        packages="$packages${packages:+:}$p"
    fi
done
printf '%s' "$packages" > aar-packages.txt

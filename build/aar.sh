#!/usr/bin/env bash
# Puts the AARs that Maven copied to target/aar on the class path and compiles the manifest with
# their resources into target/resources.ap_ (read by Robolectric), with their R classes.
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
aar=target/aar
for a in "$aar"/*.aar; do
    rm -rf "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"
done
mkdir -p target/classes target/generated-sources/r
for j in "$aar"/*/classes.jar "$aar"/*/libs/*.jar; do
    unzip -qo "$j" -x 'META-INF/*' -d target/classes
done
# Debian's aapt reads neither <id name="x"/> nor android:lStar.
find "$aar" -path '*/res/values*' -name '*.xml' -exec sed -i -E \
    -e 's|<id name="([^"]*)"[[:space:]]*/>|<item type="id" name="\1"/>|g' \
    -e 's|<attr name="android:lStar"[[:space:]]*/>||g' {} +
res=()
[ -d src/main/res ] && res+=(-S src/main/res)
for r in "$aar"/*/res; do res+=(-S "$r"); done
packages=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$aar"/*/AndroidManifest.xml | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$packages" \
    -J target/generated-sources/r -F target/resources.ap_
# The project keeps its own R.
rm -f target/generated-sources/r/com/welmero/garden/R.java

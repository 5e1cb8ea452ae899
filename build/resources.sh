#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, compiles the app's and their resources with aapt (R classes and
# target/resources.ap_ for Robolectric), and puts the AARs' classes on the class paths.
set -euo pipefail
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes"
res=(); pkgs=()
unpack() { # aar, classes dir
  local n d; n=$(basename "$1" .aar); d="$T/aar/$n"
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; unzip -q -o "$1" -d "$d"
    if [ -d "$d/res" ]; then
      # aapt v1 doesn't read some aapt2-era syntax
      find "$d/res" -name '*.xml' -path '*values*' -exec sed -i -E \
        -e 's|<id name="([^"]+)"\s*/>|<item type="id" name="\1"/>|g' \
        -e 's|(<attr name="android:[^"]+") format="[^"]*"|\1|g' \
        -e 's|<attr format="[^"]*" (name="android:[^"]+")|<attr \1|g' \
        -e 's|<dimen name="([^"]+)">([0-9.]+%)</dimen>|<item name="\1" type="fraction">\2</item>|g' {} +
      find "$d/res" -name '*.xml' -path '*layout*' -exec sed -i -e 's|"@id/|"@+id/|g' {} +
    fi
    touch "$d/.done"
  fi
  if [ -f "$d/classes.jar" ]; then unzip -q -o "$d/classes.jar" -d "$2"; fi
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res+=(-S "$d/res"); fi
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
}
for a in "$T"/aars/main/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/aars/test/*.aar; do [ -f "$a" ] && unpack "$a" "$T/test-classes"; done
extra=$(printf '%s\n' "${pkgs[@]}" | grep -v '^com\.belbefen\.dealerpeak$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FW" \
  -S src/main/res "${res[@]}" -A src/main/assets --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

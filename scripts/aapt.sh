#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar-files: their classes go to target/aar-classes
# (put on the class paths by pom.xml), their res/ is merged with src/main/res. Then aapt compiles
# src/main/AndroidManifest.xml and the resources into R.java files (target/generated-sources/aapt)
# and the resource package that Robolectric loads (target/resources.ap_).
# Called by pom.xml (generate-sources); args: <basedir> <build directory>.
set -euo pipefail
base=$1; build=$2
out=$build/generated-sources/aapt
mkdir -p "$out" "$build/aars" "$build/aar-classes"
for aar in "$build"/aar-files/*.aar; do
  dir=$build/aars/$(basename "$aar" .aar)
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$build/aar-classes"
    done
  fi
done
args=(-S "$base/src/main/res")
packages=()
for d in "$build"/aars/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  args+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --extra-packages "$extra" \
  -M "$base/src/main/AndroidManifest.xml" "${args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out" -F "$build/resources.ap_"

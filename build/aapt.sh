#!/bin/sh
# Unpacks the AARs that Maven copied to $1/aars (classes into $1/classes) and runs aapt over the
# app's and the libraries' resources: R sources in $1/generated-sources/r, resources in $1/resources.ap_.
set -e
target=$1
framework=$2
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/r"
res=""
packages=""
assets=""
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes" -x 'META-INF/*'
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res="$res -S $dir/res"
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    packages="${packages:+$packages:}$package"
  fi
  [ -d "$dir/assets" ] && assets="$assets -A $dir/assets"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res $assets \
  -I "$framework" -J "$target/generated-sources/r" -F "$target/resources.ap_" \
  --extra-packages "$packages"

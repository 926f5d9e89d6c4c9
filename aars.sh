#!/usr/bin/env bash
# Unpacks the aar dependencies that Maven copied into target/aars: their jars go into target/classes
# (test-only ones into target/aars/test-classes), and aapt builds R.java and the resource apk from
# the app's res and every library's res.
set -euo pipefail
cd "$(dirname "$0")"
out=target/aars
res=() packages=()
for kind in main test; do
  classes=$([ $kind = main ] && echo target/classes || echo $out/test-classes)
  mkdir -p "$classes"
  for aar in $out/$kind/*.aar; do
    dir=$out/$(basename "$aar" .aar)
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ $kind = main ] && [ -d "$dir/res" ]; then
      res+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J target/generated-sources/r -F target/resources.apk

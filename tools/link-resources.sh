#!/usr/bin/env bash
# Run by Maven in generate-sources. Unpacks the AARs that dependency:copy put in target/aars, puts
# their classes in target/classes (Maven puts no AAR on a class path), and links the app's and the
# AARs' resources with aapt: the R classes of the app and of every AAR package, and the resources
# APK that Robolectric reads (src/test/resources/com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar/test $t/generated-sources/r $t/classes
res=()
packages=()
for aar in $t/aars/*.aar $t/aars/test/*.aar; do
  dir=$t/aar/${aar#$t/aars/}
  dir=${dir%.aar}
  unzip -qo "$aar" -d "$dir"
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  case "$aar" in
    $t/aars/test/*) ;;
    *) if [ -f "$dir/classes.jar" ]; then unzip -qo "$dir/classes.jar" -d $t/classes; fi ;;
  esac
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_

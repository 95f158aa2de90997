#!/usr/bin/env bash
# Runs Debian's aapt over src/main/res and the AARs' res folders: writes the R classes of the app and
# of each AAR package into the source tree being compiled, and target/resources.apk for Robolectric.
# Usage: aapt.sh <framework-res.apk> <aar dir> <generated source dir> <target dir>
set -euo pipefail
framework=$1 aars=$2 gen=$3 target=$4
root=$(cd "$(dirname "$0")/.." && pwd)
res=(-S "$root/src/main/res")
packages=()
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] || continue
  res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}:zalrovia.batman.dd1380library")
mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -J "$gen" \
  -M "$root/src/main/AndroidManifest.xml" -I "$framework" "${res[@]}" \
  $( [ -d "$root/src/main/assets" ] && echo -A "$root/src/main/assets") -F "$target/resources.apk"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.lanritor.zalrovia
PROPS

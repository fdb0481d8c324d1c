#!/usr/bin/env bash
# Makes the resource APK and every R class with Debian's aapt (aapt1), then writes the config that
# tells Robolectric where the manifest and resources are. The unpacked AARs under target/aar hold
# resources written for aapt2: copies of them are rewritten here in the three ways aapt1 needs.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=${1:-$root/target}
# Each AAR that Maven copied to target/aar is unpacked beside it; its classes go to target/classes,
# where the compilers and the tests find them.
for file in "$target"/aar/*.aar; do
  dir=${file%.aar}
  [ "$dir" -nt "$file" ] && continue
  rm -rf "$dir" && mkdir -p "$dir" && unzip -q -o "$file" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
  done
  touch "$dir"
done
res=$target/aar-res
gen=$target/generated-sources/r
rm -rf "$res" "$gen"
mkdir -p "$res" "$gen" "$target/classes/com/android/tools"
dirs=() packages=()
for aar in "$target"/aar/*/; do
  name=$(basename "$aar")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  [ -d "$aar/res" ] || continue
  cp -r "$aar/res" "$res/$name"
  dirs+=(-S "$res/$name")
done
find "$res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
  s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
  s/(<attr\b[^>]*name="android:[^"]*"[^>]*?)\s+format="[^"]*"/$1/g;
  s/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*name="android:[^"]*")/$1$2/g;' {} +
find "$res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
extra=$(printf '%s\n' "${packages[@]}" | grep -vx 'com.mivitia.miui' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${dirs[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$extra"
cat > "$target/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.mivitia.miui
PROPS

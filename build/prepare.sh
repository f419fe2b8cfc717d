#!/usr/bin/env bash
# Prepares the Android parts of the Maven build: unpacks the AARs onto the class paths, rewrites their
# resources for Debian's aapt (v1), generates R.java and the resource package Robolectric loads, and copies
# the sources (src/main/java + stubs) to the folder that Kotlin and javac compile.
set -euo pipefail
BUILD=$1
ROOT=$(cd "$(dirname "$0")/.." && pwd)
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
PKG=com.melsavik.girl.voice.changer

# Sources
rm -rf "$BUILD/src-main" && mkdir -p "$BUILD/src-main"
cp -r "$ROOT/src/main/java/." "$BUILD/src-main/"
[ -d "$ROOT/stubs" ] && cp -r "$ROOT/stubs/." "$BUILD/src-main/"

# AARs: classes onto the class paths, res into rewritten copies
mkdir -p "$BUILD/classes" "$BUILD/test-classes" "$BUILD/aar"
extra=() resdirs=()
for scope in compile test; do
  dest=classes; [ $scope = test ] && dest=test-classes
  for aar in "$BUILD"/aar-files/$scope/*.aar; do
    [ -f "$aar" ] || continue
    name=$(basename "$aar" .aar); dir="$BUILD/aar/$scope/$name"
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
      [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$BUILD/$dest" -x 'META-INF/MANIFEST.MF'
      for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$BUILD/$dest" -x 'META-INF/MANIFEST.MF'; done
      if [ -d "$dir/res" ]; then
        find "$dir/res" -maxdepth 1 -type d -regex '.*-v3[0-9].*' -exec rm -rf {} +
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i -E \
          -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
          -e 's#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' \
          -e '/<declare-styleable/,/<\/declare-styleable>/ s#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
          -e '/<declare-styleable/,/<\/declare-styleable>/ s#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
          -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" name="\1" format="fraction">\2</item>#g' {} +
      fi
      touch "$dir/.done"
    fi
    [ $scope = compile ] || continue
    [ -d "$dir/res" ] && resdirs+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
      extra+=("$(sed -nE 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done

# Every id referenced anywhere is declared once, so layouts may use @id/x before any @+id/x
ids="$BUILD/ids-res/values"; mkdir -p "$ids"
{ echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  { grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$ROOT/src/main/res" "$BUILD"/aar/compile/*/res 2>/dev/null || true; } \
    | sed -E 's#@\+?id/##' | sort -u | sed 's#.*#<item type="id" name="&"/>#'
  echo '</resources>'; } > "$ids/ids.xml"

# R.java and the resource package (assets packed in: Robolectric reads assets from it)
gen="$BUILD/generated-sources/r"; rm -rf "$gen" && mkdir -p "$gen"
assets=(); [ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$ROOT/src/main/AndroidManifest.xml" -I "$FRAMEWORK" \
  -S "$ROOT/src/main/res" "${resdirs[@]}" -S "$BUILD/ids-res" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" -J "$gen" -F "$BUILD/resources.ap_"

# What Robolectric reads to find the manifest and resources
mkdir -p "$BUILD/test-classes/com/android/tools"
cat > "$BUILD/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$BUILD/resources.ap_
android_custom_package=$PKG
PROPS

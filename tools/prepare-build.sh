#!/usr/bin/env bash
# Generate-sources step of app/pom.xml:
#  1. copies src/main/java, less the files listed in build-excluded.txt, and the stand-ins' sources
#     (stubs/*/, data folders left out) to TARGET/src, which both compilers read;
#  2. links src/main/res with every library's res through Debian's aapt: R classes for the app and
#     the library packages (TARGET/generated-sources/r) and the resource APK that Robolectric loads;
#  3. writes test_config.properties that points Robolectric at that APK.
# Usage: prepare-build.sh ROOT AARS_DIR TARGET
set -euo pipefail
ROOT=$1; AARS=$2; T=$3
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/src"; mkdir -p "$T/src"
excluded=$(mktemp)
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$ROOT/build-excluded.txt" | grep -v '^$' | sed 's|^src/main/java/||' > "$excluded" || true
(cd "$ROOT/src/main/java" && find . -type f \( -name '*.kt' -o -name '*.java' \) | sed 's|^\./||' | grep -vxFf "$excluded" \
  | while read -r f; do mkdir -p "$T/src/$(dirname "$f")"; cp "$f" "$T/src/$f"; done)
rm -f "$excluded"
if [ -d "$ROOT/stubs" ]; then
  for stub in "$ROOT"/stubs/*/; do
    (cd "$stub" && find . -type f \( -name '*.kt' -o -name '*.java' \) -not -path './data/*' | sed 's|^\./||' \
      | while read -r f; do mkdir -p "$T/src/$(dirname "$f")"; cp "$f" "$T/src/$f"; done)
  done
fi

LIBRES=$T/libres
if [ ! -d "$LIBRES" ] || [ "$AARS" -nt "$LIBRES" ]; then
  python3 "$ROOT/tools/fixres.py" "$AARS" "$LIBRES"
fi
packages=$(for m in "$AARS"/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done | sort -u | paste -sd: -)
resargs=()
for d in "$LIBRES"/*/; do resargs+=(-S "$d"); done
assets=()
[ -d "$ROOT/src/main/assets" ] && assets=(-A "$ROOT/src/main/assets")
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" "${resargs[@]}" "${assets[@]}" \
  --extra-packages "$packages" -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/res.ap_"

mkdir -p "$T/generated-test-config/com/android/tools"
cat > "$T/generated-test-config/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/res.ap_
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
android_custom_package=com.appex.smoothred
PROPS

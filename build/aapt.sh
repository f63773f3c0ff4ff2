#!/usr/bin/env bash
# Build step run by Maven (generate-sources): takes each unpacked AAR's classes onto the
# class path (target/classes, or target/test-stubs for test AARs), compiles the resources with
# Debian's aapt into R.java and target/resources.ap_, and writes Robolectric's test_config.
set -euo pipefail
target="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$target/classes" "$target/test-stubs" "$target/generated-sources/r" "$target/test-config/com/android/tools"
res_args=()
packages=()
for file in "$target"/aar-files/*.aar; do
    dir="$target/aars/$(basename "$file" .aar)"
    [ -d "$dir" ] || { mkdir -p "$dir" && unzip -qo "$file" -d "$dir"; }
done
for aar in "$target"/aars/*/; do
    name="$(basename "$aar")"
    case "$name" in monitor-*|tracing-*) out="$target/test-stubs" ;; *) out="$target/classes" ;; esac
    for jar in "$aar/classes.jar" "$aar"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || true
    done
    [ "$out" = "$target/classes" ] || continue
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res_args+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
    fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
    --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" -F "$target/resources.ap_"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=com.example.plantech3.siji
PROPS

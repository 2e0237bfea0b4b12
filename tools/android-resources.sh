#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the classes of the AARs that Maven copied to target/aars
# (target/test-aars for tests) on the class path, makes R and the resource package with Debian's
# aapt, and writes the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=$PWD/target
mkdir -p "$t/unpacked" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() packages=()
for aar in "$t"/aars/*.aar "$t"/test-aars/*.aar; do
    name=$(basename "$aar" .aar)
    out=$t/classes
    if [[ $aar == */test-aars/* ]]; then
        [ -f "$t/aars/$name.aar" ] && continue
        out=$t/test-classes
    fi
    dir=$t/unpacked/$name
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ "$out" = "$t/classes" ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        # aapt v1 takes ids only as <item type="id" name="…"/>.
        find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name=("[^"]*") */>#<item type="id" name=\1/>#g' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" \
    -J "$t/generated-sources/r" --custom-package com.renreria.thaikeyboard \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/app.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/app.ap_
android_custom_package=com.renreria.thaikeyboard
EOF

#!/usr/bin/env bash
# Run by Maven in generate-sources. Maven puts no AAR on a class path, so this unpacks each AAR
# that maven-dependency-plugin listed, puts its classes into target/classes (the test-only ones
# into target/test-classes), and has aapt build R and the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
target=target
rm -rf "$target/aars" "$target/generated-sources/r"
mkdir -p "$target/aars" "$target/generated-sources/r" "$target/classes" "$target/test-classes/com/android/tools"
for list in main all; do
    tr ':' '\n' < "$target/aars-$list.txt" | grep -v '^$' > "$target/aars-$list.lst" || true
done

res_args=()
packages=()
n=0
while read -r aar; do
    n=$((n + 1))
    dir=$target/aars/$n
    unzip -q -o "$aar" -d "$dir"
    out=$target/classes
    grep -qxF "$aar" "$target/aars-main.lst" || out=$target/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
    done
    has_res=false
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && has_res=true && res_args+=(-S "$dir/res")
    if $has_res || [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done < "$target/aars-all.lst"

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.apk"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
PROPS

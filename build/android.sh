#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): puts the classes of the unpacked AARs on the
# class path, makes R for the app and each library package with aapt, and writes Robolectric's
# test_config.properties. Arguments: the framework-res.apk that aapt links against.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=$1
target=target
mkdir -p $target/classes $target/test-classes/com/android/tools $target/generated-sources/r
for aar in $(find $target/aars $target/test-aars -name '*.aar'); do
    rm -rf "${aar%.aar}" && mkdir -p "${aar%.aar}" && unzip -qo "$aar" -d "${aar%.aar}"
done
for jar in $(find $target/aars $target/test-aars -name classes.jar); do
    case $jar in
        $target/test-aars/*) out=$target/test-classes ;;
        *) out=$target/classes ;;
    esac
    unzip -qo "$jar" -d "$out" -x 'META-INF/*' >/dev/null || [ $? = 11 ]   # 11: an empty classes.jar
done
res=(-S src/main/res)
packages=()
for manifest in $(find $target/aars -name AndroidManifest.xml | sort); do
    dir=$(dirname "$manifest")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)")
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res+=(-S "$dir/res"); fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M src/main/AndroidManifest.xml "${res[@]}" -A src/main/assets \
    -I "$framework" -J $target/generated-sources/r -F $target/resources.ap_
cat > $target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
PROPS

#!/usr/bin/env bash
# Compiles the app's resources with the AARs' resources (libs/target/aars) through Debian's aapt:
# the app's R and every library's R into TARGET/generated-sources/r, the resource package into
# TARGET/resources.ap_, and the file that tells Robolectric where both are.
set -eu
base=$1
target=$2
aars=$base/libs/target/aars
args=() packages=()
for dir in "$aars"/*/; do
    [ -d "$dir/res" ] || continue
    args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -F "$target/resources.ap_" -J "$target/generated-sources/r"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=cz.daldelia.jirikara
PROPS

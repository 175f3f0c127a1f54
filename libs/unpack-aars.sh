#!/usr/bin/env bash
# Unpacks each AAR that copy-dependencies left in TARGET/aar-files: its resources stay in
# TARGET/aars/NAME for aapt, its classes.jar and libs/*.jar go into TARGET/classes. Three library
# XML files are rewritten into forms that aapt v1 reads.
set -eu
target=$1
rm -rf "$target/aars"
mkdir -p "$target/aars" "$target/classes"
for aar in "$target"/aar-files/*.aar; do
    dir="$target/aars/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -d "$target/classes"
    done
    [ -d "$dir/res" ] || continue
    # <id name="x"/> becomes <item type="id" name="x"/>.
    grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g'
    # An android: attribute inside a declare-styleable loses its format.
    grep -rl 'name="android:' "$dir/res" | xargs -r sed -i 's/<attr format="[^"]*" name="android:\([^"]*\)"/<attr name="android:\1"/g'
    # A forward @id/ reference in a layout becomes @+id/.
    for layouts in "$dir"/res/layout*; do
        [ -d "$layouts" ] && grep -rl '"@id/' "$layouts" | xargs -r sed -i 's/"@id\//"@+id\//g'
    done
done
true

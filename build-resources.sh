#!/usr/bin/env bash
# Android part of the Maven build (generate-sources): unpacks the AARs that Maven copied to
# target/aars, puts their classes on the class path (target/classes, or target/test-classes for
# test-only ones) and compiles the app's resources with Debian's aapt, which also writes R.java
# for the app and for each library whose R.txt is not empty.
set -euo pipefail
framework="$1"
cd "$(dirname "$0")"
t=target
rm -rf "$t/aars/exploded" "$t/generated-sources/r"
mkdir -p "$t/aars/exploded" "$t/generated-sources/r" "$t/classes" "$t/test-classes"

res=(-S src/main/res)
packages=()
for aar in "$t"/aars/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aars/exploded/$name"
    unzip -qo "$aar" -d "$dir"
    classes="$t/test-classes"
    if [ -f "$t/aars/main/$name.aar" ]; then
        classes="$t/classes"
        if [ -d "$dir/res" ]; then
            # Newer resource syntax that aapt 10 does not read, written the older way.
            find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E \
                -e 's/<id name=/<item type="id" name=/g' \
                -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
                -e 's#<dimen name="([^"]*)">([0-9.]+)%</dimen>#<item name="\1" type="dimen" format="fraction">\2%</item>#' {} +
            rm -rf "$dir"/res/*-v30 "$dir"/res/*-v31
            find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
            res+=(-S "$dir/res")
        fi
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res[@]}" -I "$framework" \
    --extra-packages "$extra" -J "$t/generated-sources/r" -F "$t/resources.ap_"

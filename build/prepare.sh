#!/usr/bin/env bash
# Prepares the sources and resources that Maven compiles (called from pom.xml at generate-sources):
#  - target/src-build: src/main/java less the pom's notYetBuilding list (the arguments);
#  - the AARs' classes (and libs/*.jar) unpacked into target/classes and target/test-classes;
#  - R classes and target/resources.ap_ from src/main/res and every AAR's res, by Debian's aapt v1;
#  - com/android/tools/test_config.properties, which tells Robolectric where those resources are.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf "$T/src-build"
cp -r src/main/java "$T/src-build"
for p in $*; do
    rm -rf "$T/src-build/$p"
done

unpack_classes() { # aar folder, classes folder
    mkdir -p "$2"
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        local tmp; tmp=$(mktemp -d)
        unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$tmp" 2>/dev/null || true
        for jar in "$tmp"/classes.jar "$tmp"/libs/*.jar; do
            if [ -e "$jar" ]; then unzip -q -o "$jar" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' -d "$2" 2>/dev/null; fi
        done
        rm -rf "$tmp"
    done
}
# Unpacked again whenever the set of AARs changes.
aars=$(ls "$T/aars" "$T/aars-test" 2>/dev/null)
if [ "$aars" != "$(cat "$T/aar-classes.stamp" 2>/dev/null)" ]; then
    unpack_classes "$T/aars" "$T/classes"
    unpack_classes "$T/aars-test" "$T/test-classes"
    echo "$aars" > "$T/aar-classes.stamp"
fi

# AAR resources, rewritten where aapt v1 can't read them
rm -rf "$T/aar-res"
mkdir -p "$T/aar-res"
resdirs=()
packages=()
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar-res/$name"
    mkdir -p "$dir"
    unzip -q -o "$aar" 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && packages+=("$pkg")
    if [ -d "$dir/res" ]; then
        find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e '
            s#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
            s#<attr format="[^"]*" name="(android:[^"]*)"\s*/>#<attr name="$1"/>#g;
            s#<attr name="(android:[^"]*)" format="[^"]*"\s*/>#<attr name="$1"/>#g;' {} +
        find "$dir/res" -name '*.xml' -not -path '*/values*' -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
        resdirs+=(-S "$dir/res")
    fi
done

rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r" src/main/assets
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx 'com.drarerex.android.radio10gold' | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${resdirs[@]}" \
    -A src/main/assets \
    --extra-packages "$extra" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.drarerex.android.radio10gold
PROPS

#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts each AAR's classes on the class path (in
# target/classes), then runs Debian's aapt over the app's res and the AARs' res to make R.java for
# the app and the libraries' packages, and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
framework=/usr/share/android-framework-res/framework-res.apk
# These packages' R.java is part of the sources, with its own ids: aapt must not write them again.
own_r="androidx.cardview androidx.lifecycle.ktx androidx.lifecycle.viewmodel.ktx androidx.savedstate.ktx"

mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
stamp="$target/aar/.unpacked"
if [ ! -e "$stamp" ] || [ pom.xml -nt "$stamp" ]; then
    for aar in "$target"/aars/*.aar; do
        dir="$target/aar/$(basename "$aar" .aar)"
        rm -rf "$dir" && mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
        done
    done
    rm -rf "$target/classes/META-INF"
    # aapt reads an older form of res files than the AARs were written for: <id> tags become
    # <item type="id">, an android attr takes no format, an attr listed twice in one
    # declare-styleable is kept once, and a layout's id reference may come before its definition.
    python3 - "$target"/aar/*/res/values*/*.xml "$target"/aar/*/res/layout*/*.xml <<'PY'
import re, sys
for path in sys.argv[1:]:
    text = open(path, encoding='utf-8').read()
    if '/layout' in path:
        open(path, 'w', encoding='utf-8').write(text.replace('"@id/', '"@+id/'))
        continue
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]*)"', r'<attr name="\1"', text)
    text = re.sub(r'<id name=("[^"]*")\s*/>', r'<item type="id" name=\1/>', text)
    def dedupe(match):
        seen = set()
        def keep(attr):
            name = re.search(r'name="([^"]*)"', attr.group(0)).group(1)
            if name in seen:
                return ''
            seen.add(name)
            return attr.group(0)
        return re.sub(r'<attr name="[^"]*"(?:\s*/>|[^/]*?>.*?</attr>)', keep, match.group(0), flags=re.S)
    text = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, text, flags=re.S)
    open(path, 'w', encoding='utf-8').write(text)
PY
    touch "$stamp"
fi

res_args=(-S src/main/res)
packages=()
for dir in "$target"/aar/*/; do
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    case " $own_r " in *" $package "*) continue;; esac
    [ -n "$package" ] && packages+=("$package")
done
packages+=(com.torrenix.wordsearchlib)
extra=$(IFS=:; echo "${packages[*]}")

apk="$target/resources.ap_"
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" \
    -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" -F "$apk"

here=$(pwd)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$here/src/main/AndroidManifest.xml
android_merged_assets=$here/src/main/assets
android_resource_apk=$here/$apk
android_custom_package=com.mj.digitalreader
PROPS

#!/usr/bin/env bash
# Android resources with Debian's aapt 10 (framework-res API 29): R.java for the app + every library package, and a
# resource APK for Robolectric. Called by pom.xml (exec-maven-plugin, generate-sources); needs .aar/ from prepare-aars.sh
set -euo pipefail
cd "$(dirname "$0")/.."
FW=/usr/share/android-framework-res/framework-res.apk
T=target/aapt; rm -rf "$T" target/generated-sources/r; mkdir -p "$T/lib-res" target/generated-sources/r target/generated-test-resources/com/android/tools
S=(-S src/main/res); P=()
n=0
while IFS=: read -r g a v scope; do
  [ "$scope" = test ] && continue
  d=.aar/x/$g:$a:$v
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  n=$((n+1)); r=$T/lib-res/$n; cp -r "$d/res" "$r"
  # API 30+ only resources (values-v31, color-v31, ...) and android:lStar (API 31) are unknown to API 29 framework-res
  find "$r" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
  grep -rlZ 'android:lStar' "$r" | xargs -0 -r sed -i -e 's/android:lStar="[^"]*"//g' -e '/<item name="android:lStar"/d' -e '/<attr name="android:lStar"\/>/d' || true
  # aapt2-only syntax -> aapt 1: <id name=..>, format= on android: attrs, <dimen>30%</dimen>
  find "$r" -path '*/values*' -name '*.xml' -exec sed -i -e 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|g' \
       -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
       -e 's|<dimen name="\([^"]*\)">\([0-9.]*%\)</dimen>|<item name="\1" type="dimen">\2</item>|g' \
       -e 's|<font name="\([^"]*\)">\([^<]*\)</font>|<item name="\1" type="font">\2</item>|g' {} +
  # aapt 1 wants ids declared before use (aapt2 does not): forward @id/x -> @+id/x outside values/
  find "$r" -name '*.xml' ! -path '*/values*' -exec sed -i 's|"@id/|"@+id/|g' {} +
  S+=(-S "$r")
  P+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done < .aar/aars.txt
# aapt2-only <macro> (material >= 1.6 tokens): inline every @macro/x reference, drop the definitions
python3 - "$T/lib-res" <<'PY'
import re, sys, pathlib
files = [p for p in pathlib.Path(sys.argv[1]).rglob('*.xml')]
mre = re.compile(r'<macro name="([^"]+)">(.*?)</macro>\s*', re.S)
macros = {}
for p in files:
    t = p.read_text(encoding='utf-8')
    if '<macro' in t: macros.update(dict(mre.findall(t)))
def inline(v, depth=0):
    return re.sub(r'@macro/([\w.]+)', lambda m: inline(macros[m.group(1)].strip(), depth + 1), v) if depth < 10 else v
for p in files:
    t = p.read_text(encoding='utf-8')
    if '<macro' in t or '@macro/' in t:
        p.write_text(inline(mre.sub('', t)), encoding='utf-8')
PY
# the app's own code reads R from many packages (a multi-module app, flattened): R for each of them too
while read -r pkg; do P+=("$pkg"); done < <(python3 build/r-packages.py target/app-src stubs)
EXTRA=$(IFS=:; echo "${P[*]}" | tr ':' '\n' | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FW" "${S[@]}" \
  --extra-packages "$EXTRA" -J target/generated-sources/r -F target/resources.ap_
# androidx.core reads R.styleable.ColorStateListItem_android_lStar (removed above): alias it to the app:lStar index
find target/generated-sources/r -name R.java -exec sed -i -E \
  's/^(\s*public static (final )?int )ColorStateListItem_lStar(\s*=\s*[0-9]+;)/&\n\1ColorStateListItem_android_lStar\3/' {} +
cat > target/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/target/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$(grep -o 'package="[^"]*"' src/main/AndroidManifest.xml | cut -d'"' -f2)
PROPS

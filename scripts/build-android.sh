#!/usr/bin/env bash
# Maven's generate-sources step (pom.xml): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the compile path, links every resource with Debian's aapt2 against API 29
# (R for the app, the libraries and each AAR package), keeps the first commit's R.java ids
# (--stable-ids), gathers the sources listed in scripts/sources/*.list plus stubs/android into
# target/gen-src, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$(pwd)
T=$ROOT/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PKG=brinoria.tamil.marriage.matrimony.thirumanaporutham
OWN_PKGS="brinoria.matrimony_lib brinoria.diya_library brinoria.marriage_service_library brinoria.book.store.library"
mkdir -p "$T/aar" "$T/res" "$T/classes" "$T/test-classes/com/android/tools"

extra=()
links=()
for f in "$T"/aar-files/*.aar; do
  n=$(basename "$f" .aar)
  d=$T/aar/$n
  if [ ! -f "$d/.done" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$T/classes"; fi
    done
    touch "$d/.done"
  fi
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f "$T/res/$n.zip" ] || aapt2 compile --dir "$d/res" -o "$T/res/$n.zip"
    links+=(-R "$T/res/$n.zip")
    extra+=(--extra-packages "$pkg")
  fi
done
for p in $OWN_PKGS; do extra+=(--extra-packages "$p"); done

rm -rf "$T/gen-src"; mkdir -p "$T/gen-src"
if [ -d src/main/res ]; then
  rm -f "$T/res/app.zip"
  aapt2 compile --dir src/main/res -o "$T/res/app.zip"
  links+=(-R "$T/res/app.zip")
fi

# the first commit's R.java ids stay as they were
python3 - "$T/stable-ids.txt" <<'EOF'
import re, sys
src = "src/main/java/brinoria/tamil/marriage/matrimony/thirumanaporutham/R.java"
out, kind = [], None
for line in open(src):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.match(r"\s*public static int (\w+) = (\d+);", line)
    if m and kind != "styleable":
        name = m.group(1).replace("_", ".") if kind == "style" else m.group(1)
        out.append(f"brinoria.tamil.marriage.matrimony.thirumanaporutham:{kind}/{name} = 0x{int(m.group(2)):08x}")
open(sys.argv[1], "w").write("\n".join(out) + "\n")
EOF

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt2 link -o "$T/app.ap_" -I "$FRAMEWORK" --manifest src/main/AndroidManifest.xml \
  "${links[@]}" --auto-add-overlay --java "$T/gen-src" "${extra[@]}" \
  --stable-ids "$T/stable-ids.txt" "${assets[@]}"

# the listed sources (paths under src/main/java), and the Android-side stand-ins
cat scripts/sources/*.list | sed 's/#.*//; s/[[:space:]]*$//' | { grep -v '^$' || true; } | while read -r f; do
  mkdir -p "$T/gen-src/$(dirname "$f")"
  cp "src/main/java/$f" "$T/gen-src/$f"
done
if [ -d stubs/android ]; then cp -r stubs/android/. "$T/gen-src/"; fi

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=$APP_PKG
EOF

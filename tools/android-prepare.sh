#!/usr/bin/env bash
# Run by exec-maven-plugin (generate-sources). Unpacks the AAR dependencies into target/classes
# (test-only AARs into target/test-classes), patches what Debian's aapt v1 cannot read in their
# res (tools/patch-res.py), runs aapt to make R and the resource APK that Robolectric reads, and
# lays target/android/src: src/main/java less the files listed in build/excluded.txt (and
# target/android/stubs: stubs/ less the stubs/ paths listed there).
set -eu
patch_res=${1:-true}
T=target/android
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T" target/classes target/test-classes target/generated-sources/r target/generated-test-resources/com/android/tools

# 1. Sources less the excluded files.
rm -rf "$T/src" && mkdir -p "$T/src"
grep -v '^\s*\(#\|$\)' build/excluded.txt 2>/dev/null | sed 's|^src/main/java/||' | sort -u > "$T/excluded.txt" || true
cp -rs "$PWD/src/main/java/." "$T/src/"
(cd "$T/src" && sed "s/ *#.*//" ../excluded.txt | xargs -r -d "\n" rm -f)
# stubs/ likewise: a stand-in that waits on excluded app code is listed as stubs/<path>.
rm -rf "$T/stubs" && mkdir -p "$T/stubs" && cp -rs "$PWD/stubs/." "$T/stubs/"
(cd "$T/stubs" && sed -n "s|^stubs/||p" ../excluded.txt | sed "s/ *#.*//" | xargs -r -d "\n" rm -f)

# 2. AARs and resources, skipped when nothing they depend on changed.
sum=$( (cat pom.xml src/main/AndroidManifest.xml tools/android-prepare.sh tools/patch-res.py "$T/aars-compile.txt" "$T/aars-test.txt";
        find src/main/res src/main/assets -type f 2>/dev/null | sort | xargs -r cat; echo "$patch_res") | sha256sum | cut -c1-64)
if [ -f target/classes/.android-prepared ] && [ "$(cat target/classes/.android-prepared)" = "$sum" ] && [ -f "$T/resources.ap_" ]; then
  echo "android-prepare: up to date"; exit 0
fi
rm -rf "$T/aar" && mkdir -p "$T/aar"
IFS=: read -r -a main_aars < <(tr -d '\n' < "$T/aars-compile.txt") || true
IFS=: read -r -a test_aars < <(tr -d '\n' < "$T/aars-test.txt") || true
n=0; res_args=(); asset_args=()
unpack() { # aar dest-classes
  local aar=$1 out=$2 dir
  n=$((n+1)); dir="$T/aar/$(printf %03d $n)-$(basename "$aar" .aar)"
  mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out"
  for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out"; done
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
  echo "$dir"
}
for a in "${main_aars[@]}"; do [ -n "$a" ] && unpack "$a" target/classes > /dev/null; done
for a in "${test_aars[@]}"; do
  case ":$(tr -d '\n' < "$T/aars-compile.txt"):" in *":$a:"*) continue;; esac
  [ -n "$a" ] && unpack "$a" target/test-classes > /dev/null
done
# Packages whose classes read their own R.
pkgs=$(python3 - "$T/aar" <<'PY'
import os, re, sys, zipfile
found = set()
for d in sorted(os.listdir(sys.argv[1])):
    j = os.path.join(sys.argv[1], d, "classes.jar")
    if os.path.exists(j):
        with zipfile.ZipFile(j) as z:
            for n in z.namelist():
                if n.endswith(".class"):
                    for m in re.finditer(rb"L?([a-z][a-z0-9_]*(?:/[a-z0-9_]+)+)/R\$[a-z]+", z.read(n)):
                        found.add(m.group(1).decode().replace("/", "."))
found.add("app.player.ui")
found.discard("com.dorvaro.mirror.tele")
print(":".join(sorted(found)))
PY
)
if [ "$patch_res" = true ]; then python3 tools/patch-res.py "${res_args[@]}" > "$T/patch-res.log"; fi
rm -rf target/generated-sources/r && mkdir -p target/generated-sources/r
app_assets=(); [ -d src/main/assets ] && app_assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$FW" \
  -S src/main/res "${res_args[@]}" "${app_assets[@]}" "${asset_args[@]}" \
  --extra-packages "$pkgs" -J target/generated-sources/r -F "$T/resources.ap_"
cat > target/generated-test-resources/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.dorvaro.mirror.tele
PROPS
echo "$sum" > target/classes/.android-prepared

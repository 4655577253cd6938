#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (exec-maven-plugin):
#  1. lays out the sources the build compiles: src/main/java and stubs/, less the files named in build/excluded.txt;
#  2. unpacks each AAR's classes into the class output (test-only AARs into the test class output);
#  3. merges src/main/res with every AAR's res (build/mergeres.py) and makes R and the resource APK with Debian's aapt;
#  4. writes the file through which Robolectric finds the manifest and the resources.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=${1:-$root/target}
mkdir -p "$out"
out=$(cd "$out" && pwd)

# 1. sources
src=$out/sources
rm -rf "$src"
mkdir -p "$src"
for dir in "$root/src/main/java" "$root/stubs"; do
  [ -d "$dir" ] && cp -as "$dir/." "$src/"
done
grep -v '^\s*\(#\|$\)' "$root/build/excluded.txt" | while read -r path; do
  rm -f "$src/${path#src/main/java/}"
done

# 2. AAR classes
test_only='^androidx\.test\.'
mkdir -p "$out/classes" "$out/test-classes" "$out/aar"
for aar in "$out"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dest=$out/aar/$name
  if [ ! -f "$dest/.done" ] || [ "$aar" -nt "$dest/.done" ]; then
    rm -rf "$dest"; mkdir -p "$dest"
    unzip -qo "$aar" -d "$dest"
    touch "$dest/.done"
  fi
  classes=$out/classes
  [[ $name =~ $test_only ]] && classes=$out/test-classes
  for jar in "$dest/classes.jar" "$dest"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
  done
done

# 3. resources and R
packages=$(grep -v '^\s*\(#\|$\)' "$root/build/r-packages.txt" | paste -sd: -)
res_dirs=("$root/src/main/res")
for dest in "$out"/aar/*; do
  [[ $(basename "$dest") =~ $test_only ]] && continue
  [ -d "$dest/res" ] && res_dirs+=("$dest/res")
  if [ -f "$dest/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dest/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages=$packages:$pkg
  fi
done
python3 "$root/build/mergeres.py" "$out/merged-res" "${res_dirs[@]}"
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
mkdir -p "$out/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" \
  -I "${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}" \
  -S "$out/merged-res" "${assets[@]}" \
  --extra-packages "$packages" \
  -J "$out/r" -F "$out/resources.ap_"
cp -r "$out/r/." "$src/"

# 4. Robolectric's view of the app
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.h4399.gamebox
PROPS

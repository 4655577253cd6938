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

# 2b. ARouter's RouteProcessor names the support Fragment; as Jetifier does, write androidx's name in its place so
# that @Route androidx fragments pass. The copy goes to the local repository as 1.5.2-androidx, which kapt uses (pom).
repo=${2:-$HOME/.m2/repository}/com/alibaba/arouter-compiler
if [ -f "$repo/1.5.2/arouter-compiler-1.5.2.jar" ] && [ ! -f "$repo/1.5.2-androidx/arouter-compiler-1.5.2-androidx.jar" ]; then
  mkdir -p "$repo/1.5.2-androidx"
  sed 's#<version>1.5.2</version>#<version>1.5.2-androidx</version>#' "$repo/1.5.2/arouter-compiler-1.5.2.pom" > "$repo/1.5.2-androidx/arouter-compiler-1.5.2-androidx.pom"
  python3 - "$repo/1.5.2/arouter-compiler-1.5.2.jar" "$repo/1.5.2-androidx/arouter-compiler-1.5.2-androidx.jar" <<'PY'
import sys, zipfile
old, new = b"android.support.v4.app.Fragment", b"androidx.fragment.app.Fragment"
with zipfile.ZipFile(sys.argv[1]) as src, zipfile.ZipFile(sys.argv[2], "w") as dst:
    for item in src.infolist():
        data = src.read(item)
        if item.filename.endswith(".class"):
            data = data.replace(len(old).to_bytes(2, "big") + old, len(new).to_bytes(2, "big") + new)
        dst.writestr(item, data)
PY
fi

# 2c. ARouter's navigator, jetified like its processor: it sets a routed androidx fragment's arguments and starts
# activities through androidx's ActivityCompat
python3 "$root/build/jetify.py" "$out/classes/com/alibaba/android/arouter"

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
rm -rf "$out/r" && mkdir -p "$out/r" # aapt leaves an unchanged R.java as it is: the sed below runs on a fresh one
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" \
  -I "${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}" \
  -S "$out/merged-res" "${assets[@]}" \
  --extra-packages "$packages" \
  -J "$out/r" -F "$out/resources.ap_"
find "$out/r" -name R.java -exec sed -i 's/\(int ColorStateListItem_lStar *= *\([0-9]*\);\)/\1 public static final int ColorStateListItem_android_lStar=\2;/' {} +
cp -r "$out/r/." "$src/"

# 4. Robolectric's view of the app
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.h4399.gamebox
PROPS

#!/usr/bin/env bash
# Android glue for the Maven build; exec-maven-plugin runs it in generate-sources.
# Needs: Debian packages aapt + android-framework-res, plus unzip, sed, javac.
# In:  target/aar/{main,test}/*.aar  (copied there by maven-dependency-plugin copy-dependencies)
# Out: - AAR classes unzipped into target/classes (main) and target/test-classes (test),
#        i.e. onto the compile and test class paths
#      - R classes for the app and for every AAR package (one aapt run, so the ids agree)
#      - target/resources.ap_ (binary resources + compiled manifest) for Robolectric
#      - target/test-classes/com/android/tools/test_config.properties (read by Robolectric)
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-target}
R_PKG=com.calbetix.touchgrass   # the package the code imports R from
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)

rm -rf "$T/aar/x" "$T/generated-sources/r" "$T/manifest"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/manifest"
res_args=() pkgs=()
for scope in main test; do
  out=$T/classes
  if [ "$scope" = test ]; then out=$T/test-classes; fi
  for aar in "$T/aar/$scope"/*.aar; do
    if [ ! -e "$aar" ]; then continue; fi
    d=$T/aar/x/$scope/$(basename "$aar" .aar)
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -e "$j" ]; then unzip -q -o "$j" -d "$out"; fi
    done
    if [ -d "$d/res" ]; then
      # aapt v1 does not know aapt2's <id name="x"/> shorthand;
      # framework-res (API 29) has no android:lStar (API 31), used by androidx.core
      find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
        -e '/<attr name="android:lStar"\/>/d' \
        -e '/<item name="android:clipToOutline">/d' {} +
      # framework-res is API 29: glance's API 31+ value and drawable folders name framework
      # resources it lacks; the base folders carry the same resources for older APIs. Its
      # layout-v31/-v33 folders use only API 29 attributes and hold layouts with no base copy
      # (its S+ RemoteViews code names them), so they stay
      find "$d/res" -maxdepth 1 -type d \( -name '*-v31' -o -name '*-v33' \) ! -name 'layout-*' -exec rm -rf {} +
      res_args+=(-S "$d/res")
    fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ]; then pkgs+=("$p"); fi
  done
done

# The manifest compiled into resources.ap_ is the one Robolectric's PackageManager uses.
# App manifest + ComponentActivity (what ui-test-manifest would add) so createComposeRule() works.
# Library manifests are NOT merged: declare any provider/initializer/activity you need here.
sed 's#</application>#    <activity android:name="androidx.activity.ComponentActivity" android:exported="true"/>\n    </application>#' \
  src/main/AndroidManifest.xml > "$T/manifest/AndroidManifest.xml"   # aapt wants this exact file name

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$T/manifest/AndroidManifest.xml" -S src/main/res "${res_args[@]}" \
  -I "$FW" --custom-package "$R_PKG" --extra-packages "$extra" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"

# androidx.core reads R.styleable.ColorStateListItem_android_lStar: alias it to the app-namespace lStar
find "$T/generated-sources/r" -name R.java -exec sed -i -E \
  's/^([[:space:]]*)public static (final )?int ColorStateListItem_lStar[[:space:]]*=[[:space:]]*([0-9]+);/&\n\1public static final int ColorStateListItem_android_lStar = \3;/' {} +
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$T/generated-sources/r" -name R.java)

ABS=$(cd "$T" && pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$ABS/manifest/AndroidManifest.xml
android_resource_apk=$ABS/resources.ap_
android_custom_package=$R_PKG
PROPS
echo "android-prep: ${#pkgs[@]} AARs unpacked; R classes for $R_PKG + $(echo "$extra" | tr ':' '\n' | wc -l) library packages"

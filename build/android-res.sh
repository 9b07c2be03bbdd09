#!/usr/bin/env bash
# Android side of the Maven build (no SDK, no Gradle): unpack AARs, put their classes on the classpath,
# compile all resources with aapt v1 (Debian package "aapt") against the API-29 framework-res.apk
# (Debian package "android-framework-res"), generating R.java for the app package, for extra app
# packages and for every AAR package that has resources (all with the same ids), plus the resource
# apk that Robolectric loads (binary resources mode).
# All inputs come from the environment (set by maven-antrun-plugin, see pom.xml).
set -euo pipefail

: "${AAR_FILES:?}" "${TEST_AAR_FILES:?}" "${AARS_DIR:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}"
: "${MANIFEST:?}" "${APP_RES:?}" "${R_GEN:?}" "${RES_APK:?}"
EXTRA_PACKAGES=${EXTRA_PACKAGES:-}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "$tool not found: apt-get install aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES not found: apt-get install android-framework-res" >&2; exit 1; }

shopt -s nullglob
mkdir -p "$AARS_DIR" "$CLASSES_DIR" "$TEST_CLASSES_DIR"

# AARs are built by AGP for aapt2; rewrite what aapt v1 with the API-29 framework-res.apk rejects:
#  <id name="x"/>                         -> <item type="id" name="x"/>  (lifecycle 2.3+, savedstate 1.1+: "Found tag id where item is expected")
#  <attr format="..." name="android:x"/>  -> <attr name="android:x"/>    (constraintlayout 2.2: 'Attribute "android:translationX" has already been defined')
#  <attr name="android:lStar"/>           -> <attr name="android_lStar" format="float"/>
#      (androidx.core 1.7+: android:lStar is an API-31 attr. The R field keeps its name,
#       R.styleable.ColorStateListItem_android_lStar, so the AAR's compiled code still links;
#       a color's android:lStar value is then ignored. No-op for core <= 1.6.)
normalize_res() {
  local f
  [ -d "$1" ] || return 0
  for f in "$1"/values*/*.xml; do
    sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' \
      "$f"
  done
  # aapt v1 wants @+id for an id that a layout names before (or without) declaring it (material 1.4)
  for f in "$1"/layout*/*.xml; do
    sed -i -E 's#"@id/#"@+id/#g' "$f"
  done
}

# AARs built against the old support library: move their references to AndroidX (build/jetify-rules.txt),
# as Gradle's jetifier does for them
jetify() {  # jetify AAR_NAME CLASSES_JAR
  case "$1" in
    io.github.scwang90.refresh-*|com.alibaba.android.vlayout-*|com.timehop.stickyheadersrecyclerview.library-*|com.alibaba.arouter-api-*)
      java -cp "$JARJAR_CP" org.pantsbuild.jarjar.Main process "$(dirname "$0")/jetify-rules.txt" "$2" "$2.jetified"
      mv "$2.jetified" "$2" ;;
  esac
}

# 1. AARs -> target/aars/<group.artifact-version>/ ; classes.jar (+ libs/*.jar) -> classes dir
unpack() {  # unpack AAR_DIR_WITH_AAR_FILES CLASSES_DEST
  local aar name dir jar
  for aar in "$1"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$AARS_DIR/$name
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      normalize_res "$dir/res"
      jetify "$name" "$dir/classes.jar"
      touch "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # whole jar, META-INF included: kotlinc finds top-level functions of Kotlin AARs through
      # META-INF/*.kotlin_module, and ServiceLoader through META-INF/services
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
}
unpack "$AAR_FILES" "$CLASSES_DIR"
unpack "$TEST_AAR_FILES" "$TEST_CLASSES_DIR"

# 2. one aapt run over app res + every main-scope AAR's res
res_args=(-S "$APP_RES")          # first -S wins: the app overrides libraries
asset_args=()
pkgs=()
[ -n "$EXTRA_PACKAGES" ] && IFS=: read -r -a pkgs <<<"$EXTRA_PACKAGES"
app_assets=$(dirname "$MANIFEST")/assets
[ -d "$app_assets" ] && asset_args+=(-A "$app_assets")
for aar in "$AAR_FILES"/*.aar; do
  dir=$AARS_DIR/$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    # the AAR's package="..." is the package of the R class its code uses
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
  [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
done
extra=$(printf '%s\n' ${pkgs[@]+"${pkgs[@]}"} | sort -u | paste -sd: -)

rm -rf "$R_GEN"; mkdir -p "$R_GEN" "$(dirname "$RES_APK")"
set -x
aapt package -f -m --auto-add-overlay --no-crunch \
  --min-sdk-version 21 --target-sdk-version 29 \
  -M "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${res_args[@]}" \
  ${asset_args[@]+"${asset_args[@]}"} \
  -J "$R_GEN" \
  ${extra:+--extra-packages "$extra"} \
  -F "$RES_APK"

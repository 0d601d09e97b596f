#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after dependency:build-classpath wrote
#   target/aar-main.cp  (compile-scope AARs, Maven classpath order)   target/aar-test.cp (all AARs incl. test scope)
# 1. unpacks every AAR to target/aars/<name>/; classes.jar (+ libs/*.jar) of main AARs -> target/classes,
#    of test-only AARs -> target/test-classes
# 2. aapt (v1) compiles app res + every AAR's res -> target/aapt/resources.ap_, R.java for the app and every AAR package
#    (stand-in libraries with resources, stubs/*/AndroidManifest.xml + res, count as AARs here)
# 3. ViewBinding classes for the app's layouts (tools/viewbinding.py)
# 4. writes target/test-classes/com/android/tools/test_config.properties for Robolectric
set -euo pipefail
BASE=$1; OUT=$2; FRAMEWORK=$3; MANIFEST=$BASE/src/main/AndroidManifest.xml; APPRES=$BASE/src/main/res
command -v aapt >/dev/null || { echo "ERROR: aapt not installed: run scripts/install-android-tools.sh" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "ERROR: $FRAMEWORK missing: run scripts/install-android-tools.sh" >&2; exit 1; }
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
AARS=$OUT/aars; GEN=$OUT/generated-sources/r; AP=$OUT/aapt
# AAR set changed (version bump, new dependency): drop everything unpacked from the old set
if ! cmp -s "$OUT/aar-test.cp" "$AARS/.aar-test.cp"; then
  rm -rf "$AARS" "$OUT/classes" "$OUT/test-classes" "$AP"
fi
mkdir -p "$AARS" "$OUT/classes" "$OUT/test-classes/com/android/tools" "$GEN" "$AP"

# aapt1 rejects some AAPT2-era syntax: <id name=.../>, format= on android: attrs inside declare-styleable,
# and @id/x references to ids that are declared (@+id/x) later in the same file.
sanitize_res() {
  find "$1" -path '*/values*/*.xml' -exec sed -i \
    -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' \
    -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
    -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's/="@id\//="@+id\//g' {} +
}

unpack() { # $1=aar  $2=classes dir ; echoes unpack dir
  local aar=$1 d=$AARS/$(basename "$1" .aar)
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    [ -d "$d/res" ] && sanitize_res "$d/res"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$2"
    done
    rm -f "$2/META-INF/MANIFEST.MF" "$2/module-info.class"
    touch "$d/.unpacked"
  fi
  echo "$d"
}

IFS=: read -r -a MAIN <<< "$(cat "$OUT/aar-main.cp")"
IFS=: read -r -a ALL <<< "$(cat "$OUT/aar-test.cp")"
RES_ARGS=(); PKGS=()
for aar in "${MAIN[@]}"; do
  [ -n "$aar" ] || continue
  d=$(unpack "$aar" "$OUT/classes")
  [ -d "$d/res" ] && RES_ARGS+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
done
for aar in "${ALL[@]}"; do
  [ -n "$aar" ] || continue
  [[ ":$(cat "$OUT/aar-main.cp"):" == *":$aar:"* ]] || unpack "$aar" "$OUT/test-classes" >/dev/null
done

cp "$OUT/aar-test.cp" "$AARS/.aar-test.cp"
for m in "$BASE"/stubs/*/AndroidManifest.xml; do
  [ -f "$m" ] || continue
  RES_ARGS+=(-S "$(dirname "$m")/res"); PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)")
done

APK=$AP/resources.ap_
if [ ! -f "$APK" ] || [ -n "$(find "$MANIFEST" "$APPRES" "$OUT/aar-main.cp" "$BASE"/stubs/*/res "$BASE/tools" -newer "$APK" -print -quit)" ]; then
  rm -rf "$GEN" "$OUT/app-res"; mkdir -p "$GEN"
  cp -r "$APPRES" "$OUT/app-res"; sanitize_res "$OUT/app-res"
  # first -S wins: app res, then AARs in Maven order; --auto-add-overlay because every -S after the first is an overlay
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$MANIFEST" -I "$FRAMEWORK" -S "$OUT/app-res" "${RES_ARGS[@]}" -J "$GEN" -F "$APK.tmp"
  mv "$APK.tmp" "$APK"
  # R for each AAR package: tiny subclasses of the app's R.<type> (static fields are inherited), instead of
  # aapt --extra-packages, which writes a full copy of the app R per package (~2 MB each, slow javac/kapt)
  APP_R=$GEN/${APP_PKG//.//}/R.java
  sed -i 's/^    public static final class \([a-z_]*\) {/    public static class \1 {/' "$APP_R"
  KINDS=$(sed -n 's/^    public static class \([a-z_]*\) {.*/\1/p' "$APP_R")
  for pkg in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
    [ "$pkg" = "$APP_PKG" ] && continue
    f=$GEN/${pkg//.//}/R.java; mkdir -p "$(dirname "$f")"
    { echo "package $pkg;"; echo "public final class R {"
      for k in $KINDS; do echo "  public static final class $k extends $APP_PKG.R.$k {}"; done
      echo "}"; } > "$f"
  done
  python3 "$BASE/tools/viewbinding.py" "$APPRES/layout" "$GEN/${APP_PKG//.//}/databinding"
  echo "aapt: $(find "$GEN" -name R.java | wc -l) R.java files, $(du -h "$APK" | cut -f1) $APK"
fi

cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS

#!/usr/bin/env bash
# Runs in generate-sources (exec-maven-plugin), after maven-dependency-plugin has copied every AAR
# (transitively) to target/aars/main/*.aar (compile+runtime) and target/aars/test/*.aar (all scopes).
#  1. unzips each AAR once, then each classes.jar (+ libs/*.jar) into target/classes (main AARs) or
#     target/test-classes (test-only AARs, e.g. androidx.test:monitor), androidx before the old
#     support library, first one wins; both folders are emptied when the set of AARs changes;
#  2. res-prep.py copies every main AAR's res/ to target/aar-res and rewrites what aapt 1 rejects;
#     aapt (Debian, v10) links src/main/res + those against framework-res (API 29) into
#     target/resources.ap_ (read by Robolectric via com/android/tools/test_config.properties) and
#     writes one full R.java for R_PACKAGE (--custom-package; default: the manifest package);
#  3. r-classes.py writes a small R for every AAR package + R_EXTRA_PACKAGES (minus
#     R_EXCLUDE_PACKAGES, whose R is hand-written in src) whose nested classes extend R_PACKAGE's.
set -euo pipefail
T=${TARGET:?}
B=${BASEDIR:?}
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
R_PACKAGE=${R_PACKAGE:-}                 # --custom-package (where the app's own R goes)
R_EXTRA_PACKAGES=${R_EXTRA_PACKAGES:-}   # ':'-separated, added to the AARs' packages
R_EXCLUDE_PACKAGES=${R_EXCLUDE_PACKAGES:-} # ':'-separated, packages whose R is hand-written in src
ANDROID_ALL=${ANDROID_ALL:-}             # the android-all jar (ids of android.R.attr for SDK 35)
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install android-framework-res" >&2; exit 1; }

mkdir -p "$T/classes" "$T/test-classes" "$T/generated-sources/r"

# --- 0. Capacitor and Cordova (npm sources, package.json), then the sources to compile ---------
if [ ! -f "$B/node_modules/@capacitor/android/capacitor/src/main/AndroidManifest.xml" ] || \
   [ ! -d "$B/node_modules/cordova-android/framework/src" ]; then
  (cd "$B" && npm ci --ignore-scripts --no-audit --no-fund) >&2
fi
CAP="$B/node_modules/@capacitor/android/capacitor/src/main"
python3 "$B/src/build/app-sources.py" "$T/app-src" "$B" src/main/java stubs/java \
  node_modules/@capacitor/android/capacitor/src/main/java node_modules/cordova-android/framework/src
rm -rf "$T/assets"; mkdir -p "$T/assets"
cp -r "$CAP/assets/." "$T/assets/"
[ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$T/assets/"

# --- 1. AAR classes ---------------------------------------------------------------------------
# target/aars/<scope>/<artifact>-<version>.aar -> unzipped once to target/aars/<scope>/<artifact>-<version>/
# then each classes.jar (+ libs/*.jar) is unzipped into target/classes (main) or target/test-classes
# (test-only AARs), in priority order, first one wins (androidx before the old support library, whose
# versionedparcelable-28.0.0 holds the same androidx.versionedparcelable classes as androidx 1.1.1).
for a in "$T"/aars/test/*.aar; do [ -f "$T/aars/main/${a##*/}" ] && rm -f "$a"; done  # test = test-only
prio_dirs() { # $1 = aars dir; prints the unzipped dirs, support library last
  local a d p first=() last=()
  for d in "$1"/*/; do d=${d%/}; [ -f "$d.aar" ] || rm -rf "$d"; done   # AAR no longer a dependency
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d="${a%.aar}"
    if [ ! -f "$d/.unpacked" ]; then   # file names carry the version: a release never changes
      rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"; touch "$d/.unpacked"
    fi
    # a system-scope stand-in of android-deps.py (a jar, no manifest) is no AAR: skip it
    [ -f "$d/AndroidManifest.xml" ] || continue
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" 2>/dev/null | head -1 | sed 's/package="//;s/"//')
    case "$p" in android.support.*|android.arch.*) last+=("$d");; *) first+=("$d");; esac
  done
  printf '%s\n' "${first[@]}" "${last[@]}" | grep -v '^$' || true
}
unpack_classes() { # $1 = aars dir, $2 = class output dir (emptied when the set of AARs changes)
  local stamp="$2.aar-stamp" list d j
  list=$(prio_dirs "$1")
  [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$list" ] && return 0
  rm -rf "$2"; mkdir -p "$2"   # the compilers run after this step and refill it
  for d in $list; do
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      # -n: never overwrite (first wins); keep META-INF: Kotlin needs META-INF/*.kotlin_module
      if [ -f "$j" ]; then unzip -qn "$j" -d "$2" -x "module-info.class" "META-INF/versions/*" >/dev/null 2>&1 || [ $? = 11 ]; fi
    done
  done
  echo "$list" > "$stamp"
}
unpack_classes "$T/aars/main" "$T/classes"
unpack_classes "$T/aars/test" "$T/test-classes"

# --- 2. resources -----------------------------------------------------------------------------
pkgs=()
mapfile -t ordered < <(prio_dirs "$T/aars/main")
for d in "${ordered[@]}"; do
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" 2>/dev/null | head -1 | sed 's/package="//;s/"//')
  [ -n "$p" ] && pkgs+=("$p")
done
# attrs that framework-res (API 29) knows, and ids of android.R.attr of the SDK Robolectric runs
[ -s "$T/fw-attrs.txt" ] || aapt dump resources "$FW" | grep -o 'android:attr/[A-Za-z0-9_]*' | sort -u > "$T/fw-attrs.txt"
if [ ! -s "$T/fw-attr-ids.txt" ] && [ -f "${ANDROID_ALL:-}" ]; then
  javap -constants -cp "$ANDROID_ALL" 'android.R$attr' | sed -n 's/.* int \([A-Za-z0-9_]*\) = \([0-9]*\);/\1=\2/p' > "$T/fw-attr-ids.txt"
fi
mapfile -t linked < <(python3 "$B/src/build/res-prep.py" "$T/aar-res" "$B/src/main/res" "$T/fw-attrs.txt" "${ordered[@]}")
# the app's res/ goes in as a copy whose public ids of types anim and attr are swapped (swap-types.py)
rm -rf "$T/app-res"; cp -r "$B/src/main/res" "$T/app-res"
python3 "$B/src/build/swap-types.py" public-xml "$T"/app-res/values/public*.xml
res_args=(-S "$T/app-res" -S "$CAP/res")
for r in "${linked[@]}"; do res_args+=(-S "$r"); done
read -r -a extra <<< "$(echo $R_EXTRA_PACKAGES | tr ':' ' ')"
IFS=':' read -r -a excl <<< "$R_EXCLUDE_PACKAGES"
pkgs+=("${extra[@]}")
final=()
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ -z "$p" ] && continue
  [ "$p" = "$R_PACKAGE" ] && continue
  skip=0; for e in "${excl[@]}"; do [ "$p" = "$e" ] && skip=1; done
  [ $skip = 1 ] || final+=("$p")
done

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
args=(package -f -m --auto-add-overlay
      -M "$B/src/main/AndroidManifest.xml" -I "$FW" "${res_args[@]}"
      -J "$T/generated-sources/r" -F "$T/resources.ap_" --output-text-symbols "$T")
args+=(-A "$T/assets")
main_pkg=${R_PACKAGE:-$(grep -o 'package="[^"]*"' "$B/src/main/AndroidManifest.xml" | head -1 | sed 's/package="//;s/"//')}
args+=(--custom-package "$main_pkg")
echo "[android-prep] aapt: $(( ${#res_args[@]} / 2 )) res dirs, R for $main_pkg + ${#final[@]} packages"
printf '%s\n' "${final[@]}" > "$T/r-packages.txt"
rm -f "$T/resources.ap_"
if ! aapt "${args[@]}" > "$T/aapt.log" 2>&1; then
  grep -v '^nothing matches overlay file' "$T/aapt.log" >&2; echo "[android-prep] aapt failed" >&2; exit 1
fi
grep -v '^nothing matches overlay file' "$T/aapt.log" || true
python3 "$B/src/build/swap-types.py" apk "$T/resources.ap_"
python3 "$B/src/build/swap-types.py" r "$T/generated-sources/r/${main_pkg//.//}/R.java"
AARS_DIR="$T/aars/main" SUPPORT_RENAMED="$T/aar-res/support-renamed.txt" python3 "$B/src/build/r-classes.py" "$T/generated-sources/r" "$main_pkg" \
  "$T/aar-res/stripped-styleable-attrs.txt" "$T/fw-attr-ids.txt" "${final[@]}"

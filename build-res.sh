#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) from the project directory,
# with the pom's build.sources (paths under src/main/java) as its argument.
# Needs: apt-get install -y aapt android-framework-res   (aapt ships aapt2 too)
# In:  target/aars/*.aar       (main AARs, copied by maven-dependency-plugin)
#      target/aars-test/*.aar  (test-only AARs, e.g. androidx.test:monitor)
# Out: target/src-in: links to the sources in the build (the app package's R$*.java left out)
#      target/generated-sources/r/**/R.java  (app R + one R per library package)
#      target/app.ap_                         (compiled resources for Robolectric)
#      AAR classes unpacked into target/classes and target/test-classes
#      target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
cd "$(dirname "$0")"
FW=/usr/share/android-framework-res/framework-res.apk
T=$PWD/target
# Overlay order: later -R wins. These go last, in this order; all other libraries go first.
LAST="androidx.appcompat.appcompat-resources androidx.appcompat.appcompat androidx.constraintlayout.constraintlayout com.airbnb.android.lottie com.google.android.material.material"

command -v aapt2 >/dev/null && [ -f "$FW" ] || {
  echo "build-res.sh: run: apt-get install -y aapt android-framework-res" >&2; exit 1; }

rm -rf "$T/aar" "$T/flat" "$T/generated-sources/r" "$T/src-in"
mkdir -p "$T/src-in"
(cd src/main/java && find ${1:-.} -type f \( -name '*.kt' -o -name '*.java' \) \
   ! -path './com/solsarix/motivation/quotes/R$*' ! -path 'com/solsarix/motivation/quotes/R$*' |
 while read -r f; do mkdir -p "$T/src-in/$(dirname "$f")"; ln -s "$PWD/$f" "$T/src-in/$f"; done)
mkdir -p "$T/aar" "$T/flat" "$T/generated-sources/r" "$T/classes" \
         "$T/test-classes/com/android/tools"

# 1. unpack AARs; their classes go to the output dirs (Maven puts no AAR on a class path)
for f in "$T"/aars/*.aar "$T"/aars-test/*.aar; do
  [ -f "$f" ] || continue
  n=$(basename "$f" .aar); d="$T/aar/$n"
  unzip -q -o "$f" -d "$d"
  out="$T/classes"; case "$f" in "$T"/aars-test/*) out="$T/test-classes";; esac
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out" -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/*'; done
done

# 2. compile each resource dir, then link: libraries (lowest priority first), app last
overlays=(); pkgs=()
order=$(for d in "$T"/aar/*/; do n=$(basename "$d"); case " $LAST " in *" $n "*) ;; *) echo "$n";; esac; done; echo $LAST)
for n in $order; do
  d="$T/aar/$n"; [ -d "$d" ] || continue
  if [ -d "$d/res" ]; then
    aapt2 compile --dir "$d/res" -o "$T/flat/$n.flata"
    overlays+=(-R "$T/flat/$n.flata")
  fi
  # a library whose R.txt lists symbols has code that reads its own R class
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt2 compile --dir src/main/res -o "$T/flat/app.flata"
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt2 link -o "$T/app.ap_" -I "$FW" --manifest src/main/AndroidManifest.xml \
  --auto-add-overlay "${overlays[@]}" -R "$T/flat/app.flata" "${assets[@]}" \
  --java "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${pkgs[*]}")"

# 3. tell Robolectric (binary resources) where the manifest and compiled resources are
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/app.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
EOF

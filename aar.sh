#!/bin/bash
# Run by Maven at generate-sources, after dependency:copy-dependencies put every AAR in target/aar/<scope>/.
# Unpacks each AAR and puts its classes.jar on the class path (compile-scope AARs into target/classes,
# test-scope ones into target/test-classes); compiles the app's and every AAR's resources with aapt into
# R.java files (target/generated-sources/r) and a resource apk; writes Robolectric's test_config.properties.
set -euo pipefail
command -v aapt >/dev/null || { echo "aar.sh: needs 'apt-get install -y aapt android-framework-res'" >&2; exit 1; }
T=$PWD/target RES=() PKGS=()
for aar in "$T"/aar/*/*.aar; do
  a=${aar%.aar}
  case "$aar" in */aar/test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  rm -rf "$a" && unzip -q "$aar" -d "$a" && unzip -qo "$a/classes.jar" -d "$out"
  if [ -d "$a/res" ]; then RES+=(-S "$a/res"); fi
  # a library has an R class (whose fields its code reads) iff its R.txt is not empty
  if [ -s "$a/R.txt" ]; then PKGS+=("$(grep -o 'package="[^"]*"' "$a/AndroidManifest.xml" | cut -d'"' -f2)"); fi
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --extra-packages "$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)" \
  -M src/main/AndroidManifest.xml -S src/main/res "${RES[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" -F "$T/resources.ap_"
# Robolectric 4.18.1 reads only these three keys (DefaultManifestFactory); assets come from the apk (-A above).
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.mivorio.dev691939.app756941
EOF

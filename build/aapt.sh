#!/usr/bin/env bash
# Puts the AARs' classes on the class paths and makes R and the resource package with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
res=() packages=()
for aar in $T/aar/*.aar $T/aar-test/*.aar; do
  name=$(basename "$aar" .aar)
  [[ -d $T/aar-x/$name ]] && continue
  unzip -qo "$aar" -d $T/aar-x/$name
  if [[ $aar == $T/aar/* ]]; then dest=$T/classes; else dest=$T/test-classes; fi
  [[ -f $T/aar-x/$name/classes.jar ]] && unzip -qo $T/aar-x/$name/classes.jar -d $dest -x 'META-INF/*' || [[ $? == 11 ]]  # 11: only META-INF
  if [[ $aar == $T/aar/* && -d $T/aar-x/$name/res ]] && [[ -n $(ls -A $T/aar-x/$name/res) ]]; then
    res+=(-S $T/aar-x/$name/res)
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $T/aar-x/$name/AndroidManifest.xml | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I $FRAMEWORK -F $T/resources.ap_
# The project's own Manifest class is the only one compiled.
find $T/generated-sources/r -name Manifest.java -delete
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.ixronix.prothomalotablet
PROPS

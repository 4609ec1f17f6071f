#!/bin/bash
# Puts the AARs' classes on the class path and links src/main/res with every AAR's res into R (see README).
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
APP_PACKAGES="com.syrofen.megowallet:seltadex.app.com.mego_social_comment:com.syrofen.megopublish:com.example.mevoblogs:com.syrofen.messagecenter:mig.lib.telvevel.contact:com.fenririx.app.megoblogs:com.app.publish.defaultsetting:com.payu.payuui:com.example.pagerprompt:org.litepal:com.facebook"
RES=(-S src/main/res)
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
PKGS="$APP_PACKAGES"
# datetimepicker first: its time and date picker layouts (the reminders') outrank betterpickers' same-named ones
for aar in $T/aars/*datetimepicker*.aar $(ls $T/aars/*.aar | grep -v datetimepicker); do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && { unzip -qq -o "$j" -d $T/classes -x 'META-INF/*' || [ $? -eq 11 ]; }
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${RES[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$PKGS" -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.telvevel.mevo
PROPS

#!/bin/sh
# Links the app's resources with aapt: unpacks the AARs (their classes go on the class path),
# writes R into target/generated-sources/r and the resource table Robolectric reads.
set -e
t=target; mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
S="-S src/main/res"; P=""
for a in $t/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; unzip -qo $a -d $d
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then
    case $d in */androidx.*) ;; *) S="$S -S $d/res" ;; esac
    P="$P${P:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
  fi
done
for a in $t/aar-test/*.aar; do
  if [ ! -f $t/aar/$(basename $a) ]; then unzip -p $a classes.jar > $t/test.jar; unzip -qo $t/test.jar -d $t/test-classes; fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml $S --extra-packages "$P" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/$t/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=com.brilelin.atakeoff
P

#!/bin/sh
# Resource step (run by exec-maven-plugin in generate-sources): unzips the AARs that maven-dependency-plugin
# copied to target/aar onto the class path, compiles their res and the app's res with Debian's aapt2, links
# them against framework-res.apk and writes R for the app, its R aliases and the libraries.
set -e
T=target; A=$T/aar; FW=/usr/share/android-framework-res/framework-res.apk
A2=/usr/lib/android-sdk/build-tools/debian/aapt2
R=""; P="res:app.game.center.res:com.cylerix.android.base:app.res.ids"
for aar in $A/*/*.aar; do
  d=${aar%.aar}; scope=$(basename $(dirname $aar))
  rm -rf $d; unzip -qo $aar -d $d
  rm -rf $d/res/*-v3[1-9]* $d/res/*-v3[1-9]  # framework-res.apk is API 29: drop what only API 31+ has
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  mkdir -p $out
  for j in $d/classes.jar $d/libs/*.jar; do if [ -f $j ]; then unzip -qo $j -d $out; fi; done
  if [ -n "$(find $d/res -type f 2>/dev/null | head -1)" ]; then $A2 compile --dir $d/res -o $d/res.zip; R="$R -R $d/res.zip"; fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  case $pkg in androidx.cardview|androidx.lifecycle.viewmodel.savedstate) continue;; esac
  if [ -s $d/R.txt ]; then P="$P:$pkg"; fi
done
L=$A/lstar; mkdir -p $L/res/values
echo '<manifest package="android"/>' > $L/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > $L/res/values/attrs.xml
aapt package -f -x -M $L/AndroidManifest.xml -S $L/res -F $L/lstar.apk
$A2 compile --dir src/main/res -o $T/app-res.zip
mkdir -p $T/generated-sources/r
$A2 link -o $T/resources.ap_ -I $FW -I $L/lstar.apk --manifest src/main/AndroidManifest.xml --auto-add-overlay \
  $R -R $T/app-res.zip -A src/main/assets --java $T/generated-sources/r --extra-packages "$P"
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
PROPS

#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml):
# - puts the classes of the Android library AARs (support-v4 and its parts) into target/classes,
# - takes androidx.test monitor's classes.jar out for the test class path,
# - makes R with Debian's aapt from src/main/AndroidManifest.xml and src/main/res, in each package
#   whose files use R without importing it too,
# - writes the test_config.properties through which Robolectric loads the app's resources.
set -euo pipefail
base="$1"
target="$base/target"
mkdir -p "$target/classes" "$target/aar-jars" "$target/test-libs" "$target/generated-sources/r" \
  "$target/generated-test-resources/com/android/tools"
for aar in "$target"/aars/*.aar; do
  [ -e "$aar" ] || continue
  unzip -l "$aar" classes.jar > /dev/null 2>&1 || continue
  jar="$target/aar-jars/$(basename "$aar" .aar).jar"
  if [ ! -e "$jar" ] || [ "$aar" -nt "$jar" ]; then
    unzip -p "$aar" classes.jar > "$jar"
    unzip -o -q "$jar" -d "$target/classes" -x 'META-INF/*' || [ $? -eq 11 ]  # 11: nothing but META-INF
  fi
done
for aar in "$target"/test-aars/monitor-*.aar; do
  unzip -p "$aar" classes.jar > "$target/test-libs/monitor.jar"
done
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" \
  --extra-packages com.lenovo.gamecenter.phone:com.lenovo:com.lenovo.gamecenter.platform:com.lenovo.game.phone.introduce:com.lenovo.gamecenter.phone.album.ui:com.lenovo.gamecenter.phone.detail:com.lenovo.gamecenter.phone.home.widget:com.lenovo.gamecenter.phone.installed:com.lenovo.gamecenter.phone.search.ui \
  -F "$target/resources.ap_"
cat > "$target/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.smgame.phone
PROPS

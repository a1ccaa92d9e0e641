#!/usr/bin/env bash
# Run by Maven (generate-sources): puts the AARs' classes on the class paths, brings the androidx
# lifecycle classes back under the android.arch names that support 28 links against, and makes R
# and Robolectric's resource APK with Debian's aapt.
set -euo pipefail
t=target
rm -rf $t/aar-x $t/arch-x
mkdir -p $t/aar-x $t/arch-x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r

unpack() { # unpack AAR dir $1 (into $t/aar-x or $3), their jars into class dir $2
    for aar in "$1"/*.aar; do
        d=${3:-$t/aar-x}/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
        done
    done
    rm -rf "$2/META-INF"
}
unpack $t/aar $t/classes
unpack $t/aar-test $t/test-classes $t/arch-x

unpack $t/arch $t/arch-x/classes $t/arch-x
for jar in $t/arch/*.jar; do unzip -qo "$jar" -d $t/arch-x/classes; done
java -cp "$t/asm/*" build/Rename.java $t/arch-x/classes $t/classes

res=(-S src/main/res) packages=()
for d in $t/aar-x/*/; do
    [ -d "$d/res" ] && res+=(-S "$d/res")
    if [ -d "$d/res" ] || [ -f "$d/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk "${res[@]}" -A src/main/assets \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -J $t/generated-sources/r -F $t/resources.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.mn.khortha
END

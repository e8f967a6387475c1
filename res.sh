#!/bin/bash
# Unpacks the AARs that Maven copied under target/aar: their classes go beside the app's (test AARs
# beside the tests'), their res/ to Debian's aapt, which makes R and the resource apk Robolectric reads.
set -e
cd "$(dirname "$0")"
res=() packages=()
for aar in target/aar/*/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    case $aar in target/aar/main/*) out=target/classes ;; *) out=target/test-classes ;; esac
    mkdir -p $out && unzip -qo "$dir/classes.jar" -d $out
    if [ $out = target/classes ] && [ -d "$dir/res" ]; then
        # aapt v1 knows neither <id name=""/> nor API 31's android:lStar
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's|<id name=("[^"]*")/>|<item type="id" name=\1/>|g' -e '/<attr name="android:lStar"\/>/d' {} +
        res+=(-S "$dir/res")
        packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml"))
    fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -I /usr/share/android-framework-res/framework-res.apk \
    -J target/generated-sources/r -F target/resources.ap_

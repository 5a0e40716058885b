#!/usr/bin/env bash
# Maven's generate-sources step: greenDAO's entities and DAOs from the schema, the AARs' classes
# onto the class path (Maven puts no AAR there) and R classes from aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar/x $t/generated-sources/r $t/generated-sources/greendao
mkdir -p $t/aar/x $t/generated-sources/r $t/generated-sources/greendao $t/classes $t/test-classes
java -cp "$t/greendao/*" src/main/greendao/JzappDaoSchema.java $t/generated-sources/greendao

res=() packages=()
for aar in $t/aar/test/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar/x/$name
    unzip -qo "$aar" -d "$dir"
    out=$t/test-classes
    if [ -e "$t/aar/main/$name.aar" ]; then
        out=$t/classes
        if [ -d "$dir/res" ]; then
            # aapt v1 rejects <id name="x"/>
            find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
            res+=(-S "$dir/res")
        fi
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
        if [ -e "$jar" ]; then unzip -qo "$jar" -x 'META-INF/*' module-info.class -d "$out"; fi
    done
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
    -S src/main/res "${res[@]}" --extra-packages "$extra"

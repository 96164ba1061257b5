#!/usr/bin/env bash
# Prepares the Android parts of the Maven build (run by exec-maven-plugin in generate-sources):
#  1. target/src-included: src/main/java less the files that README.md lists as left out of the build
#  2. the AARs that copy-dependencies put in target/aars/{main,test}: unzipped, their classes merged
#     into target/classes (Maven puts no AAR on a class path)
#  3. aapt v1 (Debian) links src/main/res with the AARs' res against framework-res.apk: it writes
#     target/resources.ap_ (read by Robolectric) and one R.java per package, compiled into target/classes
set -euo pipefail
base=$1; target=$2; extra=$3; skip=$4
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes"

# 1. sources
inc="$target/src-included"
rm -rf "$inc"; cp -r "$base/src/main/java" "$inc"
sed -n 's/^- `\(src\/main\/java\/[^`]*\)`.*/\1/p' "$base/README.md" | while read -r f || [ -n "$f" ]; do
  rm -f "$inc/${f#src/main/java/}"
done

# 2. AARs
for scope in main test; do
  [ -d "$target/aars/$scope" ] || continue
  for aar in "$target/aars/$scope"/*.aar; do
    name=$(basename "$aar" .aar); dir="$target/aar/$scope/$name"
    [ -f "$dir/.done" ] && continue
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*'
    done
    if [ -d "$dir/res" ]; then
      # aapt v1 fixes: <id name=x/> items, android: attrs redeclared with format=, folders above API 29
      find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
      find "$dir/res" -name '*.xml' -path '*values*' -exec perl -0pi -e 's/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g; s/(<attr name="android:[^"]+")\s+format="[^"]*"/$1/g; s/<attr format="[^"]*" (name="android:[^"]+")/<attr $1/g' {} +
    fi
    touch "$dir/.done"
  done
done

# 3. aapt
ids="$target/aar/aapt1-ids/res/values"; mkdir -p "$ids"
resdirs=(); pkgs=()
for dir in "$target"/aar/main/*/; do
  name=$(basename "$dir")
  [[ "$name" =~ $skip ]] && continue
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && resdirs+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
stamp=$( (cat "$base/src/main/AndroidManifest.xml"; find "$base/src/main/res" -type f -exec md5sum {} + | sort; echo "${resdirs[*]}" "$extra") | md5sum | cut -d' ' -f1)
if [ "$(cat "$target/aapt.stamp" 2>/dev/null)" != "$stamp" ]; then
  # ids that AAR XML names with @id/ or @+id/ are declared up front (aapt v1 rejects forward @id references)
  { echo '<resources>'
    for dir in "$target"/aar/main/*/; do [[ "$(basename "$dir")" =~ $skip ]] || [ ! -d "$dir/res" ] || grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$dir/res" || true; done \
      | sed -E 's/@\+?id\///' | sort -u | sed 's/.*/  <item type="id" name="&"\/>/'
    echo '</resources>'; } > "$ids/aapt1_ids.xml"
  gen="$target/generated-sources/aapt"; rm -rf "$gen"; mkdir -p "$gen"
  extras=$(IFS=:; echo "${pkgs[*]}:$extra")
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" -S "$target/aar/aapt1-ids/res" \
    -I "$framework" -J "$gen" -F "$target/resources.ap_" --extra-packages "$extras"
  rm -rf "$target/r-classes"; mkdir -p "$target/r-classes"
  find "$gen" -name R.java > "$target/r-sources.txt"
  javac -nowarn -encoding UTF-8 -d "$target/r-classes" @"$target/r-sources.txt"
  cp -r "$target/r-classes/." "$target/classes/"
  echo "$stamp" > "$target/aapt.stamp"
fi

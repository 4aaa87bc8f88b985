#!/usr/bin/env bash
# generate-sources (exec-maven-plugin), after dependency:copy-dependencies put every AAR in target/aar-files/:
# unzip AARs; classes.jar + libs/*.jar -> target/classes; aapt -> R.java (app + every AAR package) and
# target/resources.ap_ (Robolectric binary resources).   usage: aapt.sh <basedir> <builddir> <framework-res.apk>
set -euo pipefail
base=$1; build=$2; framework=$3
aars=$build/aar
gen=$build/generated-sources/aapt
classes=$build/classes
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install -y android-framework-res" >&2; exit 1; }
mkdir -p "$gen" "$classes"

# Java/Kotlin sources: src/main/java minus the files and folders named in src/build/excluded.txt
# (one path a line, relative to src/main/java; '#' starts a comment) staged in target/java-src.
src=$build/java-src
rm -rf "$src"; cp -r "$base/src/main/java" "$src"
sed -e 's/#.*//' -e 's/[[:space:]]*$//' "$base/src/build/excluded.txt" | while read -r p; do
  [ -n "$p" ] && rm -rf "${src:?}/$p"
done
rm -rf "$aars"; mkdir -p "$aars"
for f in "$build"/aar-files/*.aar; do
  unzip -qo "$f" -d "$aars/$(basename "$f" .aar)"
done

# aapt1 compatibility of AAR values (AARs are built for aapt2):
#  <id name="x"/>                       -> <item type="id" name="x"/>
#  <attr format=".." name="android:x"/> -> <attr name="android:x"/>  (aapt1: "already defined")
find "$aars" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'

res_args=(); pkgs=()
for d in "$aars"/*/; do
  d=${d%/}
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d "$classes"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkg=$(grep -o '[[:space:]]package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | sed 's/.*="\(.*\)"/\1/')
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done

rm -f "$classes/META-INF/MANIFEST.MF" "$classes/module-info.class"
# aapt1 predates the 'navigation' resource type: stage the app res, move res/navigation*/ to
# res/xml*/ and rewrite @navigation/ references (R.navigation.* is re-added to R.java below).
staged=$build/res-staged
rm -rf "$staged"; cp -r "$base/src/main/res" "$staged"
nav_names=()
for nd in "$staged"/navigation*; do
  [ -d "$nd" ] || continue
  xd="$staged/xml${nd#$staged/navigation}"; mkdir -p "$xd"
  for f in "$nd"/*.xml; do nav_names+=("$(basename "$f" .xml)"); mv "$f" "$xd/"; done
  rmdir "$nd"
done
if [ ${#nav_names[@]} -gt 0 ]; then
  grep -rl '@navigation/' "$staged" | xargs -r sed -i 's#@navigation/#@xml/#g'
fi

# aapt1 rejects forward @id/x references that aapt2 accepts: declare every id used anywhere
# (app + AAR res) in one values file of the staged app res.
declared=$(grep -rhoE '<item[^>]*type="id"[^>]*>' "$staged"/values* 2>/dev/null | grep -oE 'name="[^"]*"' | sed 's/name="\(.*\)"/\1/' | sort -u || true)
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  grep -rhoE '@\+?id/[A-Za-z0-9_.]+' "$staged" "$aars"/*/res 2>/dev/null | sed -E 's#@\+?id/##' | sort -u \
    | comm -23 - <(printf '%s\n' "$declared") | sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'
} > "$staged/values/zz_aapt1_ids.xml"

extra=$(IFS=:; echo "${pkgs[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")

# -S order = priority: app resources first, then the libraries
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$staged" "${res_args[@]}" \
  "${assets[@]}" \
  -I "$framework" \
  -J "$gen" \
  --extra-packages "$extra" \
  -F "$build/resources.ap_"
# re-add R.navigation.<name> (same id as R.xml.<name>) to the app's R.java
if [ ${#nav_names[@]} -gt 0 ]; then
  app_pkg=$(grep -o '[[:space:]]package="[^"]*"' "$base/src/main/AndroidManifest.xml" | head -1 | sed 's/.*="\(.*\)"/\1/')
  rjava="$gen/${app_pkg//.//}/R.java"
  fields=""
  for n in $(printf '%s\n' "${nav_names[@]}" | sort -u); do
    fields+=$(sed -n "/public static final class xml {/,/^    }/s/.*public static final int $n=\(0x[0-9a-f]*\);.*/        public static final int $n=\1;/p" "$rjava")$'\n'
  done
  # insert before the closing brace of class R
  sed -i '$d' "$rjava"
  printf '    public static final class navigation {\n%s    }\n}\n' "$fields" >> "$rjava"
fi
echo "aapt: R for app + ${#pkgs[@]} library packages, $build/resources.ap_"

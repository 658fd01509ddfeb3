#!/bin/bash
# Run by Maven in generate-sources: unpacks the androidx AARs and jars that the dependency plugin
# copied to target/aar into target/classes, links src/main/res with the AARs' res through Debian's
# aapt (R.java for this app and each AAR package, and the resource apk that Robolectric loads),
# then compiles R with javac so that Kotlin sees it.
set -e
cd target
mkdir -p classes r
packages=""
for f in aar/*.jar aar/*.aar; do
  case $f in */android-all-*) continue ;; *.jar) unzip -qqo "$f" -d classes; continue ;; esac
  d=${f%.aar}
  rm -rf "$d" && unzip -qqo "$f" -d "$d"
  unzip -qqo "$d/classes.jar" -d classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d classes; done
  if [ -d "$d/res" ]; then
    # aapt v1 knows ids in values files only as items.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res="$res -S $d/res"
  fi
  [ -s "$d/R.txt" ] && packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I aar/android-all-14.jar --extra-packages "${packages#:}" -J r -F res.apk
javac -nowarn -d classes $(find r -name '*.java')

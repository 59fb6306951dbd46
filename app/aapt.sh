#!/usr/bin/env bash
# Links src/main/res with the AAR libraries' res through Debian's aapt: writes the R classes of the app and of each
# library package into target/generated-sources/r and the compiled resources (for Robolectric) into target/resources.ap_.
# Usage: aapt.sh <project root> <module target dir> <unpacked AARs dir>
set -euo pipefail
root=$1; target=$2; aars=$3
res=$target/aar-res; gen=$target/generated-sources/r
rm -rf "$res" "$gen"; mkdir -p "$res" "$gen"
args=(); pkgs=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] || continue
  n=$(basename "$d"); cp -r "$d/res" "$res/$n"
  # aapt 1 reads aapt2-era AAR res only after three rewrites: <id name=x/> as an item, no format= on android: attrs
  # inside declare-styleable, and forward @id/ references declared as @+id/.
  find "$res/$n" -path '*/values*/*.xml' -exec perl -0pi -e 's/<id name=/<item type="id" name=/g;
    s/(<declare-styleable.*?<\/declare-styleable>)/ my $s=$1; $s =~ s{<attr format="[^"]*" name="android:}{<attr name="android:}g; $s =~ s{(<attr name="android:[^"]+")\s+format="[^"]*"}{$1}g; $s /gse' {} +
  find "$res/$n" \( -path '*/layout*/*.xml' -o -path '*/xml*/*.xml' \) -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  args+=(-S "$res/$n")
  pkgs+=("$(perl -ne 'print $1 if /package="([^"]+)"/' "$d/AndroidManifest.xml")")
done
own=$(perl -ne 'print "$1:" if /^\s*([\w.]+)\s*$/' "$root/app/r-packages.txt")
extra=$(IFS=:; echo "${own}${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J "$gen" -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$root/src/main/res" "${args[@]}" -A "$root/src/main/assets" \
  --extra-packages "$extra" -F "$target/resources.ap_"

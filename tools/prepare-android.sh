#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the support library AARs that Maven copied
# to <target>/aar, puts their classes on the class path (target/classes, test AARs into
# target/test-classes), and makes R.java and the resource package with Debian's aapt.
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aar-unpacked
rm -rf "$work"
mkdir -p "$work" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
resdirs=()
for scope in main test; do
	dest=$target/classes
	[ "$scope" = test ] && dest=$target/test-classes
	for aar in "$target/aar/$scope"/*.aar; do
		[ -e "$aar" ] || continue
		dir=$work/$scope/$(basename "$aar" .aar)
		mkdir -p "$dir"
		(cd "$dir" && jar xf "$aar")
		for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
			[ -e "$jar" ] || continue
			(cd "$dest" && jar xf "$jar" && rm -rf META-INF)
		done
		if [ "$scope" = main ] && [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f | head -1)" ]; then
			resdirs+=(-S "$dir/res")
		fi
	done
done
assets=()
[ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" \
	-S "$root/src/main/res" "${resdirs[@]}" \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J "$target/generated-sources/r" -F "$target/resources.ap_" "${assets[@]}" \
	--extra-packages android.support.compat:android.support.coordinatorlayout:android.support.mediacompat:android.support.v7.recyclerview

#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies left in target/aar-files,
# puts their classes on the class paths and links the app's resources with Debian's aapt into R and
# target/resources.ap_ (the resource apk Robolectric reads).
set -euo pipefail
cd "$1"
rm -rf target/aar
mkdir -p target/classes target/test-classes target/generated-sources/r
libraryRes=()
packages=()
for scope in compile test; do
	classes=target/classes
	[ "$scope" = test ] && classes=target/test-classes
	for aar in target/aar-files/"$scope"/*.aar; do
		[ -f "$aar" ] || continue
		dir=target/aar/$(basename "$aar" .aar)
		mkdir -p "$dir"
		unzip -q -o "$aar" -d "$dir"
		for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
			[ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
		done
		if [ "$scope" = compile ] && [ -d "$dir/res" ]; then
			libraryRes+=(-S "$dir/res")
			packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
		fi
	done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
	-I /usr/share/android-framework-res/framework-res.apk -A src/main/assets \
	-J target/generated-sources/r -F target/resources.ap_ \
	--extra-packages "$(IFS=:; echo "${packages[*]}")" -S src/main/res "${libraryRes[@]}"

#!/bin/sh
# Stand-in for the store's backend server: builds the APK files it serves. For each "app" record of
# the catalogue, and for its "selfupdate" record, aapt packages a generated minimal
# AndroidManifest.xml (the record's package, version code, version name and name) into
# <outdir>/<package>-<versionCode>.apk, the name under which StoreServer serves it at /apk/.
#
# Usage: sh stubs/storeserver/make-apks.sh [catalogue] [outdir]
#        (defaults: stubs/storeserver/catalogue.txt target/store-apks)
# Needs aapt and /usr/share/android-framework-res/framework-res.apk (Debian: aapt,
# android-framework-res).
set -e

catalogue=${1:-stubs/storeserver/catalogue.txt}
out=${2:-target/store-apks}
framework=/usr/share/android-framework-res/framework-res.apk
work=$(mktemp -d)
trap 'rm -rf "$work"' EXIT

mkdir -p "$out"

# XML-escapes the text of $1.
escape() {
	printf '%s' "$1" | sed -e 's/&/\&amp;/g' -e 's/</\&lt;/g' -e 's/>/\&gt;/g' -e 's/"/\&quot;/g'
}

grep -e '^app|' -e '^selfupdate|' "$catalogue" | while IFS='|' read -r kind f1 f2 f3 f4 f5 rest; do
	if [ "$kind" = app ]; then
		package=$f2
		label=$f3
		versionCode=$f4
		versionName=$f5
	else
		package=$f1
		label=$f1
		versionCode=$f2
		versionName=$f3
	fi
	mkdir -p "$work/$package"
	cat > "$work/$package/AndroidManifest.xml" <<EOF
<?xml version="1.0" encoding="utf-8"?>
<manifest xmlns:android="http://schemas.android.com/apk/res/android"
    package="$package"
    android:versionCode="$versionCode"
    android:versionName="$(escape "$versionName")">
    <uses-sdk android:minSdkVersion="8" />
    <application android:label="$(escape "$label")" />
</manifest>
EOF
	aapt package -f -M "$work/$package/AndroidManifest.xml" -I "$framework" -F "$out/$package-$versionCode.apk"
done

#!/bin/sh
# Run by Maven (exec-maven-plugin) in generate-sources: unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class path (main AARs in target/classes, test AARs in target/test-classes), and
# compiles src/main/res with every AAR's res into target/resources.ap_ with Debian's aapt, writing the
# libraries' R classes into target/generated-sources/r.
set -e
t=target
gen=$t/generated-sources/r
mkdir -p $gen $t/classes $t/test-classes
res="-S src/main/res"
packages=
for scope in main test; do
  classes=$t/classes; [ $scope = test ] && classes=$t/test-classes
  for aar in $t/aars/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=$t/aar/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $classes
    [ $scope = main ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      # aapt 1 knows no <id name="x"/> tag in values
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
      res="$res -S $dir/res"
    fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -s "$dir/R.txt" ] && [ "$package" != androidx.fragment ]; then
      packages="$packages${packages:+:}$package"
    fi
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml $res \
  -I /usr/share/android-framework-res/framework-res.apk -F $t/resources.ap_ -J $gen --extra-packages "$packages"
# the hand-written com.telvira.app.R is the one compiled
rm -f $gen/com/telvira/app/R.java

#!/usr/bin/env bash
# Lays the sources that the build compiles into target/app-src: src/main/java, less the files named in
# build/left-out.txt (one path a line, relative to src/main/java; '#' starts a comment). The list only shrinks.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf target/app-src; mkdir -p target
cp -al src/main/java target/app-src
awk '{sub(/#.*/, ""); gsub(/[ \t]+$/, "")} NF' build/left-out.txt | (cd target/app-src && xargs -r rm -f --)

#!/usr/bin/env bash
# Dev-time: compiles stubs/ and every Java file of src/main/java, the excluded list ignored, against
# the libraries and the last build's classes (run `mvn -o compile` once first), into OUT, and
# writes javac's errors to OUT/errors.txt. Usage: tools/javac-all.sh OUT [extra source files...]
set -u
out=${1:?usage: tools/javac-all.sh OUT}; shift
rm -rf "$out" && mkdir -p "$out/classes"
cp="target/classes:$(cat target/android/classpath.txt)"
{ find stubs src/main/java -name '*.java' 2>/dev/null; printf '%s\n' "$@"; } | grep . > "$out/sources.txt"
javac -nowarn -proc:none -encoding UTF-8 -Xmaxerrs 100000 --release 17 -implicit:none \
  -cp "$cp" -d "$out/classes" @"$out/sources.txt" > "$out/errors.txt" 2>&1
echo "javac-all: $(grep -c ': error:' "$out/errors.txt") errors in $(grep ': error:' "$out/errors.txt" | cut -d: -f1 | sort -u | wc -l) files -> $out/errors.txt"

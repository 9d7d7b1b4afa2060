#!/usr/bin/env bash
# Dev-time: checks every Kotlin file of src/main/java (the excluded list ignored) with the Kotlin
# compiler, Java sources of stubs/ and src/main/java on its source path, against the libraries.
# Writes the compiler's messages to OUT/kt-errors.txt. Usage: tools/kotlinc-all.sh OUT
set -u
out=${1:?usage: tools/kotlinc-all.sh OUT}
rm -rf "$out/kt" && mkdir -p "$out/kt"
m=~/.m2/repository/org/jetbrains; k=2.2.21
kc="$m/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$m/kotlin/kotlin-compiler-embeddable/$k/kotlin-compiler-embeddable-$k.jar:$m/kotlin/kotlin-stdlib/$k/kotlin-stdlib-$k.jar"
kc="$kc:$m/kotlin/kotlin-script-runtime/$k/kotlin-script-runtime-$k.jar:$m/kotlin/kotlin-daemon-embeddable/$k/kotlin-daemon-embeddable-$k.jar"
kc="$kc:$m/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$m/annotations/13.0/annotations-13.0.jar"
kc="$kc:$m/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar"
java -Xmx3g -cp "$kc" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -Xnullability-annotations=@android.annotation:warn -no-stdlib -no-reflect -jvm-target 17 \
  -cp "$(cat target/android/classpath.txt):$(ls target/android/aar/*/classes.jar | tr "\n" ":")" -d "$out/kt" \
  $(find src/main/java -name '*.kt') stubs src/main/java target/generated-sources/r > "$out/kt-errors.txt" 2>&1
echo "kotlinc-all: $(grep -c 'error:' "$out/kt-errors.txt") errors -> $out/kt-errors.txt"

#!/usr/bin/env python3
"""Dev-time: compiles with Maven and adds to build/excluded.txt each first-commit file (or stand-in
in stubs/ that waits on excluded app code) that the compilers report an error in, until the build compiles. With --retry, first empties the list so
that every file is tried again (the list only shrinks as gaps are filled)."""
import os, re, shutil, subprocess, sys

ROOT = "src/main/java/"
path = "build/excluded.txt"
header = "# First-commit files that do not compile yet (one path a line); the build leaves them out.\n"
lines = [l.rstrip("\n") for l in open(path) if l.strip() and not l.startswith("#")]
kept = {l.split("#")[0].strip(): l for l in lines if "#" in l}  # left out for a stated reason
excluded = set() if "--retry" in sys.argv else {l.split("#")[0].strip() for l in lines}
excluded |= set(kept)
pat = re.compile(r"(?:file://)?(/\S+?/(target/android/src|src/main/java|target/android/stubs|stubs)/(\S+?\.(?:java|kt)))[:\[]")
def write():
    open(path, "w").write(header + "".join(f"{kept.get(p, p)}\n" for p in sorted(excluded)))
for i in range(60):
    write()
    shutil.rmtree("target/classes", ignore_errors=True)  # no stale class may stand in for a missing one
    r = subprocess.run(["mvn", "-B", "-o", "compile"], capture_output=True, text=True)
    out = r.stdout + r.stderr
    if r.returncode == 0:
        print(f"compiles; {len(excluded)} files left out"); break
    bad = {("stubs/" if m.group(2).endswith("stubs") else ROOT) + m.group(3)
           for line in out.splitlines() if "ERROR" in line or line.startswith("e:")
           for m in [pat.search(line)] if m}
    bad -= excluded
    if not bad:
        print(out[-4000:]); sys.exit("build fails but no first-commit file is named")
    excluded |= bad
    print(f"pass {i}: +{len(bad)} -> {len(excluded)}", flush=True)
write()

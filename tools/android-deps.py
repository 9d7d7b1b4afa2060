#!/usr/bin/env python3
"""Dev-time: resolves the AAR/JAR closure of the Android libraries the way Gradle would
(Gradle module metadata, highest version wins, available-at followed) and prints one
<dependency> per module with a wildcard exclusion, for pasting into pom.xml between the
BEGIN/END generated markers.  Usage: tools/android-deps.py g:a:v [g:a:v ...] [!g:a:v pins]"""
import json, os, re, subprocess, sys, xml.etree.ElementTree as ET
from concurrent.futures import ThreadPoolExecutor

REPO = os.path.expanduser("~/.m2/repository")

def path(g, a, v, ext):
    return f"{REPO}/{g.replace('.', '/')}/{a}/{v}/{a}-{v}.{ext}"

def fetch(g, a, v, ext):
    p = path(g, a, v, ext)
    if not os.path.exists(p):
        subprocess.run(["mvn", "-B", "-q", "dependency:get", f"-Dartifact={g}:{a}:{v}:{ext}",
                        "-Dtransitive=false"], capture_output=True)
    return p if os.path.exists(p) else None

def vkey(v):
    out = []
    for part in re.split(r"[.\-+]", v):
        if part.isdigit():
            out.append((2, int(part), ""))
        else:
            rank = {"alpha": 0, "beta": 0, "rc": 0}.get(re.sub(r"\d+", "", part.lower()), 1)
            out.append((rank, 0, part))
    return out + [(1.5, 0, "")]

def pick_variant(variants):
    def score(var):
        at = var.get("attributes", {})
        if at.get("org.gradle.usage") != "java-runtime" or at.get("org.gradle.category", "library") != "library":
            return -1
        s = 1
        plat = at.get("org.jetbrains.kotlin.platform.type")
        s += {"androidJvm": 4, "jvm": 2}.get(plat, 0 if plat else 1)
        s += {"android": 2, "standard-jvm": 1}.get(at.get("org.gradle.jvm.environment"), 0)
        return s
    best = max(variants, key=score, default=None)
    return best if best and score(best) >= 0 else None

def read_module(g, a, v):
    p = fetch(g, a, v, "module")
    if not p:
        return None
    mod = json.load(open(p))
    var = pick_variant(mod.get("variants", []))
    if var is None:
        return {"type": None, "deps": [], "cons": []}
    if "available-at" in var:
        at = var["available-at"]
        return {"redirect": (at["group"], at["module"], at["version"])}
    files = var.get("files", [])
    typ = files[0]["name"].rsplit(".", 1)[-1] if files else None
    dep = lambda d: (d["group"], d["module"], (d.get("version") or {}).get("strictly") or
                     (d.get("version") or {}).get("requires") or (d.get("version") or {}).get("prefers"))
    return {"type": typ, "deps": [dep(d) for d in var.get("dependencies", []) if d.get("version")],
            "cons": [dep(d) for d in var.get("dependencyConstraints", []) if d.get("version")]}

NS = "{http://maven.apache.org/POM/4.0.0}"
def read_pom(g, a, v):
    p = fetch(g, a, v, "pom")
    if not p:
        raise SystemExit(f"cannot fetch {g}:{a}:{v}")
    root = ET.parse(p).getroot()
    props = {"project.version": v, "project.groupId": g, "pom.version": v}
    parent = root.find(NS + "parent")
    chain = [root]
    while parent is not None:
        pg, pa, pv = (parent.findtext(NS + k) for k in ("groupId", "artifactId", "version"))
        props.setdefault("project.parent.version", pv)
        pp = fetch(pg, pa, pv, "pom")
        if not pp:
            break
        proot = ET.parse(pp).getroot()
        chain.append(proot)
        parent = proot.find(NS + "parent")
    managed = {}
    for r in reversed(chain):
        for e in r.findall(f"{NS}properties/*"):
            props[e.tag[len(NS):]] = (e.text or "").strip()
        for d in r.findall(f"{NS}dependencyManagement/{NS}dependencies/{NS}dependency"):
            managed[(d.findtext(NS + "groupId"), d.findtext(NS + "artifactId"))] = d.findtext(NS + "version")
    sub = lambda s: re.sub(r"\$\{([^}]+)\}", lambda m: props.get(m.group(1), m.group(0)), s or "")
    deps = []
    for d in root.findall(f"{NS}dependencies/{NS}dependency"):
        if d.findtext(NS + "scope") in ("test", "provided", "system") or d.findtext(NS + "optional") == "true":
            continue
        dg, da = sub(d.findtext(NS + "groupId")), sub(d.findtext(NS + "artifactId"))
        dv = sub(d.findtext(NS + "version") or managed.get((dg, da)))
        dv = re.sub(r"^\[([^,\]]+).*$", r"\1", dv)
        deps.append((dg, da, dv))
    packaging = root.findtext(NS + "packaging") or "jar"
    return {"type": {"aar": "aar", "pom": None}.get(packaging, "jar"), "deps": deps, "cons": []}

def main(args):
    pins = {tuple(s[1:].split(":")[:2]): s[1:].split(":")[2] for s in args if s.startswith("!")}
    roots = [tuple(s.split(":")) for s in args if not s.startswith("!")]
    chosen, info, order = {}, {}, []
    def want(g, a, v):
        k = (g, a)
        v = pins.get(k, v)
        if k not in chosen or vkey(v) > vkey(chosen[k]):
            chosen[k] = v
            if k not in order:
                order.append(k)
            return True
        return False
    pending = []
    for g, a, v in roots:
        if want(g, a, v):
            pending.append((g, a))
    with ThreadPoolExecutor(8) as ex:
        while pending:
            keys = list(dict.fromkeys(pending))
            pending = []
            def load(k):
                g, a = k
                v = chosen[k]
                m = read_module(g, a, v)
                return k, v, (m if m is not None else read_pom(g, a, v))
            for k, v, m in ex.map(load, keys):
                if chosen[k] != v:
                    pending.append(k)
                    continue
                if "redirect" in m:
                    info[k] = None
                    rg, ra, rv = m["redirect"]
                    if want(rg, ra, rv):
                        pending.append((rg, ra))
                    continue
                info[k] = m
                for dg, da, dv in m["deps"]:
                    if want(dg, da, dv):
                        pending.append((dg, da))
            for k, m in list(info.items()):
                for cg, ca, cv in (m or {}).get("cons", []):
                    if (cg, ca) in chosen and want(cg, ca, cv):
                        pending.append((cg, ca))
    for k in order:
        m = info.get(k)
        if not m or not m["type"]:
            continue
        g, a = k
        print(f"    <dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{chosen[k]}</version>"
              f"{'<type>aar</type>' if m['type'] == 'aar' else ''}"
              f"<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>")

if __name__ == "__main__":
    main(sys.argv[1:])

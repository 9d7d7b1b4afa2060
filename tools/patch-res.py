#!/usr/bin/env python3
"""Rewrites, in place under target/android/aar (copies, never ~/.m2), what Debian's aapt v1
(Android 10 framework) cannot read in newer library res: <id name/> tags, android: attrs with a
format inside styleables, <macro>, percent dimens, forward @id/ references, res dirs for API 30+,
and the API 31 attribute android:lStar (kept as a library attr so R's styleable field exists)."""
import os, re, shutil, sys

dirs = [a for a in sys.argv[1:] if a != "-S"]
macros = {}
for res in dirs:
    for sub in os.listdir(res):
        if re.search(r"-v(3\d|[4-9]\d)\b", sub):
            shutil.rmtree(os.path.join(res, sub)); print("new-api-dir", res, sub)
for res in dirs:
    for sub in os.listdir(res):
        if sub.startswith("values"):
            for f in os.listdir(os.path.join(res, sub)):
                text = open(os.path.join(res, sub, f), encoding="utf-8").read()
                for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', text, re.S):
                    macros[m.group(1)] = m.group(2).strip()
def expand(s):
    for _ in range(5):
        s2 = re.sub(r"@macro/([\w.]+)", lambda m: macros.get(m.group(1), m.group(0)), s)
        if s2 == s: break
        s = s2
    return s
for res in dirs:
    lstar = False
    for sub in os.listdir(res):
        for f in os.listdir(os.path.join(res, sub)):
            p = os.path.join(res, sub, f)
            if not f.endswith(".xml"): continue
            text = orig = open(p, encoding="utf-8").read()
            text = expand(text)
            if sub.startswith("values"):
                text = re.sub(r'<macro name="[^"]+">.*?</macro>\s*', "", text, flags=re.S)
                text = re.sub(r"<id name=(\"[^\"]+\")\s*/>", r'<item type="id" name=\1/>', text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
                def styleable(m):
                    return re.sub(r'<attr\s+(?:format="[^"]*"\s+)?(name="android:[^"]+")(?:\s+format="[^"]*")?', r"<attr \1", m.group(0))
                text = re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)
                if 'name="android:lStar"' in text:
                    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar"/>'); lstar = True
            else:
                text = re.sub(r'"@id/', '"@+id/', text)
                text = re.sub(r'\s+android:lStar="[^"]*"', "", text)
            if text != orig:
                open(p, "w", encoding="utf-8").write(text); print("patched", p)
    if lstar:
        os.makedirs(os.path.join(res, "values"), exist_ok=True)
        open(os.path.join(res, "values", "lstar-placeholder.xml"), "w").write(
            '<?xml version="1.0" encoding="utf-8"?>\n<resources><attr name="android_lStar" format="float"/></resources>\n')

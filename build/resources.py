#!/usr/bin/env python3
"""Compiles src/main/res with Debian's aapt, each resource at the number R.java gives it.

R.java is kept as given: this copies the resources to <target>/res, adds values/public.xml
pinning every resource that exists to R.java's number, and values/ids.xml defining R.java's ids,
then packs them into <target>/beautiful.ap_.
Usage: resources.py <framework-res.apk> <target dir>
"""
import os, re, shutil, subprocess, sys
import xml.etree.ElementTree as ET

framework, target = sys.argv[1], sys.argv[2]
R = "src/main/java/com/fentevio/beautiful/R.java"
ids = {}
kind = None
for line in open(R, encoding="utf-8"):
    m = re.match(r"\s*public static final class (\w+)", line)
    if m:
        kind = m.group(1)
    m = re.match(r"\s*public static final int (\w+) = (\d+);", line)
    if m and kind != "styleable":
        ids[(kind, m.group(1))] = int(m.group(2))

res = os.path.join(target, "res")
shutil.rmtree(res, ignore_errors=True)
shutil.copytree("src/main/res", res)
found = {}  # (type, R name) -> resource name
TAGS = {"string-array": "array", "integer-array": "array", "declare-styleable": None, "item": None}
for folder in os.listdir(res):
    kind = folder.split("-")[0]
    for f in os.listdir(os.path.join(res, folder)):
        if kind != "values":
            name = f.split(".")[0]
            found[(kind, name)] = name
            continue
        for e in ET.parse(os.path.join(res, folder, f)).getroot():
            t = TAGS.get(e.tag, e.tag)
            if e.tag == "item":
                t = e.get("type")
            elems = list(e) if e.tag == "declare-styleable" else [e]
            for a in elems:
                name = a.get("name")
                if t is None:
                    t = "attr"
                found[(t, name.replace(".", "_"))] = name

values = os.path.join(res, "values")
os.makedirs(values, exist_ok=True)
with open(os.path.join(values, "ids.xml"), "w", encoding="utf-8") as out:
    out.write("<resources>\n")
    for (t, name) in sorted(ids):
        if t == "id":
            out.write('  <item type="id" name="%s"/>\n' % name)
            found[(t, name)] = name
    out.write("</resources>\n")
with open(os.path.join(values, "public.xml"), "w", encoding="utf-8") as out:
    out.write("<resources>\n")
    for key in sorted(found):
        if key in ids:
            out.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (key[0], found[key], ids[key]))
        else:
            print("resources.py: %s/%s is not in R.java" % key, file=sys.stderr)
    out.write("</resources>\n")

subprocess.run(["aapt", "package", "-f", "-M", "src/main/AndroidManifest.xml", "-S", res,
                "-I", framework, "-F", os.path.join(target, "beautiful.ap_")], check=True)

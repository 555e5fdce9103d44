#!/usr/bin/env python3
"""Copies each library's res/ (from the unzipped AARs) to OUT and rewrites three things that
Debian's aapt v1 rejects: <id name="x"/> in values, format= on android:* attrs inside
declare-styleable, and "@id/x" used before it is declared. The libraries' own files are not touched.
Usage: fixres.py AARS_DIR OUT_DIR"""
import os, re, shutil, sys

aars, out = sys.argv[1], sys.argv[2]
shutil.rmtree(out, ignore_errors=True)
for lib in sorted(os.listdir(aars)):
    res = os.path.join(aars, lib, 'res')
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    dest = os.path.join(out, lib)
    shutil.copytree(res, dest)
    for folder, _, files in os.walk(dest):
        for name in files:
            if not name.endswith('.xml'):
                continue
            path = os.path.join(folder, name)
            text = open(path, encoding='utf-8').read()
            new = text
            if os.path.basename(folder).startswith('values'):
                new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
                new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', new)
                new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', new)
            else:
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                open(path, 'w', encoding='utf-8').write(new)

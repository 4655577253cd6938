#!/usr/bin/env python3
"""Merges several res/ folders into one that Debian's aapt (v1) takes in one -S.

Usage: mergeres.py OUT RES [RES ...]   (the app's res first: the first definition of a name wins)
- files outside values*/ are copied; a file already there is kept;
- values*/ files are read element by element and written as one values.xml per folder;
- attrs end at the top level of values/, declare-styleables hold bare references to them,
  and a styleable defined by several sources gets the union of their attrs;
- aapt2-only forms are written as aapt v1 reads them (<id name> as <item type="id">,
  <macro>, <overlayable>, <staging-public-group> left out);
- every @+id/name that the merged files use is declared;
- android:lStar (API 31, past Debian's framework-res) is left out of styleables: prepare.sh gives its R index
  the app attr lStar's, which androidx.core reads in its place.
"""
import os, re, shutil, sys
import xml.etree.ElementTree as ET

ANDROID = "http://schemas.android.com/apk/res/android"
TOOLS = "http://schemas.android.com/tools"
ET.register_namespace("android", ANDROID)
ET.register_namespace("tools", TOOLS)
ET.register_namespace("xliff", "urn:oasis:names:tc:xliff:document:1.2")
SKIP = {"macro", "overlayable", "staging-public-group", "staging-public-group-final", "eat-comment"}

out, sources = sys.argv[1], sys.argv[2:]
shutil.rmtree(out, ignore_errors=True)
os.makedirs(out)

values = {}       # folder -> {(type, name): element}
order = {}        # folder -> [key]
attrs = {}        # name -> element (top-level definition)
attr_order = []
styleables = {}   # name -> [attr names]
style_order = []
ids = set()
plus_ids = set()
PLUS_ID = re.compile(rb'@\+id/([A-Za-z0-9_.]+)')


def define_attr(el):
    name = el.get("name")
    has_format = el.get("format") is not None or len(el) > 0
    if name not in attrs:
        attrs[name] = el
        attr_order.append(name)
    elif has_format and attrs[name].get("format") is None and len(attrs[name]) == 0:
        attrs[name] = el


for res in sources:
    if not os.path.isdir(res):
        continue
    for folder in sorted(os.listdir(res)):
        src_dir = os.path.join(res, folder)
        if not os.path.isdir(src_dir):
            continue
        if folder == "values" or folder.startswith("values-"):
            items = values.setdefault(folder, {})
            keys = order.setdefault(folder, [])
            for fn in sorted(os.listdir(src_dir)):
                if not fn.endswith(".xml"):
                    continue
                try:
                    root = ET.parse(os.path.join(src_dir, fn)).getroot()
                except ET.ParseError as e:
                    sys.exit(f"mergeres: {os.path.join(src_dir, fn)}: {e}")
                for el in root:
                    if not isinstance(el.tag, str) or el.tag in SKIP:
                        continue
                    tag, name = el.tag, el.get("name")
                    if tag == "attr" and folder == "values":
                        define_attr(el)
                        continue
                    if tag == "declare-styleable":
                        lst = styleables.get(name)
                        if lst is None:
                            lst = styleables[name] = []
                            style_order.append(name)
                        for child in el:
                            if child.tag != "attr":
                                continue
                            an = child.get("name")
                            if an == "android:lStar":
                                continue
                            if not an.startswith("android:"):
                                define_attr(child)
                            if an not in lst:
                                lst.append(an)
                        continue
                    if tag == "id":
                        el = ET.Element("item", {"type": "id", "name": name})
                        tag = "item"
                    typ = el.get("type") if tag == "item" and el.get("type") else tag
                    if typ == "id":
                        ids.add(name)
                    if tag in ("string-array", "integer-array"):
                        typ = "array"
                    key = (typ, name)
                    if tag == "public":
                        key = ("public", el.get("type"), name)
                    if key not in items:
                        items[key] = el
                        keys.append(key)
        else:
            dst_dir = os.path.join(out, folder)
            os.makedirs(dst_dir, exist_ok=True)
            for fn in os.listdir(src_dir):
                dst = os.path.join(dst_dir, fn)
                if os.path.exists(dst):
                    continue
                shutil.copyfile(os.path.join(src_dir, fn), dst)
                if fn.endswith(".xml"):
                    with open(dst, "rb") as f:
                        plus_ids.update(m.decode() for m in PLUS_ID.findall(f.read()))

for folder, items in values.items():
    for el in items.values():
        plus_ids.update(m.decode() for m in PLUS_ID.findall(ET.tostring(el)))

root = ET.Element("resources")
for name in attr_order:
    el = attrs[name]
    copy = ET.Element("attr", dict(el.attrib))
    copy.extend(list(el))
    root.append(copy)
for name in style_order:
    ds = ET.SubElement(root, "declare-styleable", {"name": name})
    for an in styleables[name]:
        ET.SubElement(ds, "attr", {"name": an})
for name in sorted(plus_ids - ids):
    ET.SubElement(root, "item", {"type": "id", "name": name})
values.setdefault("values", {})
order.setdefault("values", [])
for folder in values:
    dst_dir = os.path.join(out, folder)
    os.makedirs(dst_dir, exist_ok=True)
    r = root if folder == "values" else ET.Element("resources")
    for key in order[folder]:
        r.append(values[folder][key])
    ET.ElementTree(r).write(os.path.join(dst_dir, "values.xml"), encoding="utf-8", xml_declaration=True)

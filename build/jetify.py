#!/usr/bin/env python3
"""Jetifies class files in place, as the Android build jetifies a support-library dependency: every support-library
name in a class file's constant pool is written as its androidx name.

Usage: build/jetify.py DIR  (every .class file below DIR)
"""
import os, struct, sys

NAMES = [(b"android/support/v4/app/Fragment", b"androidx/fragment/app/Fragment"),
         (b"android/support/v4/app/ActivityCompat", b"androidx/core/app/ActivityCompat"),
         (b"android/support/v4/app/ActivityOptionsCompat", b"androidx/core/app/ActivityOptionsCompat"),
         (b"android/support/annotation/", b"androidx/annotation/")]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    count = struct.unpack_from(">H", data, 8)[0]
    out, pos, index = [data[:10]], 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack_from(">H", data, pos + 1)[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in NAMES:
                text = text.replace(old, new)
            out.append(b"\x01" + struct.pack(">H", len(text)) + text)
            pos += 3 + length
        else:
            out.append(data[pos:pos + 1 + SIZES[tag]])
            pos += 1 + SIZES[tag]
        index += 2 if tag in (5, 6) else 1
    out.append(data[pos:])
    return b"".join(out)


for folder, _, files in os.walk(sys.argv[1]):
    for name in files:
        if name.endswith(".class"):
            path = os.path.join(folder, name)
            data = open(path, "rb").read()
            if b"android/support/" in data:
                open(path, "wb").write(jetify(data))

#!/usr/bin/env python3
"""Brings into the build every left-out file that compiles now, and leaves out what breaks.

Usage: build/fixpoint.py [--build-dir DIR] [PREFIX ...]
Each PREFIX (e.g. src/main/java/com/h4399/robot) limits the files it may bring in or leave out
to that part; with none, every file of build/excluded.txt is a candidate. It compiles (Kotlin,
then javac, without the route tables), leaves out each candidate that an error names, and
repeats until the build compiles; then it rewrites build/excluded.txt (comments kept).
Errors in files outside the prefixes are printed, not acted on.
"""
import os, re, subprocess, sys

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
args = sys.argv[1:]
build_dir = os.path.join(root, "target")
if args[:1] == ["--build-dir"]:
    build_dir, args = os.path.abspath(args[1]), args[2:]
prefixes = [a.rstrip("/") + "/" for a in args]
listing = os.path.join(root, "build", "excluded.txt")

lines = open(listing).read().splitlines()
header = [l for l in lines if l.startswith("#") or not l.strip()]
excluded = [l.strip() for l in lines if l.strip() and not l.startswith("#")]
fixed = [e for e in excluded if e.startswith(("src/main/java/androidx/", "src/main/java/com/bytedance/"))]


def candidate(path):
    return not prefixes or any(path.startswith(p) for p in prefixes)


def write(out):
    body = [l for l in lines if l.startswith("#") or not l.strip()]
    with open(listing, "w") as f:
        # keep the comment block at the top, then the paths, sorted
        f.write("\n".join(header).rstrip("\n") + "\n")
        f.write("\n".join(sorted(set(out))) + "\n")


out = set(excluded)
for p in list(out):
    if candidate(p) and p not in fixed:
        out.discard(p)
ERR = re.compile(r"(/\S*?/sources/(\S+?\.(?:java|kt)))\b")
for round_no in range(1, 60):
    write(out)
    proc = subprocess.run(["mvn", "-o", "-q", "-B", "-DnoRoutes", f"-DbuildDir={build_dir}", "compile"],
                          cwd=root, capture_output=True, text=True)
    text = proc.stdout + proc.stderr
    bad = set()
    for line in text.splitlines():
        if "ERROR" not in line and "error:" not in line and not line.startswith("e: "):
            continue
        m = ERR.search(line)
        if not m:
            continue
        rel = m.group(2)
        for base in ("src/main/java/", "stubs/"):
            if os.path.exists(os.path.join(root, base, rel)):
                bad.add(base + rel)
                break
    if proc.returncode == 0:
        print(f"round {round_no}: compiles; {len(out)} files left out")
        break
    if not bad:
        print(text[-4000:])
        sys.exit("fixpoint: the build fails with no file to leave out")
    acted = {b for b in bad if candidate(b) and b.startswith("src/")}
    others = bad - acted
    for o in sorted(others):
        print(f"round {round_no}: error outside the candidates: {o}")
    if not acted:
        print(text[-4000:])
        sys.exit("fixpoint: errors only outside the candidates")
    out |= acted
    print(f"round {round_no}: left out {len(acted)} more ({len(out)} in all)", flush=True)
write(out)

#!/usr/bin/env python3
"""Prints each package of the app's sources that reads an R class: those that import pkg.R, and those that name R unqualified."""
import os, re, sys
imp = re.compile(r'^import\s+([\w.]+)\.R(?:\.\w+)?(?:\s+as\s+\w+)?\s*;?\s*$', re.M)
use = re.compile(r'(?<![\w.])R\.(?:string|drawable|id|layout|color|dimen|style|raw|font|attr|styleable|plurals|array|anim|integer|bool|menu|xml|mipmap)\b')
pkg = re.compile(r'^package\s+([\w.]+)', re.M)
out = set()
for root in sys.argv[1:]:
    for d, _, files in os.walk(root):
        for f in files:
            if not f.endswith(('.kt', '.java')):
                continue
            t = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
            out.update(m for m in imp.findall(t) if not m.startswith('android'))
            if use.search(t) and not re.search(r'^import\s+[\w.]+\.R\s*;?\s*$', t, re.M):
                m = pkg.search(t)
                if m:
                    out.add(m.group(1))
print('\n'.join(sorted(out)))

#!/usr/bin/env python3
"""Gather the sources that the compilers read into one folder, less the left-out list.

usage: app-sources.py OUT_DIR BASEDIR ROOT...   (env LEFT_OUT: paths or globs under src/main/java, one a line)
Copies every .java/.kt file of each ROOT (relative to BASEDIR) to OUT_DIR, keeping its path below
the root and its time stamp (an unchanged file is not copied again), and deletes from OUT_DIR what
is no longer there. A file of src/main/java under a left-out path is not copied.
"""
import fnmatch
import os
import shutil
import sys

out, base, roots = sys.argv[1], sys.argv[2], sys.argv[3:]
left = [l.strip().strip('/') for l in os.environ.get('LEFT_OUT', '').splitlines() if l.strip()]
left = [l for l in left if not l.startswith('#')]
want = {}
for root in roots:
    top = os.path.join(base, root)
    if not os.path.isdir(top):
        continue
    for d, _, files in os.walk(top):
        for f in files:
            if not f.endswith(('.java', '.kt')):
                continue
            rel = os.path.relpath(os.path.join(d, f), top)
            if root == 'src/main/java' and any(rel == l or rel.startswith(l + '/') or fnmatch.fnmatch(rel, l) for l in left):
                continue
            want[rel] = os.path.join(d, f)
for d, _, files in os.walk(out):
    for f in files:
        rel = os.path.relpath(os.path.join(d, f), out)
        if rel not in want:
            os.remove(os.path.join(d, f))
for rel, src in want.items():
    dst = os.path.join(out, rel)
    st = os.stat(src)
    if os.path.exists(dst) and os.stat(dst).st_mtime == st.st_mtime and os.stat(dst).st_size == st.st_size:
        continue
    os.makedirs(os.path.dirname(dst), exist_ok=True)
    shutil.copy2(src, dst)
print(f'[app-sources] {len(want)} files ({len(left)} left-out paths)')

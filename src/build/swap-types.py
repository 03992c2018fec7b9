#!/usr/bin/env python3
"""Give the app's resource types the numbers that the hand-written R classes use, with aapt 1.

The hand-written R classes (made by aapt2) number anim as type 1 (0x7f01....) and attr as type 4
(0x7f04....), but aapt 1 must give type 1 to attr. So the link runs with the two numbers swapped
in the public declarations (public-xml), and afterwards the two numbers are swapped back in what
aapt wrote (apk: resources.arsc and every compiled XML file of the .ap_; r: the generated R.java).

usage: swap-types.py public-xml FILE...   rewrite <public> ids of type 0x7fA/0x7fB in place
       swap-types.py apk RESOURCES_AP_     rewrite the resource table and compiled XML files
       swap-types.py r R_JAVA              rewrite the int constants of the generated R
"""
import re
import struct
import sys
import zipfile

A, B = 0x01, 0x04  # the two type numbers that are swapped (anim and attr)


def swap_id(v):
    if v >> 24 == 0x7F and (v >> 16) & 0xFF in (A, B):
        t = B if (v >> 16) & 0xFF == A else A
        return (v & 0xFF00FFFF) | (t << 16)
    return v


REF_TYPES = (0x01, 0x02, 0x07, 0x08)  # reference, attribute, dynamic reference, dynamic attribute


def swap_value(buf, off):
    """Res_value at off: size u16, res0 u8, dataType u8, data u32."""
    data_type = buf[off + 3]
    if data_type in REF_TYPES:
        (d,) = struct.unpack_from('<I', buf, off + 4)
        struct.pack_into('<I', buf, off + 4, swap_id(d))


def swap_u32(buf, off):
    (d,) = struct.unpack_from('<I', buf, off)
    struct.pack_into('<I', buf, off, swap_id(d))


def fix_type_chunk(buf, off):
    # ResTable_type: header(8) id u8 flags u8 reserved u16 entryCount u32 entriesStart u32 config
    header_size, size = struct.unpack_from('<HI', buf, off + 2)
    tid = buf[off + 8]
    flags = buf[off + 9]
    count, entries_start = struct.unpack_from('<II', buf, off + 12)
    if tid in (A, B):
        buf[off + 8] = B if tid == A else A
    offsets = off + header_size
    base = off + entries_start
    for i in range(count):
        if flags & 0x01:  # sparse: u16 index, u16 offset/4
            idx, o = struct.unpack_from('<HH', buf, offsets + 4 * i)
            eo = o * 4
        else:
            (eo,) = struct.unpack_from('<I', buf, offsets + 4 * i)
            if eo == 0xFFFFFFFF:
                continue
        e = base + eo
        esize, eflags = struct.unpack_from('<HH', buf, e)
        if eflags & 0x0001:  # complex: ResTable_map_entry parent u32, count u32, maps
            swap_u32(buf, e + 8)
            (n,) = struct.unpack_from('<I', buf, e + 12)
            m = e + esize
            for _ in range(n):
                swap_u32(buf, m)          # name: the attr
                swap_value(buf, m + 4)    # value
                m += 12
        else:
            swap_value(buf, e + esize)


def fix_package(buf, off):
    header_size, size = struct.unpack_from('<HI', buf, off + 2)
    type_strings = struct.unpack_from('<I', buf, off + 12 + 256)[0]
    # the type names: pool string i names type i+1; swap the offsets of strings A-1 and B-1
    pool = off + type_strings
    pool_header = struct.unpack_from('<H', buf, pool + 2)[0]
    oa, ob = pool + pool_header + 4 * (A - 1), pool + pool_header + 4 * (B - 1)
    va, vb = struct.unpack_from('<I', buf, oa)[0], struct.unpack_from('<I', buf, ob)[0]
    struct.pack_into('<I', buf, oa, vb)
    struct.pack_into('<I', buf, ob, va)
    c = off + header_size
    while c < off + size:
        ctype, chs, csize = struct.unpack_from('<HHI', buf, c)
        if ctype == 0x0202:  # typeSpec: id u8
            tid = buf[c + 8]
            if tid in (A, B):
                buf[c + 8] = B if tid == A else A
        elif ctype == 0x0201:
            fix_type_chunk(buf, c)
        c += csize


def fix_arsc(data):
    buf = bytearray(data)
    header_size = struct.unpack_from('<H', buf, 2)[0]
    c = header_size
    while c < len(buf):
        ctype, chs, csize = struct.unpack_from('<HHI', buf, c)
        if ctype == 0x0200 and struct.unpack_from('<I', buf, c + 8)[0] == 0x7F:
            fix_package(buf, c)
        c += csize
    return bytes(buf)


def fix_xml(data):
    buf = bytearray(data)
    if len(buf) < 8 or struct.unpack_from('<H', buf, 0)[0] != 0x0003:
        return data
    c = struct.unpack_from('<H', buf, 2)[0]
    while c < len(buf):
        ctype, chs, csize = struct.unpack_from('<HHI', buf, c)
        if ctype == 0x0180:  # resource map: attr ids of the attribute names
            for o in range(c + chs, c + csize, 4):
                swap_u32(buf, o)
        elif ctype == 0x0102:  # start element: ResXMLTree_attrExt after the node header
            ext = c + chs
            attr_start, attr_size, attr_count = struct.unpack_from('<HHH', buf, ext + 8)
            for i in range(attr_count):
                a = ext + attr_start + i * attr_size
                swap_value(buf, a + 12)
        c += csize
    return bytes(buf)


def fix_apk(path):
    with zipfile.ZipFile(path) as z:
        items = [(i, z.read(i.filename)) for i in z.infolist()]
    with zipfile.ZipFile(path + '.tmp', 'w') as out:
        for info, data in items:
            if info.filename == 'resources.arsc':
                data = fix_arsc(data)
            elif info.filename.endswith('.xml'):
                data = fix_xml(data)
            out.writestr(info, data)
    import os
    os.replace(path + '.tmp', path)


def fix_text(path, pattern):
    s = open(path, encoding='utf-8').read()
    s = re.sub(pattern, lambda m: '0x%08x' % swap_id(int(m.group(0), 16)), s)
    open(path, 'w', encoding='utf-8').write(s)


if __name__ == '__main__':
    mode, files = sys.argv[1], sys.argv[2:]
    for f in files:
        if mode == 'apk':
            fix_apk(f)
        else:
            fix_text(f, r'0x7[fF]0[0-9a-fA-F]{5}')

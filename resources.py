#!/usr/bin/env python3
"""Maven's resource step: unpacks the AARs onto the class path; links the resources with aapt v1."""
import glob, os, re, struct, subprocess, zipfile

pkgs, res = [], ['src/main/res']
for aar in sorted(glob.glob('target/dependency/*/*.aar')):
    d = 'target/aarx/' + os.path.basename(aar)
    zipfile.ZipFile(aar).extractall(d)
    for jar in glob.glob(d + '/classes.jar'):
        zipfile.ZipFile(jar).extractall('target/test-classes' if '/test/' in aar else 'target/classes')
    if '/test/' not in aar:
        pkgs.append(re.search('package="([^"]+)"', open(d + '/AndroidManifest.xml').read())[1])
        res += glob.glob(d + '/res')
    for values in glob.glob(d + '/res/values/values.xml'):  # aapt v1 takes no <id> tags
        text = open(values).read()
        open(values, 'w').write(re.sub(r'<id name="([^"]+)"/>', r'<item type="id" name="\1"/>', text))
os.makedirs('target/r', exist_ok=True)
subprocess.run(['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M',
                'src/main/AndroidManifest.xml', '-I', '/usr/share/android-framework-res/framework-res.apk',
                '--extra-packages', ':'.join(pkgs), '-J', 'target/r', '-F', 'target/aapt.apk']
               + [a for r in res for a in ('-S', r)], check=True)
os.remove('target/r/com/evvadex/olkite/R.java')  # checked in
os.remove('target/r/androidx/cardview/R.java')


def u32(b, o):
    return struct.unpack_from('<I', b, o)[0]


# public.xml gives attr and anim each other's type ids (aapt v1 wants attr first): swap them back.
def swap(b, o):
    if u32(b, o) >> 16 in (0x7f01, 0x7f03):
        struct.pack_into('<I', b, o, u32(b, o) ^ 0x20000)


def swap_value(b, o):  # a Res_value that is a reference or an attribute
    if b[o + 3] in (1, 2):
        swap(b, o + 4)


def chunks(b, o):
    while o < len(b):
        kind, header, size = struct.unpack_from('<HHI', b, o)
        yield o, kind, header, size
        o += size


def table(b):
    package = 12 + u32(b, 16)
    types, keys = (package + u32(b, package + at) for at in (268, 276))
    names = types + 28  # the offsets of the type names: attr first, anim third
    b[names:names + 4], b[names + 8:names + 12] = b[names + 8:names + 12], b[names:names + 4]
    for o, kind, header, _ in chunks(b, keys + u32(b, keys + 4)):
        if kind in (0x201, 0x202) and b[o + 8] in (1, 3):
            b[o + 8] ^= 2
        if kind == 0x201:
            count, start = struct.unpack_from('<II', b, o + 12)
            for i in range(count):
                entry = u32(b, o + header + 4 * i)
                if entry == 0xffffffff:
                    continue
                e = o + start + entry
                size, flags = struct.unpack_from('<HH', b, e)
                if not flags & 1:
                    swap_value(b, e + size)
                    continue
                swap(b, e + 8)  # a bag's parent, then its (attribute, value) pairs
                for m in range(e + size, e + size + 12 * u32(b, e + 12), 12):
                    swap(b, m)
                    swap_value(b, m + 4)


def xml(b):
    for o, kind, header, size in chunks(b, 8):
        if kind == 0x180:  # attribute ids
            for a in range(o + header, o + size, 4):
                swap(b, a)
        elif kind == 0x102:  # a start tag's attributes
            start, each, count = struct.unpack_from('<HHH', b, o + header + 8)
            for a in range(count):
                swap_value(b, o + header + start + each * a + 12)


with zipfile.ZipFile('target/aapt.apk') as apk, zipfile.ZipFile('target/res.apk', 'w') as out:
    for info in apk.infolist():
        data = bytearray(apk.read(info))
        if info.filename == 'resources.arsc':
            table(data)
        elif info.filename.endswith('.xml'):
            xml(data)
        out.writestr(info, bytes(data))
for source in glob.glob('target/r/**/R.java', recursive=True):
    text = open(source).read()
    open(source, 'w').write(re.sub('0x7f0([13])', lambda m: '0x7f0' + '31'[m[1] == '3'], text))

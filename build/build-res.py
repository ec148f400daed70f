#!/usr/bin/env python3
"""Resource step of the build: Debian's aapt links src/main/res with the AARs' res/ against framework-res.apk.

Writes, under the app module's target/:
  resources.ap_                 the linked resources, read by Robolectric (binary resource mode)
  AndroidManifest.xml           the manifest Robolectric reads
  generated-sources/r/**/R.java R of the app (org.welraria.mobile.memories), of org.welraria.mobile.shared,
                                and of every library package, each with the symbols of its R.txt
  test-classes/com/android/tools/test_config.properties

aapt 10 reads aapt2-era AAR resources only after a few rewrites (see rewrite()); symbols an AAR's R.txt names
that do not link here (stale ones, or API > 29 ones) get placeholder ids so that the library classes still load.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT, AARS, TARGET = sys.argv[1:4]
APP_PACKAGE = 'org.welraria.mobile.memories'
EXTRA_PACKAGES = ['org.welraria.mobile.shared']
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
WORK = os.path.join(TARGET, 'aar-res')
R_SRC = os.path.join(TARGET, 'generated-sources', 'r')
MAX_API = 29

ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>')
ID_TAG_EMPTY = re.compile(r'<id\s+name="([^"]+)"\s*>\s*</id>')
ANDROID_ATTR = re.compile(r'<attr\s+([^>]*name="android:[^"]*"[^>]*)>')
FORMAT = re.compile(r'(^|\s+)format="[^"]*"\s*')
DIMEN = re.compile(r'<dimen\s+name="([^"]+)"\s*>\s*(-?[0-9.]+)(%?)\s*</dimen>')
MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
LSTAR_ATTR = re.compile(r'\s+android:lStar="[^"]*"')
LSTAR_ITEM = re.compile(r'<item\s+name="android:lStar"\s*>[^<]*</item>')
LSTAR_DECL = re.compile(r'<attr\s+name="android:lStar"\s*/>')
QUALIFIER_API = re.compile(r'-v(\d+)$')


def too_new(res_dir_name):
    m = QUALIFIER_API.search(res_dir_name)
    return m is not None and int(m.group(1)) > MAX_API


def rewrite(text, kind, macros):
    text = ID_TAG.sub(r'<item type="id" name="\1"/>', text)
    text = ID_TAG_EMPTY.sub(r'<item type="id" name="\1"/>', text)
    text = ANDROID_ATTR.sub(lambda m: '<attr ' + FORMAT.sub('', m.group(1)) + '>', text)
    text = DIMEN.sub(lambda m: '<item type="dimen" format="%s" name="%s">%s%s</item>' % (
        'fraction' if m.group(3) else 'float', m.group(1), m.group(2), m.group(3)), text)
    text = MACRO.sub('', text)
    if '@macro/' in text:
        text = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
    text = LSTAR_ATTR.sub('', text)
    text = LSTAR_ITEM.sub('', text)
    text = LSTAR_DECL.sub('', text)
    if kind in ('layout', 'menu', 'xml') or kind.startswith(('layout-', 'menu-', 'xml-')):
        text = text.replace('"@id/', '"@+id/')
    return text


def extract_aars():
    """Unzips res/, R.txt and the manifest of each AAR (once per AAR file) and rewrites its res."""
    libs = []
    for name in sorted(os.listdir(AARS)):
        if not name.endswith('.aar'):
            continue
        aar = os.path.join(AARS, name)
        dest = os.path.join(WORK, name[:-4])
        stamp = os.path.join(dest, '.done')
        if not (os.path.exists(stamp) and os.path.getmtime(stamp) >= os.path.getmtime(aar)):
            shutil.rmtree(dest, ignore_errors=True)
            os.makedirs(dest)
            with zipfile.ZipFile(aar) as z:
                for entry in z.namelist():
                    if entry.startswith('res/') or entry in ('R.txt', 'AndroidManifest.xml'):
                        if not entry.endswith('/'):
                            z.extract(entry, dest)
            res = os.path.join(dest, 'res')
            if os.path.isdir(res):
                macros = {}
                for d in os.listdir(res):
                    for f in os.listdir(os.path.join(res, d)):
                        if d.startswith('values') and f.endswith('.xml'):
                            with open(os.path.join(res, d, f), encoding='utf-8') as fh:
                                for m in MACRO.finditer(fh.read()):
                                    macros[m.group(1)] = m.group(2).strip()
                for d in list(os.listdir(res)):
                    path = os.path.join(res, d)
                    if too_new(d):
                        shutil.rmtree(path)
                        continue
                    for f in os.listdir(path):
                        if f.endswith('.xml'):
                            fp = os.path.join(path, f)
                            with open(fp, encoding='utf-8') as fh:
                                text = fh.read()
                            new = rewrite(text, d, macros)
                            if new != text:
                                with open(fp, 'w', encoding='utf-8') as fh:
                                    fh.write(new)
            open(stamp, 'w').close()
        package = None
        manifest = os.path.join(dest, 'AndroidManifest.xml')
        if os.path.exists(manifest):
            with open(manifest, encoding='utf-8') as fh:
                m = re.search(r'package="([^"]+)"', fh.read())
                package = m.group(1) if m else None
        libs.append((name[:-4], dest, package))
    return libs


def read_symbols(path):
    """R.txt -> ordered dict of (type, name) -> value (int or list of ints)."""
    symbols = {}
    with open(path, encoding='utf-8') as fh:
        for line in fh:
            parts = line.split(None, 3)
            if len(parts) < 4:
                continue
            kind, rtype, name, value = parts
            if kind == 'int[]':
                ids = [int(v, 16) for v in re.findall(r'0x[0-9a-fA-F]+', value)]
                symbols[(rtype, name)] = ids
            else:
                symbols[(rtype, name)] = int(value.strip(), 0)
    return symbols


def merge_library_symbols(app, libs):
    """Adds to the app's table what the libraries' R.txt name and aapt did not link."""
    placeholder = [0x7e000000]

    def next_id():
        placeholder[0] += 1
        return placeholder[0]

    for _, dest, _ in libs:
        rtxt = os.path.join(dest, 'R.txt')
        if not os.path.exists(rtxt):
            continue
        lib = read_symbols(rtxt)
        lib_attr_names = {v: n for (t, n), v in lib.items() if t == 'attr'}
        for (rtype, name), value in lib.items():
            if rtype == 'styleable' and isinstance(value, list):
                mapped = []
                for v in value:
                    if v >> 24 == 0x01:
                        mapped.append(v)
                    else:
                        attr = lib_attr_names.get(v)
                        mapped.append(app.get(('attr', attr)) or next_id())
                if ('styleable', name) not in app:
                    app[('styleable', name)] = sorted(set(mapped))
                else:
                    # framework attributes that aapt 10 does not know (android:lStar) join the array
                    current = app[('styleable', name)]
                    for v in mapped:
                        if v >> 24 == 0x01 and v not in current:
                            current.append(v)
                    current.sort()
                # indices are filled below from the arrays
                for (t2, n2), v2 in lib.items():
                    if t2 == 'styleable' and not isinstance(v2, list) and n2.startswith(name + '_') \
                            and ('styleable', n2) not in app:
                        app[('styleable', n2)] = ('ref', name, mapped[v2] if v2 < len(mapped) else None)
            elif rtype != 'styleable' and (rtype, name) not in app:
                app[(rtype, name)] = next_id()
    return app


def resolve_indices(app, app_before):
    """Recomputes every styleable index from the (possibly widened) arrays."""
    arrays = {n: v for (t, n), v in app.items() if t == 'styleable' and isinstance(v, list)}
    # the attribute id of each index the aapt table had, before arrays were widened
    for (t, n), v in list(app.items()):
        if t != 'styleable' or isinstance(v, list):
            continue
        if isinstance(v, tuple):
            _, array, attr_id = v
        else:
            array = n
            while array and array not in arrays:
                array = array.rsplit('_', 1)[0] if '_' in array else ''
            before = app_before.get(('styleable', array))
            attr_id = before[v] if isinstance(before, list) and v < len(before) else None
        ids = arrays.get(array, [])
        app[(t, n)] = ids.index(attr_id) if attr_id in ids else len(ids)
    return app


def write_r(package, symbols, names=None):
    out_dir = os.path.join(R_SRC, *package.split('.'))
    os.makedirs(out_dir, exist_ok=True)
    by_type = {}
    for (rtype, name), value in symbols.items():
        if names is None or (rtype, name) in names:
            by_type.setdefault(rtype, []).append((name, value))
    lines = ['/* Made by build/build-res.py from the linked resources. */', 'package %s;' % package, '',
             'public final class R {']
    for rtype in sorted(by_type):
        lines.append('  public static final class %s {' % rtype)
        for name, value in sorted(by_type[rtype]):
            if isinstance(value, list):
                lines.append('    public static final int[] %s = { %s };' % (name, ', '.join('0x%08x' % v for v in value)))
            else:
                lines.append('    public static final int %s = 0x%x;' % (name, value))
        lines.append('  }')
    lines.append('}')
    with open(os.path.join(out_dir, 'R.java'), 'w', encoding='utf-8') as fh:
        fh.write('\n'.join(lines) + '\n')


def main():
    os.makedirs(WORK, exist_ok=True)
    libs = extract_aars()
    res_dirs = [os.path.join(ROOT, 'src', 'main', 'res')]
    res_dirs += [os.path.join(d, 'res') for _, d, _ in libs if os.path.isdir(os.path.join(d, 'res'))]
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    symbols_dir = os.path.join(TARGET, 'r-symbols')
    java_dir = os.path.join(TARGET, 'r-aapt')
    for d in (symbols_dir, java_dir):
        shutil.rmtree(d, ignore_errors=True)
        os.makedirs(d)
    apk = os.path.join(TARGET, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors', '-M', manifest,
           '-I', FRAMEWORK, '-J', java_dir, '-F', apk, '--output-text-symbols', symbols_dir]
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for d in res_dirs:
        cmd += ['-S', d]
    if subprocess.run(cmd).returncode != 0:
        sys.exit('aapt failed: see the errors above')

    app = read_symbols(os.path.join(symbols_dir, 'R.txt'))
    before = {k: list(v) if isinstance(v, list) else v for k, v in app.items()}
    merge_library_symbols(app, libs)
    resolve_indices(app, before)
    shutil.rmtree(R_SRC, ignore_errors=True)
    for package in [APP_PACKAGE] + EXTRA_PACKAGES:
        write_r(package, app)
    names = {}
    for _, dest, package in libs:
        rtxt = os.path.join(dest, 'R.txt')
        if package and package not in (APP_PACKAGE, *EXTRA_PACKAGES) and os.path.exists(rtxt):
            names.setdefault(package, set()).update(read_symbols(rtxt))
    for package, wanted in names.items():
        write_r(package, app, wanted)

    shutil.copy(manifest, os.path.join(TARGET, 'AndroidManifest.xml'))
    config_dir = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config_dir, exist_ok=True)
    with open(os.path.join(config_dir, 'test_config.properties'), 'w', encoding='utf-8') as fh:
        fh.write('android_resource_apk=%s\n' % apk)
        fh.write('android_merged_manifest=%s\n' % os.path.join(TARGET, 'AndroidManifest.xml'))
        fh.write('android_custom_package=%s\n' % APP_PACKAGE)
        if os.path.isdir(assets):
            fh.write('android_merged_assets=%s\n' % assets)


if __name__ == '__main__':
    main()

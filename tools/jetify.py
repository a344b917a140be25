#!/usr/bin/env python3
"""Moves an unpacked AAR written for the old Android support library onto AndroidX, in place:
class names in classes.jar's constant pools and in res/ XML. Only the support classes that the AARs
of this build use are mapped.  Usage: jetify.py <unpacked-aar-dir>"""
import io, os, re, struct, sys, zipfile

MAP = [
    ("android/support/annotation/", "androidx/annotation/"),
    ("android/support/v4/content/res/ResourcesCompat", "androidx/core/content/res/ResourcesCompat"),
    ("android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"),
    ("android/support/v4/graphics/drawable/DrawableCompat", "androidx/core/graphics/drawable/DrawableCompat"),
    ("android/support/v4/graphics/ColorUtils", "androidx/core/graphics/ColorUtils"),
    ("android/support/v4/util/SimpleArrayMap", "androidx/collection/SimpleArrayMap"),
    ("android/support/v4/view/animation/PathInterpolatorCompat", "androidx/core/view/animation/PathInterpolatorCompat"),
    ("android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"),
    ("android/support/v7/widget/LinearLayoutManager", "androidx/recyclerview/widget/LinearLayoutManager"),
    ("android/support/v7/widget/GridLayoutManager", "androidx/recyclerview/widget/GridLayoutManager"),
    ("android/support/v7/widget/", "androidx/appcompat/widget/"),
]


def remap(text):
    for old, new in MAP:
        text = text.replace(old, new)
    return text


def rewrite_class(data):
    count = struct.unpack(">H", data[8:10])[0]
    out, i, n = [data[:10]], 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack(">H", data[i + 1:i + 3])[0]
            raw = data[i + 3:i + 3 + length]
            new = remap(raw.decode("utf-8", "surrogatepass")).encode("utf-8", "surrogatepass") if b"android/support/" in raw else raw
            out.append(bytes([1]) + struct.pack(">H", len(new)) + new)
            i += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3, 17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out.append(data[i:i + size])
            i += size
            if tag in (5, 6):
                n += 1
        n += 1
    out.append(data[i:])
    return b"".join(out)


def main(folder):
    jar = os.path.join(folder, "classes.jar")
    if os.path.exists(jar):
        buf = io.BytesIO()
        with zipfile.ZipFile(jar) as src, zipfile.ZipFile(buf, "w", zipfile.ZIP_DEFLATED) as dst:
            for item in src.infolist():
                data = src.read(item.filename)
                if item.filename.endswith(".class") and b"android/support/" in data:
                    data = rewrite_class(data)
                dst.writestr(item.filename, data)
        with open(jar, "wb") as f:
            f.write(buf.getvalue())
    for root, _, files in os.walk(os.path.join(folder, "res")):
        for name in files:
            if name.endswith(".xml"):
                path = os.path.join(root, name)
                text = open(path, encoding="utf-8").read()
                if "android.support." in text:
                    new = re.sub(r"android\.support\.[A-Za-z0-9_.]+", lambda m: remap(m.group(0).replace(".", "/")).replace("/", "."), text)
                    open(path, "w", encoding="utf-8").write(new)


if __name__ == "__main__":
    main(sys.argv[1])

#!/usr/bin/env python3
"""Writes a ViewBinding class for each layout, in the shape that Android's build gives them: a final
field per view with an android:id (camel-cased), getRoot(), inflate(inflater), inflate(inflater,
parent, attachToParent) and bind(root). Usage: viewbinding.py <layout dir> <output package dir>"""
import os, re, sys
import xml.etree.ElementTree as ET

ANDROID = "{http://schemas.android.com/apk/res/android}"
VIEW_PACKAGE = {"View": "android.view", "ViewStub": "android.view", "SurfaceView": "android.view",
                "TextureView": "android.view", "WebView": "android.webkit"}

def view_class(tag):
    return tag if "." in tag else VIEW_PACKAGE.get(tag, "android.widget") + "." + tag

def camel(name):
    parts = re.split(r"_+", name)
    return parts[0] + "".join(p[:1].upper() + p[1:] for p in parts[1:])

layouts, out = sys.argv[1], sys.argv[2]
os.makedirs(out, exist_ok=True)
package = out.rstrip("/").split("/generated-sources/r/")[1].replace("/", ".")
for file in sorted(os.listdir(layouts)):
    if not file.endswith(".xml"):
        continue
    root = ET.parse(os.path.join(layouts, file)).getroot()
    name = camel(file[:-4])
    name = name[:1].upper() + name[1:] + "Binding"
    root_class = view_class(root.tag)
    ids = [(v.get(ANDROID + "id")[5:], view_class(v.tag)) for v in root.iter()
           if v.get(ANDROID + "id", "").startswith("@+id/")]
    r = package[:-len(".databinding")] + ".R"
    lines = [f"package {package};", "",
             "import android.view.LayoutInflater;", "import android.view.View;", "import android.view.ViewGroup;", "",
             f"public final class {name} {{", f"  private final {root_class} rootView;"]
    lines += [f"  public final {cls} {camel(i)};" for i, cls in ids]
    lines += ["", f"  private {name}(View rootView) {{", f"    this.rootView = ({root_class}) rootView;"]
    lines += [f"    this.{camel(i)} = ({cls}) rootView.findViewById({r}.id.{i});" for i, cls in ids]
    lines += ["  }", "", f"  public {root_class} getRoot() {{", "    return rootView;", "  }", "",
              f"  public static {name} inflate(LayoutInflater inflater) {{", "    return inflate(inflater, null, false);", "  }", "",
              f"  public static {name} inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {{",
              f"    View root = inflater.inflate({r}.layout.{file[:-4]}, parent, false);",
              "    if (attachToParent) {", "      parent.addView(root);", "    }", "    return bind(root);", "  }", "",
              f"  public static {name} bind(View rootView) {{", f"    return new {name}(rootView);", "  }", "}", ""]
    with open(os.path.join(out, name + ".java"), "w") as f:
        f.write("\n".join(lines))

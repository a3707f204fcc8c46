#!/usr/bin/env python3
"""Run by Maven at generate-sources: unpacks the AARs copied to target/aar, puts their classes
into target/classes, and has Debian's aapt make R (the app's and every AAR package's) and
target/app.apk, the resources Robolectric loads."""
import glob
import os
import re
import subprocess
import zipfile

TARGET = "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"

res_dirs, packages = [], []
for aar in sorted(glob.glob(os.path.join(TARGET, "aar", "*.aar"))):
    out = aar[:-len(".aar")]
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(os.path.join(TARGET, "classes"),
                             [n for n in z.namelist() if n.endswith(".class")])
    res = os.path.join(out, "res")
    if os.path.isdir(res) and os.listdir(res):
        res_dirs.append(res)
    with open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8") as f:
        packages.append(re.search(r'package="([^"]+)"', f.read()).group(1))

r_dir = os.path.join(TARGET, "generated-sources", "r")
os.makedirs(r_dir, exist_ok=True)
command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
           "-M", "src/main/AndroidManifest.xml", "-A", "src/main/assets", "-S", "src/main/res"]
for res in res_dirs:
    command += ["-S", res]
command += ["-I", FRAMEWORK, "-J", r_dir, "--extra-packages", ":".join(sorted(set(packages))),
            "-F", os.path.join(TARGET, "app.apk")]
subprocess.run(command, check=True)

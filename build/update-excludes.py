#!/usr/bin/env python3
"""Rewrites the compiler excludes in pom.xml: every first-commit file that does not compile,
and the list of those files at the end of README.md. A file keeps the reason that list gives it;
a file with none gets the first error javac gives for it, after "javac: ".

Run after `mvn generate-sources` (it needs R and the AAR jars). It compiles all main sources with
javac, leaves out the first-commit files that fail, and repeats until the rest compiles. A file
added after the first commit that fails is an error: it is printed and nothing is written.
"""
import glob, os, re, subprocess, sys, tempfile

README_MARK = '<!-- files left out, written by build/update-excludes.py -->'
base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(base)
subprocess.run(['mvn', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt',
                '-Dmdep.includeScope=compile'], check=True, stdout=subprocess.DEVNULL)
cp = [p for p in open('target/cp.txt').read().strip().split(':') if not p.endswith('.aar')]
cp += glob.glob('target/aar-jars/*.jar')
first = set(subprocess.run(['git', 'ls-tree', '-r', '--name-only', subprocess.run(
    ['git', 'rev-list', '--max-parents=0', 'HEAD'], capture_output=True, text=True).stdout.split()[-1]],
    capture_output=True, text=True).stdout.split())
roots = ['src/main/java', 'target/generated-sources/r'] + [
    d for d in glob.glob('stubs/*') if os.path.isdir(d) and not d.endswith('/server')]
files = {os.path.join(d, f) for r in roots for d, _, fs in os.walk(r) for f in fs if f.endswith('.java')}
excluded = set()
why = {}
out = tempfile.mkdtemp()
while True:
    srcs = os.path.join(out, 'srcs.txt')
    open(srcs, 'w').write('\n'.join(sorted(files - excluded)))
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-proc:none', '-encoding', 'UTF-8',
                        '-d', out, '-cp', ':'.join(cp), '@' + srcs], capture_output=True, text=True)
    bad = set()
    lines = r.stderr.splitlines()
    for i, line in enumerate(lines):
        m = re.match(r'(\S+\.java):\d+: error: (.*)', line)
        if m:
            f = os.path.relpath(m.group(1))
            bad.add(f)
            sym = [l.split('symbol:', 1)[1].strip() for l in lines[i + 1:i + 4] if 'symbol:' in l]
            why.setdefault(f, m.group(2) + (' ' + sym[0] if sym else ''))
    if not bad:
        break
    new = sorted(b for b in bad if b not in first)
    if new:
        sys.stderr.write(r.stderr)
        sys.exit('added files that do not compile: ' + ' '.join(new))
    excluded |= bad
names = sorted(os.path.relpath(f, 'src/main/java') for f in excluded)
pom = open('pom.xml').read()
block = ''.join('            <exclude>%s</exclude>\n' % n for n in names)
pom = re.sub(r'(<excludes>\n)(?:\s*<exclude>[^<]*\.java</exclude>\n)*(\s*<!--EXCLUDES END-->)',
             lambda m: m.group(1) + block + m.group(2), pom)
open('pom.xml', 'w').write(pom)
readme = open('README.md').read()
head, _, old = readme.partition(README_MARK)
kept = {}
for m in re.finditer(r'^- (.*?): ((?:`[^`]+\.java`(?:, )?)+)$', old, re.M):
    if not m.group(1).startswith('javac: '):
        kept.update((n, m.group(1)) for n in re.findall(r'`([^`]+)`', m.group(2)))
order = list(dict.fromkeys(kept.values()))
groups = {}
for n in names:
    groups.setdefault(kept.get(n) or 'javac: ' + why[os.path.join('src/main/java', n)], []).append(n)
listing = ''.join('- %s: %s\n' % (w, ', '.join('`%s`' % n for n in groups[w])) for w in sorted(
    groups, key=lambda w: (order.index(w) if w in order else len(order), w)))
open('README.md', 'w').write(head + README_MARK + '\n\n' + listing)
print('%d first-commit files left out of the build' % len(names))

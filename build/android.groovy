// Android build step for a plain Maven build (no Android SDK, no Gradle).
// Runs in gmavenplus (bindings: project, session, log).
//  1. takes every <dependency> of type aar, resolves its whole transitive set with Maven's own
//     resolver (POMs of AARs name their deps without <type>aar</type>; here each one is fetched as
//     .aar if its POM says <packaging>aar</packaging>, else as .jar); highest version wins, as in
//     Gradle; a version in <dependencyManagement> pins it;
//  2. unpacks each AAR into target/aar/<groupId>-<artifactId>;
//  3. puts classes.jar (and libs/*.jar) of each AAR, and the plain jars of the set, on the compile
//     and test class path (added to the project's resolved artifacts as jar artifacts);
//  4. writes the aapt argument line into the project property android.aaptArgs and
//     com/android/tools/test_config.properties into target/test-classes for Robolectric.
import org.eclipse.aether.RepositorySystem
import org.eclipse.aether.resolution.ArtifactDescriptorRequest
import org.eclipse.aether.resolution.ArtifactRequest
import org.eclipse.aether.resolution.ArtifactResolutionException
import org.eclipse.aether.resolution.VersionRangeRequest
import org.apache.maven.artifact.versioning.ComparableVersion
import org.apache.maven.artifact.handler.manager.ArtifactHandlerManager
import javax.xml.parsers.DocumentBuilderFactory
import java.util.zip.ZipFile

long t0 = System.currentTimeMillis()
// settings: -Dname=value on the command line wins over <properties> in the POM
def props = new Properties()
props.putAll(project.properties)
props.putAll(session.userProperties)
def system = session.container.lookup(RepositorySystem)
def handlers = session.container.lookup(ArtifactHandlerManager)
def rs = session.repositorySession
def repos = project.remoteProjectRepositories
def buildDir = new File(project.build.directory)
def aarDir = new File(buildDir, 'aar')
def appPackage = props['android.package']

// ---------- tools (Debian packages aapt + android-framework-res) ----------
def aapt = new File(props['android.aapt'] ?: '/usr/bin/aapt')
def frameworkRes = new File(props['android.frameworkRes'] ?: '/usr/share/android-framework-res/framework-res.apk')
if (!aapt.canExecute() || !frameworkRes.isFile()) {
    def installer = new File(project.basedir, 'build/install-android-tools.sh')
    log.info("aapt or framework-res.apk missing: running ${installer}")
    def p = new ProcessBuilder('bash', installer.path).inheritIO().start()
    if (p.waitFor() != 0 || !aapt.canExecute() || !frameworkRes.isFile())
        throw new IllegalStateException("needs ${aapt} and ${frameworkRes}: apt-get install -y aapt android-framework-res")
}

// ---------- dependency set ----------
def ver = { String v -> new ComparableVersion(v) }
def pinned = [:]   // g:a -> version from <dependencyManagement>
project.dependencyManagement?.dependencies?.each { pinned["${it.groupId}:${it.artifactId}".toString()] = it.version }
def excludes = (props['android.excludes'] ?: '').split(/[,\s]+/).findAll { it }
def isExcluded = { String ga -> excludes.any { e -> e == ga || (e.endsWith(':*') && ga.startsWith(e[0..-2])) } }

// what Maven already resolved for the project as ordinary (non-aar) artifacts: keep Maven's choice
def mavenJars = [:]
project.artifacts.findAll { it.type != 'aar' }.each { mavenJars["${it.groupId}:${it.artifactId}".toString()] = it }

def descriptors = [:]
def depsOf = { String g, String a, String v ->
    def key = "$g:$a:$v".toString()
    if (!descriptors.containsKey(key)) {
        try {
            system.resolveArtifact(rs, new ArtifactRequest(new org.eclipse.aether.artifact.DefaultArtifact(g, a, '', 'pom', v), repos, 'android'))
        } catch (ArtifactResolutionException e) {
            throw new IllegalStateException("android: ${key} is not served by ${repos*.url}; pin a served version of ${g}:${a} " +
                    "in <dependencyManagement> (or choose other versions of what depends on it)", e)
        }
        def res = system.readArtifactDescriptor(rs, new ArtifactDescriptorRequest(
                new org.eclipse.aether.artifact.DefaultArtifact(g, a, '', 'pom', v), repos, 'android'))
        descriptors[key] = res.dependencies
                .findAll { d -> !d.optional && (d.scope ?: 'compile') in ['compile', 'runtime'] }
                .collect { d ->
                    def dv = d.artifact.version
                    if (dv ==~ /^[\[\(].*/) {   // version range, e.g. [1.5.1]: the highest served, else its lower bound
                        def r = system.resolveVersionRange(rs, new VersionRangeRequest(d.artifact, repos, 'android'))
                        dv = r.highestVersion?.toString() ?: dv.replaceAll(/[\[\]\(\)]/, '').split(',')[0].trim()
                    }
                    [g: d.artifact.groupId, a: d.artifact.artifactId, v: dv]
                }
    }
    descriptors[key]
}

// closure of roots; highest requested version of each g:a wins unless pinned
def closure = { List roots ->
    def sel = [:]
    roots.each { r ->
        def k = "${r.g}:${r.a}".toString()
        sel[k] = pinned[k] ?: ((sel[k] && ver(sel[k]) > ver(r.v)) ? sel[k] : r.v)
    }
    def order = []       // dependents before dependencies
    boolean again = true
    while (again) {
        again = false
        def expanded = [] as Set
        def post = []
        def visit
        visit = { String k ->
            if (!expanded.add(k)) return
            if (!mavenJars.containsKey(k)) {
                def (g, a) = k.split(':')
                depsOf(g, a, sel[k]).each { d ->
                    def dk = "${d.g}:${d.a}".toString()
                    if (isExcluded(dk)) return
                    def want = pinned[dk] ?: d.v
                    if (!sel[dk] || ver(want) > ver(sel[dk])) {
                        if (sel[dk] && expanded.contains(dk)) again = true   // re-walk with the new version
                        sel[dk] = want
                    }
                    visit(dk)
                }
            }
            post << k
        }
        roots.each { visit("${it.g}:${it.a}".toString()) }
        order = post.reverse()
    }
    order.collect { k -> def (g, a) = k.split(':'); [g: g, a: a, v: sel[k], k: k] }
}

def packagingOf = { Map n ->
    def res = system.resolveArtifact(rs, new ArtifactRequest(
            new org.eclipse.aether.artifact.DefaultArtifact(n.g, n.a, '', 'pom', n.v), repos, 'android'))
    def doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(res.artifact.file)
    def p = doc.documentElement.getElementsByTagName('packaging')
    for (int i = 0; i < p.length; i++) if (p.item(i).parentNode == doc.documentElement) return p.item(i).textContent.trim()
    'jar'
}
def fetch = { Map n, String ext ->
    try {
        system.resolveArtifact(rs, new ArtifactRequest(
                new org.eclipse.aether.artifact.DefaultArtifact(n.g, n.a, '', ext, n.v), repos, 'android')).artifact.file
    } catch (ArtifactResolutionException e) { null }
}

// aapt v1 rejects some things that aapt2 accepts in values XML (aapt2 built the AARs, and the app's
// res was written for it); rewritten with the same meaning:
//  <id name="x"/>                       -> <item type="id" name="x"/>
//  <attr name="android:x" format="y"/>  -> <attr name="android:x"/>   (a framework attr can't be re-typed)
//  a <string> with 2+ format specifiers of which one is not positional ("%s and %d": an error in
//  aapt v1, a warning in aapt2)          -> formatted="false" added (same text; String.format works)
//  the same in a plurals/string-array <item> (formatted="false" is not honoured there)
//                                       -> "%1$s and %2$d" (Java numbers unindexed specifiers the same way)
def SPEC = ~/%(\d+\$)?([-#+ 0,(<]*)\d*(?:\.\d+)?([a-zA-Z%])/
def fixFormat = { String open, String content, String close ->
    if (open.contains('formatted=')) return open + content + close
    def tokens = (content =~ /<[^>]*>|[^<]+/).collect { it }
    int total = 0, plain = 0
    boolean relative = false
    tokens.findAll { !it.startsWith('<') }.each { t ->
        (t =~ SPEC).each { m -> if (!(m[3] in ['%', 'n'])) { total++; if (!m[1]) plain++; if (m[2].contains('<')) relative = true } }
    }
    if (total < 2 || plain == 0) return open + content + close
    if (open.startsWith('<string')) return open.replaceFirst(/>$/, ' formatted="false">') + content + close
    if (relative) return open + content + close
    int i = 0
    open + tokens.collect { t ->
        t.startsWith('<') ? t : t.replaceAll(SPEC) { List m -> (m[3] in ['%', 'n'] || m[1]) ? m[0] : '%' + (++i) + '$' + m[0].substring(1) }
    }.join('') + close
}
def fixValues = { String s ->
    s.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
     .replaceAll(/<id\s+name="([^"]+)"\s*>\s*<\/id>/, '<item type="id" name="$1"/>')
     .replaceAll(/<attr\b[^>]*>/) { String tag -> tag.contains('name="android:') ? tag.replaceAll(/\s+format="[^"]*"/, '') : tag }
     .replaceAll(/(?s)(<(string|item)(?=[\s>])[^>]*>)(.*?)(<\/\2>)/) { List m -> fixFormat(m[1], m[3], m[4]) }
}
def isValuesXml = { File f -> f.name.endsWith('.xml') && f.parentFile.name.startsWith('values') }
def sanitize = { File res ->
    res.listFiles()?.findAll { it.directory && it.name.startsWith('values') }?.each { d ->
        d.listFiles().findAll { isValuesXml(it) }.each { f ->
            def s = f.getText('UTF-8')
            def t = fixValues(s)
            if (t != s) f.setText(t, 'UTF-8')
        }
    }
}
// the app's res/ is mirrored into target/aapt/app-res (changed files only) and fixed there
def mirror = { File src, File dst ->
    def keep = [] as Set
    src.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = src.toPath().relativize(f.toPath()).toString()
        keep << rel
        def out = new File(dst, rel)
        out.parentFile.mkdirs()
        if (isValuesXml(f)) {   // always re-fixed (cheap), written only if the text changes
            def t = fixValues(f.getText('UTF-8'))
            if (!out.isFile() || out.getText('UTF-8') != t) out.setText(t, 'UTF-8')
        } else if (!out.isFile() || out.lastModified() != f.lastModified() || out.length() != f.length()) {
            java.nio.file.Files.copy(f.toPath(), out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING,
                    java.nio.file.StandardCopyOption.COPY_ATTRIBUTES)
        }
    }
    if (dst.isDirectory()) dst.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (!keep.contains(dst.toPath().relativize(f.toPath()).toString())) f.delete()
    }
}

def scriptStamp = new File(project.basedir, 'build/android.groovy').lastModified()   // re-unpack when this script changes
def unpack = { File zip, File dir ->
    def stamp = new File(dir, '.unpacked')
    if (stamp.isFile() && stamp.text == "${zip.path} ${zip.lastModified()} ${scriptStamp}") return
    dir.deleteDir(); dir.mkdirs()
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def f = new File(dir, e.name)
            if (!f.canonicalPath.startsWith(dir.canonicalPath)) return
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            f.withOutputStream { os -> os << z.getInputStream(e) }
        }
    }
    sanitize(new File(dir, 'res'))
    stamp.text = "${zip.path} ${zip.lastModified()} ${scriptStamp}"
}

def jarHandler = handlers.getArtifactHandler('jar')
def added = []
def addJar = { Map n, File jar, String scope, String classifier ->
    def art = new org.apache.maven.artifact.DefaultArtifact(n.g, n.a, n.v, scope, 'jar', classifier, jarHandler)
    art.file = jar
    art.resolved = true
    added << art
}

def libraries = []   // unpacked AARs of the main set, dependents first
def report = []      // what was resolved, written to target/aar/dependencies.txt
def chosen = [:]      // g:a -> version taken
def walk = { List roots, String scope, Set seen ->
    closure(roots).each { n ->
        if (mavenJars.containsKey(n.k)) {
            if (ver(n.v) > ver(mavenJars[n.k].version)) log.warn("android: ${n.k}: Maven chose ${mavenJars[n.k].version}, the AARs ask for ${n.v}")
            return
        }
        if (seen.contains(n.k)) {
            if (ver(n.v) > ver(chosen[n.k])) log.warn("android: ${n.k}: ${scope} set asks for ${n.v}, the main set has ${chosen[n.k]}")
            return
        }
        seen << n.k
        chosen[n.k] = n.v
        def pkg = packagingOf(n)
        File file = null
        String ext = null
        for (e in (pkg == 'aar' ? ['aar', 'jar'] : ['jar', 'aar'])) { file = fetch(n, e); if (file) { ext = e; break } }
        if (!file) { log.warn("android: ${n.k}:${n.v} has no jar or aar (packaging ${pkg}), skipped"); return }
        report << "${n.k}:${n.v} ${ext} ${scope}"
        if (ext == 'jar') { addJar(n, file, scope, null); return }
        def dir = new File(aarDir, "${n.g}-${n.a}")
        unpack(file, dir)
        def classes = new File(dir, 'classes.jar')
        if (classes.isFile()) addJar(n, classes, scope, null)
        new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.sort()?.each { addJar(n, it, scope, 'libs-' + it.name - '.jar') }
        if (scope != 'test') libraries << [node: n, dir: dir]
    }
}

def rootsOf = { boolean test ->
    project.dependencies.findAll { it.type == 'aar' && ((it.scope == 'test') == test) }
            .collect { [g: it.groupId, a: it.artifactId, v: it.version] }
}
def seen = [] as Set
walk(rootsOf(false), 'compile', seen)
walk(rootsOf(true), 'test', seen)

// AARs that Maven resolved for the project itself but that are not in the sets above
// (e.g. androidx.test:monitor, declared by Robolectric's POM as <type>aar</type>)
project.artifacts.findAll { it.type == 'aar' && !seen.contains("${it.groupId}:${it.artifactId}".toString()) }.each { a ->
    def n = [g: a.groupId, a: a.artifactId, v: a.version]
    report << "${a.groupId}:${a.artifactId}:${a.version} aar ${a.scope} (from Maven, non-transitive)"
    def dir = new File(aarDir, "${a.groupId}-${a.artifactId}")
    unpack(a.file, dir)
    def classes = new File(dir, 'classes.jar')
    if (classes.isFile()) addJar(n, classes, a.scope, null)
}

// ---------- class path: add the jars to the resolved artifacts of this build ----------
def all = new LinkedHashSet(project.artifacts)
all.addAll(added)
project.resolvedArtifacts = all
aarDir.mkdirs()
new File(aarDir, 'dependencies.txt').text = report.sort().join('\n') + '\n'
log.info("android: ${libraries.size()} AARs, ${added.size()} jars added to the class path (list: target/aar/dependencies.txt)")

// ---------- aapt arguments ----------
def manifestOf = { File dir ->
    def f = new File(dir, 'AndroidManifest.xml')
    f.isFile() ? DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f).documentElement.getAttribute('package') : null
}
// R classes to write after aapt (build/android-r.groovy): the app package and android.extraPackages get
// every symbol with constant ids; each AAR's package gets the symbols of its own R.txt, non-final
def rPackages = new File(buildDir, 'aapt/r-packages.txt')
rPackages.parentFile.mkdirs()
rPackages.withWriter('UTF-8') { w ->
    w << "${appPackage}\tfinal\t\n"
    (props['android.extraPackages'] ?: '').split(/[,:\s]+/).findAll { it && it != appPackage }.each { w << "${it}\tfinal\t\n" }
    libraries.each { l ->
        def p = manifestOf(l.dir)
        def rtxt = new File(l.dir, 'R.txt')
        if (p && p != appPackage) w << "${p}\tnonfinal\t${rtxt.isFile() ? rtxt.path : ''}\n"
    }
}

def mainDir = new File(project.basedir, 'src/main')
def apDir = new File(buildDir, 'aapt')
new File(apDir, 'java').mkdirs()
def args = ['package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
            '--min-sdk-version', props['android.minSdk'], '--target-sdk-version', props['android.targetSdk'],
            // skip res dirs such as values-v31 that may name attributes the API 29 framework lacks
            '--max-res-version', props['android.maxResVersion'] ?: '29',
            '-M', new File(mainDir, 'AndroidManifest.xml').path,
            '-I', frameworkRes.path,
            '-F', new File(apDir, 'resources.ap_').path,
            '-J', new File(apDir, 'java').path,          // aapt v1 writes R.txt only together with R.java
            '--output-text-symbols', apDir.path]
def resDirs = []
if (new File(mainDir, 'res').isDirectory()) {
    def appRes = new File(apDir, 'app-res')
    mirror(new File(mainDir, 'res'), appRes)
    resDirs << appRes
}
// resources of the SDK stand-ins in stubs/ (android.stubRes), after the app's own
def stubRes = new File(project.basedir, props['android.stubRes'] ?: 'stubs/res')
if (stubRes.isDirectory()) {
    def out = new File(apDir, 'stub-res')
    out.mkdirs()
    mirror(stubRes, out)
    resDirs << out
}
libraries.each { l -> def r = new File(l.dir, 'res'); if (r.isDirectory() && r.list().length > 0) resDirs << r }
// aapt v1 resolves "@id/x" only if x was declared before it ("@+id/x" earlier in the same file, or in
// values); aapt2 accepts forward references. So declare every "@+id/x" of every res dir up front,
// in a generated res dir that comes last (lowest priority).
def ids = new TreeSet()
resDirs.each { r ->
    r.eachFileRecurse { f ->
        if (f.name.endsWith('.xml')) (f.getText('UTF-8') =~ /@\+id\/([A-Za-z0-9_.]+)/).each { m -> ids << m[1] }
    }
}
def idsDir = new File(apDir, 'ids-res/values')
idsDir.mkdirs()
new File(idsDir, 'ids.xml').setText('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
        ids.collect { "    <item type=\"id\" name=\"${it}\"/>" }.join('\n') + '\n</resources>\n', 'UTF-8')
resDirs << idsDir.parentFile
resDirs.each { args += ['-S', it.path] }
if (new File(mainDir, 'assets').isDirectory()) args += ['-A', new File(mainDir, 'assets').path]
// exec-maven-plugin splits commandlineArgs at blanks but keeps "quoted strings" whole
project.properties['android.aaptArgs'] = args.collect { it.contains(' ') ? '"' + it + '"' : it }.join(' ')
new File(apDir, 'aapt-args.txt').text = args.join('\n') + '\n'

// ---------- Robolectric: com/android/tools/test_config.properties ----------
def cfg = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = """\
android_merged_manifest=${new File(mainDir, 'AndroidManifest.xml').path}
android_resource_apk=${new File(apDir, 'resources.ap_').path}
android_custom_package=${appPackage}
"""
// ---------- BuildConfig, as Android's build writes it: the first commit's file (left out of javac by the
// compiler's exclude list) with BASE_URL, H5_DOMAIN and QINIU_UPLOAD_URL taken from android.baseUrl,
// android.h5Domain and android.qiniuUploadUrl ----------
def bcSrc = new File(project.basedir, 'src/main/java/' + appPackage.replace('.', '/') + '/BuildConfig.java')
// written outside a package folder: javac takes it as a given file, while the compiler's exclude pattern
// (com/valvatro/travel/BuildConfig.java) keeps only the first commit's copy out
def bcOut = new File(buildDir, 'generated-sources/buildconfig/BuildConfig.java')
def bcText = bcSrc.getText('UTF-8')
        .replaceAll(/(String BASE_URL = )"[^"]*"/, '$1"' + props['android.baseUrl'] + '"')
        .replaceAll(/(String H5_DOMAIN = )"[^"]*"/, '$1"' + props['android.h5Domain'] + '"')
        .replaceAll(/(String QINIU_UPLOAD_URL = )"[^"]*"/, '$1"' + props['android.qiniuUploadUrl'] + '"')
if (!bcOut.isFile() || bcOut.getText('UTF-8') != bcText) { bcOut.parentFile.mkdirs(); bcOut.setText(bcText, 'UTF-8') }

log.info("android: prepared in ${System.currentTimeMillis() - t0} ms")

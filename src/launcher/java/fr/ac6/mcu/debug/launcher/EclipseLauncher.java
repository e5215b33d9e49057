package fr.ac6.mcu.debug.launcher;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.adaptor.EclipseStarter;

/**
 * Starts the Eclipse IDE workbench in Equinox with every bundle of the class path (the Eclipse
 * Platform, target/classes as the plug-in folder, target/test-classes as its test fragment), the CDT
 * stand-in jar named by the system property cdt.stub, and the plain jars that the UI needs, each
 * given a generated manifest. The README's start and the tests' runner share it.
 */
public class EclipseLauncher {

	/** Plain jars that the UI bundles need as bundles, with their name and version. */
	private static final Pattern PLAIN_JAR = Pattern
			.compile("(batik-(?!shared)[a-z]+|xmlgraphics-commons|xml-apis-ext|commons-logging|commons-jxpath)-([0-9.]+)\\.jar");

	/**
	 * Bundles marked to start: the two at start level 2 come up before the others, which start at
	 * the default level set in properties(). Every bundle not listed here is only installed.
	 */
	private static final Map<String, String> START = Map.of("org.apache.felix.scr", "@2:start",
			"org.eclipse.equinox.common", "@2:start", "org.eclipse.core.runtime", "@start",
			"org.eclipse.equinox.event", "@start");

	public static void main(String[] args) throws Exception {
		EclipseStarter.setInitialProperties(properties());
		EclipseStarter.run(args, null);
	}

	public static Map<String, String> properties() throws IOException {
		// Resolved against the working directory, so the launcher must be run from the project
		// root. The tests expect their folders under target/eclipse.
		Path area = Path.of("target", "eclipse").toAbsolutePath();
		List<String> bundles = new ArrayList<>();
		// An entry becomes a bundle only if it matches PLAIN_JAR or has a Bundle-SymbolicName;
		// every other class-path entry is skipped.
		for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
			File file = new File(entry);
			Matcher plain = PLAIN_JAR.matcher(file.getName());
			boolean wrapped = plain.matches();
			String name = wrapped ? wrap(file, plain, area.resolve("wrapped")) : symbolicName(file);
			// org.eclipse.osgi is the framework itself, already running from the class path, so it
			// is not installed again.
			if (name != null && !name.equals("org.eclipse.osgi")) {
				// "reference:" installs the bundle where it lies instead of copying it into the
				// configuration area.
				bundles.add("reference:" + (wrapped ? area.resolve("wrapped").resolve(name).toUri() : file.toURI())
						+ START.getOrDefault(name, ""));
			}
		}
		// cdt.stub must be set, or new File(null) throws NullPointerException.
		bundles.add("reference:" + new File(System.getProperty("cdt.stub")).toURI());
		Map<String, String> properties = new HashMap<>();
		properties.put("osgi.bundles", String.join(",", bundles));
		properties.put("osgi.bundles.defaultStartLevel", "4");
		for (String location : List.of("install", "configuration", "instance", "user")) {
			properties.put("osgi." + location + ".area", area.resolve(location).toUri().toString());
		}
		// The cached state of the last run is dropped, so changed classes and freshly written
		// wrapped manifests are read again.
		properties.put("osgi.clean", "true");
		properties.put("eclipse.application", "org.eclipse.ui.ide.workbench");
		properties.put("org.osgi.framework.bundle.parent", "app");
		// JUnit and Hamcrest are loaded from the application class path for every bundle, so tests
		// and runner share one copy of those classes.
		properties.put("org.osgi.framework.bootdelegation", "org.junit,org.junit.*,org.hamcrest,org.hamcrest.*,junit.*");
		return properties;
	}

	/**
	 * Reads the manifest of a folder or a jar. Returns null when there is none or it has no
	 * Bundle-SymbolicName. Attributes after ';' are dropped, e.g. "org.eclipse.ui;singleton:=true"
	 * gives "org.eclipse.ui".
	 */
	private static String symbolicName(File file) throws IOException {
		Manifest manifest = null;
		if (file.isDirectory() && new File(file, "META-INF/MANIFEST.MF").isFile()) {
			try (var in = Files.newInputStream(file.toPath().resolve("META-INF/MANIFEST.MF"))) {
				manifest = new Manifest(in);
			}
		} else if (file.isFile()) {
			try (JarFile jar = new JarFile(file)) {
				manifest = jar.getManifest();
			}
		}
		String name = manifest == null ? null : manifest.getMainAttributes().getValue("Bundle-SymbolicName");
		return name == null ? null : name.split(";")[0].trim();
	}

	/**
	 * Makes a folder bundle around a plain jar: it exports the jar's packages at the jar's version and
	 * imports whatever they need.
	 */
	private static String wrap(File jar, Matcher plain, Path wrapped) throws IOException {
		// Group 1 is the jar name before the version and group 2 the dotted version. E.g.
		// "batik-anim" gives "org.apache.batik.anim" and "commons-logging" gives
		// "commons.logging".
		String name = plain.group(1).replaceFirst("^batik-", "org.apache.batik.").replace('-', '.');
		TreeSet<String> packages = new TreeSet<>();
		try (JarFile file = new JarFile(jar)) {
			for (Enumeration<JarEntry> entries = file.entries(); entries.hasMoreElements();) {
				String entry = entries.nextElement().getName();
				// Classes in the default package have no '/' and are not exported. The TreeSet
				// keeps one sorted entry per package.
				if (entry.endsWith(".class") && entry.contains("/")) {
					packages.add(entry.substring(0, entry.lastIndexOf('/')).replace('/', '.') + ";version=" + plain.group(2));
				}
			}
		}
		Manifest manifest = new Manifest();
		Attributes attributes = manifest.getMainAttributes();
		attributes.put(Attributes.Name.MANIFEST_VERSION, "1.0");
		attributes.putValue("Bundle-ManifestVersion", "2");
		attributes.putValue("Bundle-SymbolicName", name);
		attributes.putValue("Bundle-Version", plain.group(2));
		// "external:" points at the jar where it lies, so the folder bundle holds only its
		// manifest.
		attributes.putValue("Bundle-ClassPath", "external:" + jar.getAbsolutePath());
		attributes.putValue("Export-Package", String.join(",", packages));
		attributes.putValue("DynamicImport-Package", "*");
		Path manifestFile = wrapped.resolve(name).resolve("META-INF/MANIFEST.MF");
		Files.createDirectories(manifestFile.getParent());
		try (var out = Files.newOutputStream(manifestFile)) {
			manifest.write(out);
		}
		return name;
	}
}

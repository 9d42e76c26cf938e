/*
 * Tests the command-line extractor end to end. One test calls Main.main in this JVM, extracts the
 * running JDK's image into a temporary directory and compares Object.class with the jrt filesystem
 * copy. The other two start Main in a child JVM so that its exit status and combined output can be
 * checked.
 */
package com.drarinex.extractjimage;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

import org.apache.commons.cli.Options;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the program as a user would, on the running JDK.
 */
public class MainTest {

	@TempDir
	Path tempDir;

	@Test
	public void extractsClassFilesOfRunningJdk() throws Exception {
		Main.main(new String[] {"-dir", this.tempDir.toString(), "-system", System.getProperty("java.home")});

		// The jrt: URI reads from the running JDK, the same home passed as -system, so the bytes
		// must match exactly.
		byte[] expected = Files.readAllBytes(Paths.get(URI.create("jrt:/java.base/java/lang/Object.class")));
		assertArrayEquals(expected, Files.readAllBytes(this.tempDir.resolve("modules/java.base/java/lang/Object.class")));
		try(Stream<Path> files = Files.walk(this.tempDir)) {
			// Any extracted regular file without a .class suffix fails this.
			assertTrue(files.filter(Files::isRegularFile).allMatch(f -> f.toString().endsWith(".class")));
		}
	}

	@Test
	public void missingOptionPrintsUsageAndExits() throws Exception {
		String output = this.runMain("-dir", this.tempDir.toString());
		assertTrue(output.contains("usage: JImage Extraction Utility"), output);
	}

	@Test
	public void systemThatIsNoJdkHomeFails() throws Exception {
		// The empty temp directory serves as -system; having no jrt-fs.jar, extraction fails and
		// the message names that jar.
		String output = this.runMain("-dir", this.tempDir.resolve("out").toString(), "-system", this.tempDir.toString());
		assertTrue(output.contains("[ERROR] Failed to extract JImage file. Reason: "), output);
		assertTrue(output.contains("jrt-fs.jar"), output);
	}

	/**
	 * Runs Main in a child java process, checks that it exits with status 1 and returns its output.
	 */
	private String runMain(String... args) throws Exception {
		// Joins the locations holding Main and commons-cli so the child can load both.
		String classPath = Paths.get(Main.class.getProtectionDomain().getCodeSource().getLocation().toURI()) + File.pathSeparator
				+ Paths.get(Options.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		ProcessBuilder builder = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", classPath, Main.class.getName());
		builder.command().addAll(List.of(args));
		Process process = builder.redirectErrorStream(true).start();
		// Output is read to the end before waitFor, so the child cannot block on a full pipe.
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(1, process.waitFor(), output);
		return output;
	}
}

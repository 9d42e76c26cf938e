package com.drarinex.extractjimage;

import java.io.IOException;
import java.net.URI;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/**
 * Copies the class files from another JDK/JRE's modules image into a plain directory tree.
 */
public class JImageExtractor {
	
	private String system;
	private String extractionDirectory;
	
	/**
	 * Class constructor.
	 * 
	 * @param system the home directory of the JDK/JRE
	 * @param extractionDirectory the directory to extract the JImage file to
	 */
	public JImageExtractor(String system, String extractionDirectory) {
		this.system = system;
		this.extractionDirectory = extractionDirectory;
	}
	
	/**
	 * Extracts the class files to the desired directory specified by the user.
	 * 
	 * @throws IOException thrown when an error occurs while creating the
	 *         jrt:/ file system or extracting the class files
	 */
	public void extractJImageFile() throws IOException {
		
		Map<String, String> javaHome = new HashMap<>();
		// Setting "java.home" makes the jrt provider read the modules image of the given JDK/JRE
		// rather than the running one.
		javaHome.put("java.home", this.system);
		FileSystem fs = FileSystems.newFileSystem(URI.create("jrt:/"), javaHome);
		
		JImageFileSystemVisitor jrtVisitor = new JImageFileSystemVisitor(this.extractionDirectory); 
		
		// A single visitor instance handles every root; closing the file system releases the image.
		try (fs) {
			for(Path curr : fs.getRootDirectories()) {
				Files.walkFileTree(curr, jrtVisitor);
			}
		}
	}
	
}

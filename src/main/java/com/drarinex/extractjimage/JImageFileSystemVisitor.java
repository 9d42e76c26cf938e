package com.drarinex.extractjimage;

import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

/**
 * SimpleFileVisitor which takes the class files supplied by the jrt:/ file
 * system and extracts them to the desired directory. 
 *
 */
public class JImageFileSystemVisitor extends SimpleFileVisitor<Path> {

	private String extractTo;
	
	public JImageFileSystemVisitor(String extractTo) {
		this.extractTo = extractTo;
	}
	
	@Override
	public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
		
		// Only class files are copied, and all other resources are skipped.
		if(file.toString().endsWith(".class")) {
			
			// The jrt path is absolute, so "/modules/java.base/java/lang/Object.class" lands at
			// extractTo/modules/java.base/java/lang/Object.class.
			Path destination = Paths.get(this.extractTo, file.toString());
			Files.createDirectories(destination.getParent());
			// The default write options truncate an existing file, so a rerun overwrites earlier
			// output.
			Files.write(destination, Files.readAllBytes(file));
		}
		
		return FileVisitResult.CONTINUE;
	}
}

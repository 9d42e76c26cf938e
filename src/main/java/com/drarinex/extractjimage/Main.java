/*
 * Reads the required dir and system options, copies every class file from that JDK's runtime image
 * into the directory, and reports the outcome.
 */
package com.drarinex.extractjimage;

import java.io.IOException;

/**
 * Main class of the application.
 *
 */
public class Main {

	public static void main(String[] args) {
	
		CommandLineProcessor commandLineProcessor = new CommandLineProcessor(args);
		
		// System home goes first, matching the extractor's constructor order.
		JImageExtractor extractor = new JImageExtractor(commandLineProcessor.getSystemArgument(), commandLineProcessor.getExtractionDirectory());
		
		System.out.println("[INFO] Extracting JImage file. This may take a while.");
		
		try {
			extractor.extractJImageFile();
		} 
		catch (IOException e) {
			System.err.println("[ERROR] Failed to extract JImage file. Reason: ");
			System.err.println(e.getMessage());
			// Exiting with status 1 skips the success message.
			System.exit(1);
		}
		
		System.out.println("[INFO] Finished extracting JImage file to: " + commandLineProcessor.getExtractionDirectory());
		
	}
}

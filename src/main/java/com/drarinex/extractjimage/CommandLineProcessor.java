package com.drarinex.extractjimage;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.CommandLineParser;
import org.apache.commons.cli.DefaultParser;
import org.apache.commons.cli.HelpFormatter;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.Options;
import org.apache.commons.cli.ParseException;

/**
 * Handles all the command line arguments for the application.
 *
 */
public class CommandLineProcessor {

	private Options cliOptions;
	private CommandLine cmdLine;
	
	/**
	 * Class constructor. 
	 * 
	 * @param args the command line arguments
	 */
	public CommandLineProcessor(String[] args) {
		
		this.cliOptions = new Options();
		
		// Both options are required, so leaving either out makes parse throw, which prints usage
		// and exits.
		this.cliOptions.addOption(Option.builder("dir").longOpt("dir")
				.desc("Directory to extract the jimage modules file to")
        .hasArg()
        .required()
        .build());
		
		this.cliOptions.addOption(Option.builder("system").longOpt("system")
				.desc("Home directory of JDK/JRE")
        .hasArg()
        .required()
        .build());
		
		// Parsing runs in the constructor, so the getters only ever see a parsed command line.
		this.parseCommandLine(args);
	}
	
	/**
	 * Returns the directory to extract the JImage file to.
	 * 
	 * @return the directory to extract the JImage file to
	 */
	public String getExtractionDirectory() {
		return this.cmdLine.getOptionValue("dir");
	}
	
	/**
	 * Returns the home directory of the JRE/JDK. 
	 * 
	 * @return the home directory of the JRE/JDK
	 */
	public String getSystemArgument() {
		return this.cmdLine.getOptionValue("system");
	}
	
	/**
	 * Parses the command line; on a parsing error prints the usage and exits.
	 * 
	 * @param args the command line arguments
	 */
	private void parseCommandLine(String[] args) {
		
		CommandLineParser parser = new DefaultParser();
		
		try {
			this.cmdLine = parser.parse(this.cliOptions, args);
		} 
		catch(ParseException e) {
			e.printStackTrace();
			this.usage();
			// Exiting here is needed because cmdLine stays null after a failed parse, and the
			// getters would throw NullPointerException.
			System.exit(1);
		}
	}
	
	/**
	 * Prints out the usage information.
	 */
	private void usage() {
		HelpFormatter help = new HelpFormatter();
		help.printHelp("JImage Extraction Utility", this.cliOptions);
	}
	
}

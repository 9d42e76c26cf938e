/**
 * Declares the module; command line parsing comes from Apache Commons CLI.
 */
module cov.extract.jimage {
		requires commons.cli;
}

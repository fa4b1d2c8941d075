/*
 * Entry point that walks a project directory given as the first argument, passes the source text
 * of each .java file to a Listener together with one shared OOC_Service built from "ooc-o.owl",
 * and prints the OWL file after each one. It then builds a SmellService on OOC_Service's model and
 * runs its counting and long-parameter-list queries. The static counters grow across the recursive
 * walk. oocService must exist before the walk starts. With no argument, only usage text is logged.
 */
package services;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;

public class MainInstantiateOntology {
	
	
	/**
	 * Created in main before readDiretorio, which uses it for every file; walking before that
	 * would pass null to Listener.
	 */
	private static OOC_Service	oocService;
	private static int contFile = 0;
	/**
	 * Sum of file.length() values; two files of 1200 and 800 bytes give 2000.0.
	 */
	private static double bytesFile = 0;
	private static Logger logger ;
	public static String filePath ;

	static {

		// The static block runs before main creates the logger, so the timestamp property is
		// already set when the logging configuration is loaded; "HH" is the 24-hour field, so runs
		// twelve hours apart get distinct log files.
		final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy-HH-mm-ss");
		System.setProperty("current.date.time", dateFormatter.format(new Date()));
	
	}

	/**
	 * Class that drive the application, using as start point
	 * 
	 * @param args
	 */
	public static void main(String[] args) {

		logger = Logger.getLogger(MainInstantiateOntology.class);

		logger.info("------------------------------------------------------------");
		logger.info("O-SCAN - An Ontology-based Method for Code Smells Detection");
		logger.info("BEGIN-------------------------------------------------------");
		// Only args[0] is read; any further arguments are ignored.
		if (args.length > 0) {
			Timestamp timeInicio = new Timestamp(System.currentTimeMillis());
			oocService = new OOC_Service("ooc-o.owl");
			filePath = args[0];

			logger.info("BEGIN - Instantiate Ontology");
			readDiretorio(filePath);
			

			logger.info("END - Instantiate Ontology");
			logger.info("Details:");
			logger.info("Project = "+filePath);
			logger.info("Files = "+ contFile);
			logger.info("Bytes = " + bytesFile);
			Timestamp timeFim = new Timestamp(System.currentTimeMillis());
			logger.info("Time: Start-" + timeInicio + " End-" + timeFim);
			
			
			// ##################### DETECT ###############################

			logger.info("BEGIN - Detect");
			// Runs after the whole walk, so the model it gets already holds what every parsed file
			// added.
			SmellService smellService = new SmellService(OOC_Service.getModel());
			
			
			smellService.getCountClasses();
			smellService.getCountMethods();
			smellService.getLongParameterList();
			


			logger.info("END - Detect");

						
		} else {
			logger.error("Data Input: ");
			logger.error("- project path that will be analyzed");
			logger.error("- Example: c:/ExampleProject");
			logger.error("Data Output: ");
			logger.error("- list of class, method, number of parameters and identifier of each smell at the command prompt");
			logger.error("- An log file will be generated in the same folder as the o-scan is executed");
			logger.error("- An owl ontology will be generated in the same folder as the analyzed project");
		}

		logger.info("END---------------------------------------------------------");
		logger.info("O-SCAN - An Ontology-based Method for Code Smells Detection");
		logger.info("------------------------------------------------------------");
	}

	/**
	 * Reads the whole file into memory and decodes it as UTF-8.
	 */
	private static String readFile(File f) throws IOException {
		byte[] encoded = Files.readAllBytes(f.toPath());
		return new String(encoded, Charset.forName("UTF-8"));
	}

	private static void readDiretorio(String caminho) {

		File diretorio = new File(caminho);

		// listFiles() returns null for a path that is not a directory or cannot be read, so such a
		// path ends this branch of the recursion.
		if (diretorio.listFiles() == null)
			return;

		for (File file : diretorio.listFiles()) {
			if (file.isDirectory()) {

				readDiretorio(file.getPath());
			} else {
				try {
					// Lower-casing first means "A.JAVA" also matches.
					if (file.getName().toLowerCase().endsWith(".java")) {

						// The counters go up before the read, so a file whose read fails is still
						// counted.
						contFile++;
						bytesFile += file.length();
						logger.info("-------------------------------------------------------------------------");
						logger.info("Diretorio = "+diretorio.toString());
						logger.info("Arquivo = "+contFile +" | "+ file.toString());
						
						String code = readFile(file);
						logger.info("Carregar parser "+ file.toString());
						// The Listener is constructed only for its side effects on oocService.
						@SuppressWarnings("unused")
						Listener listener = new Listener(code, oocService);
						
						logger.info("Print OWL "+ file.toString());
						// Printing happens after each file rather than once after the walk.
						oocService.printOWLFile();

					}

				} catch (IOException e) {
					// A failed read only prints a stack trace, and the walk continues with the
					// next entry.
					e.printStackTrace();
				}
			}

		}
	}

	
	

}

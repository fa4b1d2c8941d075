/*
 * Runs SPARQL SELECT queries over the given model. The select method prepends the ooc and rdfs
 * prefixes, and the counts and the Long Parameter List check build on it and log each result.
 */
package services;

import java.util.ArrayList;
import java.util.List;

import org.apache.jena.query.QueryExecution;
import org.apache.jena.query.ResultSet;
import org.apache.jena.rdf.model.Model;
import org.apache.jena.vocabulary.RDFS;
import org.apache.log4j.Logger;

/**
 * Detects code smells in the instantiated ontology with SPARQL
 */
public class SmellService {

	/** A method with more parameters has the Long Parameter List smell */
	public static final int MAX_PARAMETERS = 4;
	private static Logger logger = Logger.getLogger(SmellService.class);
	private Model model;

	public SmellService(Model model) {
		this.model = model;
	}

	private ResultSet select(String query) {
		try (QueryExecution execution = QueryExecution.create(
				"PREFIX ooc: <" + OOC_Service.NS + "> PREFIX rdfs: <" + RDFS.getURI() + "> " + query, model)) {
			// Copying the rows into memory keeps them readable after the execution is closed on
			// leaving the try block.
			return execution.execSelect().materialise();
		}
	}

	private int count(String oocClass, String name) {
		// A lone COUNT aggregate yields one row even when no individual matches, so next() finds a
		// row with n = 0.
		int count = select("SELECT (COUNT(?i) AS ?n) { ?i a ooc:" + oocClass + " }").next().getLiteral("n").getInt();
		logger.info(name + " = " + count);
		return count;
	}

	public int getCountClasses() {
		return count("Class", "Classes");
	}

	public int getCountMethods() {
		return count("Method", "Methods");
	}

	/**
	 * @return a line "class | method | parameters | LongParameterList" for each smelly method
	 */
	public List<String> getLongParameterList() {
		List<String> smells = new ArrayList<>();
		// Methods without parameters never match hasParameter and drop out. Grouping by the method
		// resource keeps overloads apart, and the strict comparison flags five parameters but not
		// four.
		select("SELECT ?c ?m (COUNT(?p) AS ?n) { ?class ooc:hasMethod ?method ; rdfs:label ?c ."
				+ " ?method rdfs:label ?m ; ooc:hasParameter ?p } GROUP BY ?class ?method ?c ?m HAVING (COUNT(?p) > "
				+ MAX_PARAMETERS + ") ORDER BY ?c ?m").forEachRemaining(row -> {
			String smell = row.getLiteral("c").getString() + " | " + row.getLiteral("m").getString() + " | "
					+ row.getLiteral("n").getInt() + " | LongParameterList";
			logger.info(smell);
			smells.add(smell);
		});
		return smells;
	}
}

package services;

import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.jena.rdf.model.Model;
import org.apache.jena.rdf.model.ModelFactory;
import org.apache.jena.rdf.model.Resource;
import org.apache.jena.vocabulary.RDFS;

/**
 * Holds the code ontology that the whole run shares, with the individuals found in the project
 */
public class OOC_Service {

	public static final String NS = "http://example.org/ooc-o#";
	/**
	 * Static, so each new OOC_Service replaces the model that getModel and printOWLFile see.
	 */
	private static Model model;

	public OOC_Service(String owlFile) {
		model = ModelFactory.createDefaultModel().read(owlFile);
	}

	public static Model getModel() {
		return model;
	}

	/**
	 * Adds a labelled individual of an ontology class, linked from its owner by hasMethod or hasParameter
	 */
	public Resource addIndividual(String id, String oocClass, String label, Resource owner) {
		Resource individual = model.createResource(NS + id, model.createResource(NS + oocClass)).addProperty(RDFS.label, label);
		if (owner != null)
			owner.addProperty(model.createProperty(NS + "has" + oocClass), individual);
		return individual;
	}

	public void printOWLFile() {
		try (FileOutputStream out = new FileOutputStream(MainInstantiateOntology.filePath + "/ooc-o-instances.owl")) {
			model.write(out);
		} catch (IOException e) {
			// A failed write is only printed, never rethrown.
			e.printStackTrace();
		}
	}
}

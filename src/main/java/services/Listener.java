/*
 * Parses one Java source text at the Java 17 level and records it in the shared ontology, all from
 * inside the constructor. Each type declaration, nested ones included, becomes a Class individual.
 * Its methods become Method individuals linked from it, and their parameters become Parameter
 * individuals linked from the method.
 */
package services;

import org.apache.jena.rdf.model.Resource;
import org.apache.log4j.Logger;

import com.github.javaparser.JavaParser;
import com.github.javaparser.ParseResult;
import com.github.javaparser.ParserConfiguration;
import com.github.javaparser.ast.CompilationUnit;
import com.github.javaparser.ast.body.MethodDeclaration;
import com.github.javaparser.ast.body.Parameter;
import com.github.javaparser.ast.body.TypeDeclaration;

/**
 * Parses the code of one file into the ontology: its classes, their methods and parameters
 */
public class Listener {

	private static Logger logger = Logger.getLogger(Listener.class);

	public Listener(String code, OOC_Service oocService) {
		ParseResult<CompilationUnit> result = new JavaParser(
				new ParserConfiguration().setLanguageLevel(ParserConfiguration.LanguageLevel.JAVA_17)).parse(code);
		result.getProblems().forEach(problem -> logger.error(problem.getVerboseMessage()));
		if (!result.isSuccessful())
			return;
		for (TypeDeclaration<?> type : result.getResult().get().findAll(TypeDeclaration.class)) {
			// A nested type in a package gets a dotted name such as demo.Shape.Inner, and the
			// simple name is the fallback.
			String name = type.getFullyQualifiedName().orElse(type.getNameAsString());
			Resource ontClass = oocService.addIndividual(name, "Class", name, null);
			// The counter restarts for each type, so method ids run demo.Shape/1, demo.Shape/2 and
			// so on.
			int count = 0;
			for (MethodDeclaration method : type.getMethods()) {
				// Numbered within their class, so that overloads stay apart
				String id = name + "/" + ++count;
				Resource ontMethod = oocService.addIndividual(id, "Method", method.getNameAsString(), ontClass);
				for (Parameter parameter : method.getParameters())
					oocService.addIndividual(id + "/" + parameter.getNameAsString(), "Parameter", parameter.getNameAsString(), ontMethod);
			}
		}
	}
}

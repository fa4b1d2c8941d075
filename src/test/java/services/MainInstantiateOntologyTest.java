/*
 * End-to-end JUnit 4 tests that run the main entry point on a temporary folder and read its log
 * through an appender on the root logger. They check the usage message, the counts, the written
 * ontology file and the detected smells.
 */
package services;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.List;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainInstantiateOntologyTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private String run(String... args) {
		StringWriter log = new StringWriter();
		Logger.getRootLogger().addAppender(new WriterAppender(new SimpleLayout(), log));
		MainInstantiateOntology.main(args);
		return log.toString();
	}

	private void write(String name, String code) throws IOException {
		Files.writeString(new File(folder.getRoot(), name).toPath(), code);
	}

	@Test
	public void usageWithoutPath() {
		assertTrue(run().contains("project path that will be analyzed"));
	}

	@Test
	public void instantiatesAndDetects() throws Exception {
		folder.newFolder("sub");
		write("sub/Shape.java", "package demo; class Shape { Shape(int a) {} void resize(int a, int b, int c, int d, int e) {}"
				+ " void resize(int a) {} void move(int a, int b, int c, int d) {} interface Inner {} }");
		write("Point.JAVA", "record Point(int x) { void draw() {} }");
		write("Bad.java", "class Bad {");
		write("Text.txt", "class Text { void m() {} }");

		String log = run(folder.getRoot().getPath());

		// The classes are Shape, Inner and Point. The methods are the two resize overloads, move
		// and draw, because the constructor is no MethodDeclaration. Text.txt and the unparsable
		// Bad.java add none.
		assertTrue(log.contains("Files = 3") && log.contains("Classes = 3") && log.contains("Methods = 4"));
		String owl = Files.readString(new File(folder.getRoot(), "ooc-o-instances.owl").toPath());
		// The angle brackets make each label match as whole element text.
		for (String label : List.of("demo.Shape", "demo.Shape.Inner", "Point", "resize", "move", "draw", "e"))
			assertTrue(label, owl.contains(">" + label + "<"));
		// Only the five-parameter resize qualifies, since move has exactly four.
		assertEquals(List.of("demo.Shape | resize | 5 | LongParameterList"),
				new SmellService(OOC_Service.getModel()).getLongParameterList());
	}
}

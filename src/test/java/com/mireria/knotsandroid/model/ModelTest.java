/*
 * Tests the model's JSON parsing by building an App straight from a JSONObject, whose parser
 * accepts the single quotes used here. One test checks that children which are not objects, and
 * steps without text, are dropped. The other checks the image path a knot gives for each step.
 */
package com.mireria.knotsandroid.model;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

public class ModelTest {
	private static App app(String json) throws Exception {
		return new App(new JSONObject(json));
	}
	
	@Test
	public void nonObjectChildrenAndStepsWithoutTextAreSkipped() throws Exception {
		App app = app("{'itemTitle': 'Sailing Knots', 'itemChildren': ['x', {'itemTitle': 'Stoppers', 'itemChildren': [7, "
				+ "{'itemTitle': 'Reef Knot', 'steps': [{'text': 'a'}, {}, 'b', {'text': 'c'}]}]}, 3]}");
		assertEquals(1, app.getSubCategories().size());
		Category category = app.getSubCategories().get(0);
		assertEquals(1, category.getKnots().size());
		// Of the four steps only the two objects with text remain, so joining them gives "a c".
		assertEquals("a c", String.join(" ", category.getKnots().get(0).getSteps()));
	}
	
	@Test
	public void stepImagePaths() throws Exception {
		App app = app("{'itemTitle': 'Climbing Knots', 'itemChildren': ["
				+ "{'itemTitle': 'Loops', 'itemChildren': [{'itemTitle': 'Bowline', 'imagePrefix': 'b', 'steps': [{'text': '0'}, {'text': '1'}, {'text': '2'}, {'text': '3'}]}]},"
				+ "{'itemTitle': 'Glossary', 'itemChildren': [{'itemTitle': 'Bight', 'imagePrefix': 'g', 'steps': [{'text': '0'}, {'text': '1'}]}]}]}");
		Knot knot = app.getSubCategories().get(0).getKnots().get(0);
		// The expected paths count down: of four steps, step 0 maps to b3.png and step 2 to
		// b2.png, while the glossary knot's step 1 maps to g1.png under the category folder, with
		// no knot folder.
		assertEquals("Images/Climbing Content Images/Loops/Bowline/b3.png", knot.getStepImagePath(0));
		assertEquals("Images/Climbing Content Images/Loops/Bowline/b2.png", knot.getStepImagePath(2));
		Knot glossary = app.getSubCategories().get(1).getKnots().get(0);
		assertEquals("Images/Climbing Content Images/Glossary/g1.png", glossary.getStepImagePath(1));
	}
}

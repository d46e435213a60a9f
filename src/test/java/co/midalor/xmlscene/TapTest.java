/*
 * Checks how onTap names are resolved to click listeners. The nearest enclosing widget builder
 * that registered the name answers first, and otherwise the provider passed to the build answers,
 * at any nesting depth. A provider that returns null leaves the view without a listener. setUp
 * resets the greeting counter and registers the custom "greeting" tag again for each test.
 */
package co.midalor.xmlscene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.XMLSceneViewFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Taps (job 8): the nearest widget builder's listener first, else the caller's provider.
 */
@RunWith(RobolectricTestRunner.class)
public class TapTest {

	private final List<String> taps = new ArrayList<String>();
	/**
	 * Answers every action name with a listener that records it, so taps show which names fell
	 * through to the provider.
	 */
	private final IOnTapListenerProvider provider = name -> v -> taps.add("provider " + name);

	@Before
	public void setUp() {
		Scenes.useDefaultScale();
		// greetings is static, so it must be reset or counts from earlier tests would leak into
		// the assertion.
		XMLSceneParserTest.GreetingWidget.greetings = 0;
		XMLSceneViewFactory.getInstance().addBuilder("greeting", XMLSceneParserTest.GreetingWidget.class);
	}

	@Test
	public void everyChildInheritsTheCallersProvider() throws Exception {
		BuildingResult result = Scenes.build("<view><view><button id=\"b\" onTap=\"save\"/></view></view>", null, provider);

		Scenes.<View>find(result, "b").performClick();

		assertEquals(List.of("provider save"), taps);
	}

	@Test
	public void theNearestWidgetAnswersBeforeTheProvider() throws Exception {
		BuildingResult result = Scenes.build("<view><greeting><view><button id=\"own\" onTap=\"hello\"/>"
				+ "<button id=\"other\" onTap=\"save\"/></view></greeting></view>", null, provider);

		Scenes.<View>find(result, "own").performClick();
		Scenes.<View>find(result, "other").performClick();

		// "hello" is owned by GreetingWidget and raises its counter once; only "save" reaches the
		// provider.
		assertEquals(1, XMLSceneParserTest.GreetingWidget.greetings);
		assertEquals(List.of("provider save"), taps);
	}

	@Test
	public void anActionNoOneKnowsLeavesTheViewWithoutListener() throws Exception {
		// This provider returns null for every name.
		BuildingResult result = Scenes.build("<view><button id=\"b\" onTap=\"unknown\"/></view>", null, name -> null);

		assertFalse(Scenes.<View>find(result, "b").hasOnClickListeners());
	}
}

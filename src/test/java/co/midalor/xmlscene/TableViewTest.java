/*
 * Exercises the three tableview cell modes: Static cells become adapter rows, Dynamic cells become
 * row types served through a caller's items provider, and DynamicGroup lists interleave one header
 * per group with its rows. The tests record callback order in the calls list and compare it with
 * the getView calls they made. JUnit creates a new instance for each test, so calls starts empty
 * every time.
 */
package co.midalor.xmlscene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import co.midalor.xmlscene.constants.XMLSceneGlobalConstants;
import co.midalor.xmlscene.ui.list.adapter.PBaseListAdapter;
import co.midalor.xmlscene.ui.list.adapter.PListViewDynamicAdapter;
import co.midalor.xmlscene.ui.list.adapter.PListViewDynamicGroupAdapter;
import co.midalor.xmlscene.util.XMLSceneUtils;
import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists (job 9): Static, Dynamic and DynamicGroup tableviews.
 */
@RunWith(RobolectricTestRunner.class)
public class TableViewTest {

	/**
	 * Collects tap names and adapter callbacks in the order they happen; the assertions compare
	 * against exact sequences.
	 */
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		Scenes.useDefaultScale();
	}

	@Test
	public void staticCellsAreRowsThatInheritTheProvider() throws Exception {
		// Three children give three rows; the barbuttonitem is counted as a row too. The provider
		// records each onTap name it is asked to resolve.
		ListView list = list(Scenes.build("<view><tableview id=\"t\" size=\"{300,200}\">"
				+ "<tableviewcell text=\"First\"/><tableviewcell text=\"Second\" onTap=\"open\"/><barbuttonitem/></tableview></view>",
				null, name -> v -> calls.add(name)));

		assertEquals(3, list.getAdapter().getCount());
		assertNotNull(list.getAdapter().getView(2, null, list));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Second", label(row));
		// A static row gets the library's default cell height and inherits the tap provider, so
		// clicking "Second" records "open".
		assertEquals(XMLSceneGlobalConstants.TABLE_VIEW_CELL_DEFAULT_HEIGHT, row.getLayoutParams().height);
		row.performClick();
		assertEquals(List.of("open"), calls);
	}

	@Test
	public void dynamicRowsTakeTheProvidersTypes() throws Exception {
		ListView list = list(Scenes.build("<view><tableview id=\"t\" cells=\"Dynamic\">"
				+ "<tableviewcell id=\"title\" text=\"Title\"/><tableviewcell id=\"detail\" text=\"Detail\"/></tableview></view>"));
		PListViewDynamicAdapter adapter = (PListViewDynamicAdapter) list.getAdapter();
		// Positions 0 and 2 use type 1 and position 1 uses type 0; only positions above 0 are
		// enabled.
		int[] types = { 1, 0, 1 };
		adapter.setItemsInfoProvider(new PListViewDynamicAdapter.IListItemsInfoProvider() {
			public int getItemsCount() { return types.length; }
			public long getItemId(int position) { return position * 10; }
			public int getItemViewType(int position) { return types[position]; }
			public boolean isEnabled(int position) { return position > 0; }
			public boolean hasStableIds() { return true; }
		});
		adapter.setItemViewListener(new PBaseListAdapter.IViewItemListener() {
			public void onNewViewCreated(int position, View convertView, XMLSceneViewBuilder viewBuilder, ViewGroup parent) {
				calls.add("new " + position);
			}

			public void onBindView(int position, View convertView, ViewGroup parent, XMLSceneViewBuilder viewBuilder) {
				calls.add("bind " + position);
			}
		});

		assertEquals(3, adapter.getCount());
		assertEquals(2, adapter.getViewTypeCount());
		// Types follow the declaration order of the cells: "title" is 0 and "detail" is 1, so
		// position 0 (type 1) shows "Detail".
		assertEquals(1, adapter.getItemViewType("detail"));
		assertEquals("Detail", label(adapter.getView(0, null, list)));
		assertEquals("Title", label(adapter.getView(1, null, list)));
		// The provider's id is position * 10, so position 2 gives 20.
		assertEquals(20, adapter.getItemId(2));
		assertTrue(adapter.isEnabled(1));
		// Only positions 0 and 1 were requested, so just those appear, each as a new-view callback
		// followed by its bind.
		assertEquals(List.of("new 0", "bind 0", "new 1", "bind 1"), calls);
	}

	@Test
	public void dynamicGroupPutsAHeaderBeforeEachGroup() throws Exception {
		// Headers are used in declaration order, one per group: group 0 gets "First" and group 1
		// gets "Second".
		ListView list = list(Scenes.build("<view><tableview id=\"t\" cells=\"Dynamic\">"
				+ "<tableviewheader id=\"first\" text=\"First\"/><tableviewheader id=\"second\" text=\"Second\"/>"
				+ "<tableviewcell id=\"row\" text=\"Row\"/></tableview></view>"));
		PListViewDynamicGroupAdapter adapter = (PListViewDynamicGroupAdapter) list.getAdapter();
		adapter.setItemsGroupInfoProvider(new Groups());

		// 2 groups × (1 header + 2 rows) = 6 positions: 0 is header 0, 1–2 are rows 0/0 and 0/1, 3
		// is header 1, 4–5 are rows 1/0 and 1/1.
		assertEquals(6, adapter.getCount());
		assertEquals("First", label(adapter.getView(0, null, list)));
		assertEquals("Row", label(adapter.getView(1, null, list)));
		assertEquals("Second", label(adapter.getView(3, null, list)));
		// A header position has no item id and returns INVALID_GROUP; position 4 is row 1/0, so
		// its id is 1 * 10 + 0 = 10.
		assertEquals(PListViewDynamicGroupAdapter.INVALID_GROUP, adapter.getItemId(3));
		assertEquals(10, adapter.getItemId(4));
		// getView was called for positions 0, 1 and 3, which gives header 0, row 0/0 and header 1,
		// each created and then bound.
		assertEquals(List.of("new header 0", "bind header 0", "new 0/0", "bind 0/0", "new header 1", "bind header 1"), calls);
	}

	private static ListView list(BuildingResult result) {
		return (ListView) XMLSceneUtils.findXMLViewById(result.view, "t");
	}

	private static String label(View row) {
		// Reads the text of the row's label, found by the library's fixed cell label id.
		return ((TextView) XMLSceneUtils.findXMLViewById(row, XMLSceneGlobalConstants.TABLE_VIEW_CELL_LABEL_ID)).getText().toString();
	}

	/**
	 * Two groups of two rows each.
	 */
	private class Groups implements PListViewDynamicGroupAdapter.IListItemsGroupInfoProvider {
		public int getItemsCount(int group) { return 2; }
		public long getItemId(int group, int position) { return group * 10 + position; }
		public int getItemViewType(int group, int position) { return 0; }
		public boolean isEnabled(int group, int position) { return true; }
		public boolean hasStableIds() { return true; }

		public void onNewViewCreated(int group, int position, View convertView, XMLSceneViewBuilder viewBuilder, ViewGroup parent) {
			calls.add("new " + group + "/" + position);
		}

		public void onBindView(int group, int position, View convertView, ViewGroup parent, XMLSceneViewBuilder viewBuilder) {
			calls.add("bind " + group + "/" + position);
		}

		public void onNewHeaderCreated(int group, View convertView, XMLSceneViewBuilder viewBuilder, ViewGroup parent) {
			calls.add("new header " + group);
		}

		public void onBindHeaderView(int group, View convertView, ViewGroup parent, XMLSceneViewBuilder viewBuilder) {
			calls.add("bind header " + group);
		}
	}
}

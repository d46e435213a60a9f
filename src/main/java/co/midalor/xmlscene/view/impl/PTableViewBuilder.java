/*
 * Builds a ListView whose rows come from an adapter chosen by content type. Child builders are
 * split as they are added. Those named "tableviewheader" become group headers, and the rest become
 * row builders in a LinkedHashSet, which drops duplicates and keeps insertion order. Each created
 * view gets a fresh adapter picked from the content type, which starts as Static. The adapter
 * receives the row builders and this builder, and only the group adapter also receives the
 * headers.
 */
package co.midalor.xmlscene.view.impl;

import android.content.Context;
import android.graphics.Color;
import android.widget.ListView;

import co.midalor.xmlscene.attr.impl.PListViewContentType;
import co.midalor.xmlscene.ui.list.adapter.PBaseListAdapter;
import co.midalor.xmlscene.ui.list.adapter.PListViewDynamicAdapter;
import co.midalor.xmlscene.ui.list.adapter.PListViewDynamicGroupAdapter;
import co.midalor.xmlscene.ui.list.adapter.PListViewStaticAdapter;
import co.midalor.xmlscene.view.IXMLSceneConcreteViewBuilder;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;

public class PTableViewBuilder extends AbsPConcreteViewBuilder<ListView> {

	private Collection<XMLSceneViewBuilder> childViewBuilders;
	private ArrayList<XMLSceneViewBuilder> headerViewBuilders;
	private PListViewContentType.Type contentType;

	public PTableViewBuilder() {
		childViewBuilders = new LinkedHashSet<XMLSceneViewBuilder>();
		headerViewBuilders = new ArrayList<XMLSceneViewBuilder>();
		contentType = PListViewContentType.Type.Static;
	}

	@Override
	protected ListView createNewView(Context context) {

		ListView out = new ListView(context);
		// Draws the selector over rows, uses a transparent cache hint and turns the overscroll
		// effect off.
		out.setDrawSelectorOnTop(true);
		out.setCacheColorHint(Color.TRANSPARENT);
		out.setOverScrollMode(ListView.OVER_SCROLL_NEVER);

		PBaseListAdapter adapter = createListAdapter();

		// The adapter is set only when the factory returned one, so a hook that returns null
		// leaves the list without rows.
		if (adapter != null) {
			adapter.setChildViewBuilders(childViewBuilders);
			adapter.setListViewBuilder(this);
			out.setAdapter(adapter);
		}

		return out;
	}

	private PBaseListAdapter createListAdapter() {
		PBaseListAdapter adapter = null;
		// A Dynamic type with at least one header becomes DynamicGroup, so one header builder
		// yields a PListViewDynamicGroupAdapter. The field itself is overwritten, so the change
		// persists for later views until setContentType is called again.
		if (contentType == PListViewContentType.Type.Dynamic
				&& headerViewBuilders.size() > 0) {
			contentType = PListViewContentType.Type.DynamicGroup;
		}
		switch (contentType) {
		case Static:
			adapter = getStaticContentAdapter();
			break;
		case Dynamic:
			adapter = getDynamicContentAdapter();
			break;
		case DynamicGroup:
			PListViewDynamicGroupAdapter groupAdapter = getDynamicGroupContentAdapter();
			groupAdapter.setHeaderViewBuilders(headerViewBuilders);
			adapter = groupAdapter;
			break;
		default:
			adapter = getStaticContentAdapter();
			break;
		}

		return adapter;
	}

	@Override
	public IXMLSceneConcreteViewBuilder<ListView> addChildViewBuilders(
			Collection<XMLSceneViewBuilder> childViewBuilders) {

		if (childViewBuilders != null) {
			for (XMLSceneViewBuilder builder : childViewBuilders) {
				// Null builders are skipped. A header added twice appears twice in the list, while
				// a duplicate row builder is dropped by the set's equality.
				if (builder != null) {
					if ("tableviewheader"
							.equals(builder.getViewName())) {
						headerViewBuilders.add(builder);
					} else {
						this.childViewBuilders.add(builder);
					}
				}
			}
		}

		return this;
	}

	public void setContentType(PListViewContentType.Type type) {
		// Ignoring null keeps contentType non-null, which the switch in createListAdapter relies
		// on, because switching on a null enum throws.
		if (type == null) {
			return;
		}
		contentType = type;
	}

	/**
	 * These factory hooks let subclasses supply their own adapters, and they are called once per
	 * created view.
	 */
	protected PListViewDynamicAdapter getDynamicContentAdapter() {
		return new PListViewDynamicAdapter();
	}

	protected PListViewStaticAdapter getStaticContentAdapter() {
		return new PListViewStaticAdapter();
	}

	protected PListViewDynamicGroupAdapter getDynamicGroupContentAdapter() {
		return new PListViewDynamicGroupAdapter();
	}

}

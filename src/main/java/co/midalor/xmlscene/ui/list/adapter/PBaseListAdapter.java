/*
 * A base list adapter that turns each position's XMLSceneViewBuilder into a View. It builds a view
 * only when the ListView offers no recycled one. Subclasses supply the count, the item builder and
 * the type numbers. An optional IViewItemListener hears about every newly built view and every
 * bind. setListViewBuilder should be called before rows are drawn, because that builder is passed
 * as the parent when building.
 */
package co.midalor.xmlscene.ui.list.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import co.midalor.xmlscene.view.BuildingResult;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;
import co.midalor.xmlscene.view.impl.AViewBuilder;
import co.midalor.xmlscene.view.impl.PTableViewBuilder;

import java.util.ArrayList;
import java.util.Collection;

public abstract class PBaseListAdapter extends BaseAdapter
{
    
    /**
     * Package-private so that the static adapter subclass can read it directly.
     * setChildViewBuilders replaces its contents as a whole.
     */
    ArrayList<XMLSceneViewBuilder> childViewBuilders = new ArrayList<XMLSceneViewBuilder>();
    
    private AViewBuilder viewParentBuilder;
    
    private PTableViewBuilder listViewBuilder;
    
    private IViewItemListener itemViewListener;
    
    @Override
    public boolean areAllItemsEnabled()
    {
        return true;
    }
    
    @Override
    public boolean isEnabled(int position)
    {
        return true;
    }
        
    @Override
    public abstract XMLSceneViewBuilder getItem(int position);
    
    /**
     * A null collection keeps the current builders and sends no change notice.
     */
    public void setChildViewBuilders(final Collection<XMLSceneViewBuilder> childViewBuilders)
    {
        if (childViewBuilders != null)
        {
            this.childViewBuilders.clear();
            this.childViewBuilders.addAll(childViewBuilders);
            notifyDataSetChanged();
        }
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent)
    {
        // A recycled view is reused without rebuilding, so getItemViewType must separate rows
        // whose builders differ.
        View actualView = convertView;
        if (actualView == null)
        {
            actualView = newView(position, getItem(position), parent);
        }
        if (itemViewListener != null)
        {
            // Runs for both new and recycled views. For a new view, onNewViewCreated has already
            // run inside newView.
            itemViewListener.onBindView(position, actualView, parent, getItem(position));
        }
        return actualView;
    }
    
    /**
     * A null builder, a null build result or a result without a view yields an empty View.
     */
    public View newView(final int position, final XMLSceneViewBuilder viewBuilder, final ViewGroup parent)
    {
        // parent must be non-null; its context is used for every view created here.
        final Context context = parent.getContext();
        if (viewBuilder == null)
        {
            return new View(context);
        }
        // listViewBuilder is null if setListViewBuilder was never called.
        final BuildingResult buildingResult = viewBuilder.build(context, listViewBuilder, parent);
        if (buildingResult != null)
        {
            final View	convertView = buildingResult.view != null ? buildingResult.view : new View(context);
            final ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            if (layoutParams != null)
            {
                // The view is handed to a ListView, which expects AbsListView params. Rewrapping
                // keeps the width and height, while a view with no params is left as it is.
                convertView.setLayoutParams(new AbsListView.LayoutParams(layoutParams));
            }
            if (itemViewListener != null)
            {
                itemViewListener.onNewViewCreated(position, convertView, viewBuilder, parent);
            }
            return convertView;
        }
        else
        {
            return new View(context);
        }
    }

    public void setItemViewListener(final IViewItemListener itemViewListener)
    {
        this.itemViewListener = itemViewListener;
    }
    
    public void setListViewBuilder(final PTableViewBuilder listViewBuilder)
    {
        this.listViewBuilder = listViewBuilder;
    }

    public interface IViewItemListener
    {
        void onNewViewCreated(final int position, 
                final View convertView, 
                final XMLSceneViewBuilder viewBuilder, 
                final ViewGroup parent);
        
        void onBindView(final int position, 
                final View convertView, 
                final ViewGroup parent, 
                final XMLSceneViewBuilder viewBuilder);
    }
    
}

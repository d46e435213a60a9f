/*
 * Shows one row per builder given to setChildViewBuilders, in order. The position doubles as the
 * item id and the type number, so a recycled view is reused only at the same position.
 */
package co.midalor.xmlscene.ui.list.adapter;

import co.midalor.xmlscene.view.XMLSceneViewBuilder;

public class PListViewStaticAdapter extends PBaseListAdapter
{

    public PListViewStaticAdapter()
    {
    }

    @Override
    public int getCount()
    {
        return childViewBuilders.size();
    }
    
    @Override
    public XMLSceneViewBuilder getItem(final int position)
    {
        return childViewBuilders.get(position);
    }
    
    @Override
    public long getItemId(final int position)
    {
        return position;
    }
    
    @Override
    public int getViewTypeCount()
    {
        // A ListView refuses a count below 1, which an empty table would give.
        return Math.max(1, childViewBuilders.size());
    }
    
    @Override
    public int getItemViewType(final int position)
    {
        return position;
    }
}

/*
 * Flattens grouped data into one list in which each group is a header row followed by its items.
 * There is one group per header builder, and each group's item count comes from an
 * IListItemsGroupInfoProvider. getCount rebuilds groupsRanges, which every position lookup reads,
 * so lookups are current only after getCount has run with both header builders and the group
 * provider set. The adapter registers itself as its own item listener and forwards create and bind
 * events to the provider as (group, position) pairs. Header type numbers equal the group index,
 * which matches the ViewType order only if headers are registered before any other builders.
 */
package co.midalor.xmlscene.ui.list.adapter;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import co.midalor.xmlscene.view.XMLSceneViewBuilder;

import java.util.ArrayList;

public class PListViewDynamicGroupAdapter extends PListViewDynamicAdapter implements PBaseListAdapter.IViewItemListener
{
    
    /**
     * Also returned as the item id of header rows and of positions outside every group.
     */
    public static final int INVALID_GROUP = -1;
    
    private IListItemsGroupInfoProvider itemsGroupInfoProvider;
    private ArrayList<XMLSceneViewBuilder> headerViewBuilders;
    /**
     * One half-open range [first, second) per group, covering its header and its items.
     */
    private ArrayList<Pair<Integer, Integer>> groupsRanges = new ArrayList<Pair<Integer, Integer>>();
    
    public PListViewDynamicGroupAdapter()
    {
        // Calls the parent setter directly, because this class's own override ignores every
        // listener.
        super.setItemViewListener(this);
    }
    
    @Override
    public int getCount()
    {
        if (headerViewBuilders == null || itemsGroupInfoProvider == null)
        {
            // The parent's provider can only be set through setItemsInfoProvider, which is empty
            // here, so this fallback returns 0.
            return super.getCount();
        }
        groupsRanges.clear();
        int count = 0;
        // With groups of 2 and 0 items, the ranges become (0,3) and (3,4), and the count is 4.
        for (int i = 0; i < headerViewBuilders.size(); i++)
        {
            final int prevCount = count;
            final int itemsInGroup = itemsGroupInfoProvider.getItemsCount(i);
            count += itemsInGroup + 1;
            // The list was just cleared, so adding at index i appends in group order.
            groupsRanges.add(i, new Pair<Integer, Integer>(prevCount, count));
        }
        return count;
    }

    public void setHeaderViewBuilders(final ArrayList<XMLSceneViewBuilder> headerViewBuilders)
    {
        this.headerViewBuilders = headerViewBuilders;
        if (this.headerViewBuilders != null)
        {
            for (final XMLSceneViewBuilder viewBuilder : headerViewBuilders)
            {
                addViewType(viewBuilder);
            }
        }
    }

    /**
     * Ignored, so the parent's provider stays null and all data comes from the group provider.
     */
    @Override
    public void setItemsInfoProvider(final IListItemsInfoProvider itemsInfoProvider)
    {
    }

    /**
     * Ignored, so this adapter always remains its own listener.
     */
    @Override
    public void setItemViewListener(PBaseListAdapter.IViewItemListener itemViewListener)
    {
    }

    @Override
    public long getItemId(final int position)
    {
        if (itemsGroupInfoProvider != null)
        {
            final PositionInGroup positionInGroup = getPositionInGroup(position);
            if (!positionInGroup.isHeader())
            {
                return itemsGroupInfoProvider.getItemId(positionInGroup.group, positionInGroup.position);
            }
        }
        return INVALID_GROUP;
    }

    @Override
    public int getItemViewType(final int position)
    {
        // The parent's getItem calls this override, so these numbers also choose the template
        // builder.
        final PositionInGroup positionInGroup = getPositionInGroup(position);
        if (positionInGroup.isHeader())
        {
            return positionInGroup.group;
        }
        if (itemsGroupInfoProvider != null)
        {
            // Item types are shifted past the header types. With 2 headers, provider type 0
            // becomes 2.
            return itemsGroupInfoProvider.getItemViewType(positionInGroup.group, positionInGroup.position) + (headerViewBuilders == null ? 0 : headerViewBuilders.size());
        }
        return super.getItemViewType(position);
    }

    @Override
    public boolean isEnabled(final int position)
    {
        if (itemsGroupInfoProvider != null)
        {
            final PositionInGroup positionInGroup = getPositionInGroup(position);
            // Headers are passed with position -1. For example, global position 0 becomes (0,-1).
            return itemsGroupInfoProvider.isEnabled(positionInGroup.group, positionInGroup.position);
        }
        return super.isEnabled(position);
    }

    @Override
    public boolean hasStableIds()
    {
        if (itemsGroupInfoProvider != null)
        {
            return itemsGroupInfoProvider.hasStableIds();
        }
        return super.hasStableIds();
    }

    @Override
    public void onNewViewCreated(final int position, final View convertView, final XMLSceneViewBuilder viewBuilder, final ViewGroup parent)
    {
        // Computed even without a provider, so the lookup runs on every call.
        final PositionInGroup positionInGroup = getPositionInGroup(position);
        if (itemsGroupInfoProvider != null)
        {
            if (positionInGroup.isHeader())
            {
                itemsGroupInfoProvider.onNewHeaderCreated(positionInGroup.group, convertView, viewBuilder, parent);
            }
            else
            {
                itemsGroupInfoProvider.onNewViewCreated(positionInGroup.group, positionInGroup.position, convertView, viewBuilder, parent);
            }
        }
    }

    @Override
    public void onBindView(final int position, final View convertView, final ViewGroup parent, final XMLSceneViewBuilder viewBuilder)
    {
        final PositionInGroup positionInGroup = getPositionInGroup(position);
        if (itemsGroupInfoProvider != null)
        {
            if (positionInGroup.isHeader())
            {
                itemsGroupInfoProvider.onBindHeaderView(positionInGroup.group, convertView, parent, viewBuilder);
            }
            else
            {
                itemsGroupInfoProvider.onBindView(positionInGroup.group, positionInGroup.position, convertView, parent, viewBuilder);
            }
        }
    }
    
    private PositionInGroup getPositionInGroup(final int globalPosition)
    {
        int position;
        final int group = getGroupNumber(globalPosition);
        if (group != INVALID_GROUP)
        {
            final Pair<Integer, Integer> groupRange = groupsRanges.get(group);
            // The position is relative to the group's first item. In range (3,6), global 3 gives
            // -1, which is the header, and global 4 gives 0.
            position = globalPosition - groupRange.first - 1;
        }
        else
        {
            // A position outside every range keeps its global value with group -1, and isHeader
            // treats it as an item.
            position = globalPosition;
        }
        return new PositionInGroup(group, position);
    }
    
    private static final class PositionInGroup
    {
        int group;
        int position;

        private PositionInGroup(final int group, final int position)
        {
           this.group = group;
           this.position = position;
        }
        
        public boolean isHeader()
        {
            // Only position -1 in a valid group is a header.
            return position < 0 && group != INVALID_GROUP;
        }
        
    }
    
    private int getGroupNumber(final int position)
    {
        // A linear scan, so the cost grows with the number of groups on each lookup.
        for (int i = 0; i < groupsRanges.size(); i++)
        {
            final Pair<Integer, Integer> range = groupsRanges.get(i);
            if (position >= range.first && position < range.second)
            {
                return i;
            }
        }
        return INVALID_GROUP;
    }
    
    public void setItemsGroupInfoProvider(IListItemsGroupInfoProvider itemsGroupInfoProvider)
    {
        this.itemsGroupInfoProvider = itemsGroupInfoProvider;
    }

    public interface IListItemsGroupInfoProvider
    {
        int getItemsCount(final int group);

        long getItemId(final int group, final int position);

        int getItemViewType(final int group, final int position);
        
        boolean isEnabled(final int group, final int position);

        boolean hasStableIds();

        void onNewViewCreated(final int group, final int position, final View convertView, final XMLSceneViewBuilder viewBuilder, final ViewGroup parent);
        
        void onBindView(final int group, final int position, final View convertView, final ViewGroup parent, final XMLSceneViewBuilder viewBuilder);
        
        void onNewHeaderCreated(final int group, final View convertView, final XMLSceneViewBuilder viewBuilder, final ViewGroup parent);
        
        void onBindHeaderView(final int group, final View convertView, final ViewGroup parent, final XMLSceneViewBuilder viewBuilder);
        
    }
}

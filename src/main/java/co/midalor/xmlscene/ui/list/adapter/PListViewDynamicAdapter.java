/*
 * Builds rows from an IListItemsInfoProvider and keeps one template builder for each distinct
 * ViewType. A ViewType is keyed by view name plus the value of the builder's first PIdAttribute.
 * The provider supplies the count, ids, type numbers and enabled state. A type number is the index
 * of a ViewType in registration order. getItem follows that index to the template builder. Types
 * are only ever added, never removed.
 */
package co.midalor.xmlscene.ui.list.adapter;

import co.midalor.xmlscene.attr.IXMLSceneAttribute;
import co.midalor.xmlscene.attr.impl.PIdAttribute;
import co.midalor.xmlscene.view.XMLSceneViewBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class PListViewDynamicAdapter extends PBaseListAdapter
{
    
    /**
     * The map drops duplicate types, and the list fixes the order that turns a ViewType into its
     * type number.
     */
    private HashMap<ViewType, XMLSceneViewBuilder> viewTypesMap = new HashMap<ViewType, XMLSceneViewBuilder>();
    private ArrayList<ViewType> viewTypes = new ArrayList<ViewType>();
    private IListItemsInfoProvider itemsInfoProvider;
    
    public PListViewDynamicAdapter()
    {
    }
    
    @Override
    public int getCount()
    {
        if (itemsInfoProvider != null)
        {
            return itemsInfoProvider.getItemsCount();
        }
        return 0;
    }
    
    /**
     * Matches only on concreteType and ignores viewName. With types [(a,null),(b,"x")], "x" gives
     * 1, while "y" or null gives 0, the same as the first type.
     */
    public int getItemViewType(final String viewType)
    {
        int actualType = 0;
        for (final ViewType type : viewTypes)
        {
            if (type.concreteType != null && type.concreteType.equals(viewType))
            {
                return actualType;
            }
            actualType++;
        }
        return 0;
    }

    @Override
    public XMLSceneViewBuilder getItem(final int position)
    {
        // Takes the type number for the position from getItemViewType(int), which a subclass may
        // override, and fetches that type's template. Without a provider, BaseAdapter reports type
        // 0, so every row uses the first template.
        return viewTypesMap.get(viewTypes.get(getItemViewType(position)));
    }

    @Override
    public long getItemId(final int position)
    {
        if (itemsInfoProvider != null)
        {
            return itemsInfoProvider.getItemId(position);
        }
        // Only reached without a provider, when getCount is already 0.
        return position;
    }

    @Override
    public int getItemViewType(final int position)
    {
        if (itemsInfoProvider != null)
        {
            return itemsInfoProvider.getItemViewType(position);
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount()
    {
        // Equals the number of distinct types registered so far.
        return viewTypes.size();
    }
    
    @Override
    public boolean isEnabled(int position)
    {
        if (itemsInfoProvider != null)
        {
            return itemsInfoProvider.isEnabled(position);
        }
        return super.isEnabled(position);
    }

    @Override
    public boolean hasStableIds()
    {
        if (itemsInfoProvider != null)
        {
            return itemsInfoProvider.hasStableIds();
        }
        return super.hasStableIds();
    }
    
    @Override
    public void setChildViewBuilders(final Collection<XMLSceneViewBuilder> childViewBuilders)
    {
        // Unlike the base version, this neither clears earlier types nor fills the base
        // childViewBuilders list. Builders whose ViewType is already known are ignored.
        if (childViewBuilders != null)
        {
            for (final XMLSceneViewBuilder viewBuilder : childViewBuilders)
            {
                addViewType(viewBuilder);
            }
            notifyDataSetChanged();
        }
    }
    
    protected void addViewType(final XMLSceneViewBuilder viewBuilder)
    {
        // Only the first PIdAttribute among the builder's attributes decides the concrete type.
        final PIdAttribute typeAttribute = getTypeAttribute(viewBuilder);
        ViewType type;
        if (typeAttribute == null)
        {
            type = new ViewType(viewBuilder.getViewName());
        }
        else
        {
            type = new ViewType(viewBuilder.getViewName(), typeAttribute.getValue());
        }
        // The first builder registered for a type stays its template.
        if (!viewTypesMap.containsKey(type))
        {
            viewTypesMap.put(type, viewBuilder);
            viewTypes.add(type);
        }
    }
    
    public void setItemsInfoProvider(final IListItemsInfoProvider itemsInfoProvider)
    {
        this.itemsInfoProvider = itemsInfoProvider;
    }
    
    private static PIdAttribute getTypeAttribute(final XMLSceneViewBuilder viewBuilder)
    {
        for (final IXMLSceneAttribute attribute : viewBuilder.getAttributes())
        {
            if (attribute instanceof PIdAttribute)
            {
                return (PIdAttribute)attribute;
            }
        }
        return null;
    }
    
    public interface IListItemsInfoProvider
    {
        int getItemsCount();

        long getItemId(final int position);

        int getItemViewType(final int position);
        
        boolean isEnabled(final int position);

        boolean hasStableIds();
    }
    
    /**
     * Map key for a template builder. Equality and hashCode both use viewName and concreteType and
     * tolerate nulls, which the HashMap lookup needs.
     */
    public final static class ViewType
    {
        public final String viewName;
        public final String concreteType;
        
        public ViewType(final String viewName)
        {
            this(viewName, null);
        }
        
        public ViewType(final String viewName, final String concreteType)
        {
            this.viewName = viewName;
            this.concreteType = concreteType;
        }

        @Override
        public boolean equals(Object o)
        {
            if (this == o)
            {
                return true;
            }
            if (!(o instanceof ViewType))
            {
                return false;
            }
            
            final ViewType viewType = (ViewType) o;
            
            if (concreteType != null ? !concreteType.equals(viewType.concreteType) : viewType.concreteType != null)
            {
                return false;
            }
            if (viewName != null ? !viewName.equals(viewType.viewName) : viewType.viewName != null)
            {
                return false;
            }
            
            return true;
        }

        @Override
        public int hashCode()
        {
            int result = viewName != null ? viewName.hashCode() : 0;
            result = 31 * result + (concreteType != null ? concreteType.hashCode() : 0);
            return result;
        }
    }
}

package com.velleto.commonui.component.listitem.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over BaseItems. Changes to the rows are shown once notifyDataSetChanged is
 * called; only clearItems notifies by itself.
 */
public class ListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;

    /**
     * The view type of a row is the index of its item's class here.
     */
    protected List<Class> itemTypes = new ArrayList<>();

    protected List<BaseItem> items = new ArrayList<>();

    public ListItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        Class type = items.get(position).getClass();
        if (!itemTypes.contains(type)) {
            itemTypes.add(type);
        }
        return itemTypes.indexOf(type);
    }

    public BaseItem getItemByViewType(int viewType) {
        for (BaseItem item : items) {
            if (item.getClass() == itemTypes.get(viewType)) {
                return item;
            }
        }
        return null;
    }

    /**
     * The view comes from an item of that type; the holder is the first ItemViewHolder subclass
     * nested in the item's class or a superclass of it, built with its (View) constructor.
     */
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        BaseItem item = getItemByViewType(viewType);
        View view = item.getView(null, parent);
        for (Class type = item.getClass(); type != null; type = type.getSuperclass()) {
            for (Class nested : type.getDeclaredClasses()) {
                if (ItemViewHolder.class.isAssignableFrom(nested)) {
                    try {
                        return (ItemViewHolder) nested.getConstructor(View.class).newInstance(view);
                    } catch (Exception e) {
                        throw new IllegalStateException(nested.getName(), e);
                    }
                }
            }
        }
        return new ItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseItem item = items.get(position);
        for (BaseItem other : items) {
            if (other != item && other.viewHolder == holder) {
                other.viewHolder = null;
            }
        }
        item.viewHolder = (ItemViewHolder) holder;
        item.viewHolder.bindItem(item);
        item.onBindViewHolder(holder);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public BaseItem getItem(int position) {
        return items.get(position);
    }

    public List<BaseItem> getItems() {
        return items;
    }

    public void addItem(BaseItem item) {
        items.add(item);
    }

    public void addItem(int index, BaseItem item) {
        items.add(index, item);
    }

    /**
     * Removes every item of that class, subclasses included.
     */
    public void removeItems(Class type) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (type.isInstance(items.get(i))) {
                items.remove(i);
            }
        }
    }

    /**
     * Index of the first item of that class, or -1.
     */
    public int indexOf(Class type) {
        for (int i = 0; i < items.size(); i++) {
            if (type.isInstance(items.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index of the first item equal to the given one, or -1.
     */
    public int indexOfItem(BaseItem item) {
        return items.indexOf(item);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }
}

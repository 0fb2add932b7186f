/*
 * A list item that forwards its row events, together with its data, to an optional listener. It
 * returns the listener's answer, or false when no listener is set.
 */
package com.velleto.commonui.component.listitem.holder;

public abstract class ListItem<T extends ItemViewHolder, D> extends BaseItem<T, D> {

    public ItemEventListener listener;

    public ListItem(D data) {
        super(data);
    }

    public ListItem(D data, ItemEventListener eventListener) {
        super(data);
        listener = eventListener;
    }

    public boolean onEvent(int eventType) {
        // This form passes null as the event parameter.
        return listener != null ? listener.onEvent(eventType, getData(), null) : false;
    }

    public boolean onEvent(int eventType, Object param) {
        return listener != null ? listener.onEvent(eventType, getData(), param) : false;
    }

    public interface ItemEventListener<D> {

        boolean onEvent(int eventType, D data, Object param);
    }

}

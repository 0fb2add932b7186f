/*
 * Handles a tap on a popup option. It reads the option label, strips any parenthesised suffix,
 * stores the result as the selection for its key and passes it to FilterView's listener. Example:
 * "Shoes (12)" becomes "Shoes". Nothing is recorded when the view has no listener.
 */
package com.velleto.commonui.widget.filter;

import android.view.View;
import android.widget.TextView;

class FilterItemClickListener implements View.OnClickListener {

    final FilterView view;
    final String key;

    FilterItemClickListener(FilterView view, String key) {
        this.view = view;
        this.key = key;
    }

    @Override
    public void onClick(View v) {
        String text = ((TextView) v).getText().toString();
        if (view.listener != null) {
            if (text.contains("(")) {
                // Only the text before the first '(' is kept, trimmed; the stripped text is also
                // kept in selectedText.
                view.selectedText = text.substring(0, text.indexOf('(')).trim();
                view.selections.put(key, view.selectedText);
                view.listener.onFilterItemSelect(view.selectedText);
            } else {
                view.selections.put(key, text);
                view.listener.onFilterItemSelect(text);
            }
        }
    }

}

/*
 * Holds a QuickAlphabeticBar reference; onLetterSelected has an empty body, so a selected letter
 * triggers nothing here.
 */
package com.velleto.commonui.widget.common;

class QuickBarListener implements QuickAlphabeticBar.LetterSelectionListener {

    final QuickAlphabeticBar bar;

    QuickBarListener(QuickAlphabeticBar bar) {
        this.bar = bar;
    }

    @Override
    public void onLetterSelected(int i, String s) {}

}

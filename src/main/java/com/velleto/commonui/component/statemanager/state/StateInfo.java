/*
 * Mutable content read field by field by the setInfo of EmptyState and ErrorState; setters return
 * this so presets can be chained. The four visibility flags start true, iconRes starts at 0 so no
 * image is set, and backgroundColor starts white, so a bare info still paints the root white.
 */
package com.velleto.commonui.component.statemanager.state;

import android.graphics.Color;
import android.view.View;

public class StateInfo implements NamedState {
    public int iconRes;
    public String title;
    public String message;
    public String buttonText;
    public View.OnClickListener buttonListener;

    public boolean iconVisible = true;
    public boolean titleVisible = true;
    public boolean messageVisible = true;
    public boolean buttonVisible = true;

    public int backgroundColor = Color.WHITE;

    private String name;

    /**
     * The name is fixed here; message, messageVisible, buttonListener and backgroundColor have no
     * setters and are assigned directly.
     */
    public StateInfo(String name) {
        this.name = name;
    }

    public StateInfo setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public StateInfo setIconVisible(boolean visible) {
        this.iconVisible = visible;
        return this;
    }

    public StateInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public StateInfo setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public StateInfo setButtonVisible(boolean visible) {
        this.buttonVisible = visible;
        return this;
    }

    @Override
    public String getName() {
        return name;
    }
}

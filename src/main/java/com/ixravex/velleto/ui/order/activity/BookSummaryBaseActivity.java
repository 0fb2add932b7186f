/*
 * Base screen for booking summaries that always uses one shared coordinator layout and exposes its
 * blur background and cover image views to subclasses.
 */
package com.ixravex.velleto.ui.order.activity;

import android.widget.ImageView;

import com.velleto.commonui.component.activity.BaseCoordinatorActivity;
import com.velleto.commonui.component.statemanager.manager.StateListener;
import com.ixravex.cinemaxuae.R;

public abstract class BookSummaryBaseActivity extends BaseCoordinatorActivity implements StateListener{
    protected ImageView blurBackground;
    protected ImageView coverImage;

    @Override
    public void setContentView(int layoutResID) {
        // The subclass's layout id is ignored, so every subclass gets the same base layout.
        super.setContentView(R.layout.activity_book_summary_base_coordinator);
    }

    @Override
    public void initView() {
        blurBackground = (ImageView) findViewById(R.id.blur_background);
        coverImage = (ImageView) findViewById(R.id.cover_image);

        // Both views are looked up before delegating, so they are set before the parent's setup
        // begins.
        super.initView();
    }
}

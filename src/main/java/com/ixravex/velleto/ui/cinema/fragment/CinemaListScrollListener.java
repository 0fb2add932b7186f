/*
 * Tracks the list's scroll state on the fragment and asks the fragment's presenter for the next
 * page once the last item comes into view. onScrollStateChanged writes currentRviewStat, which the
 * fragment shares, and onScrolled reads presenter state to decide whether to call loadMore.
 */
package com.ixravex.velleto.ui.cinema.fragment;

import android.support.v7.widget.RecyclerView;

import com.ixravex.velleto.presenter.cinema.CinemaListWithFilmPresenter;

class CinemaListScrollListener extends RecyclerView.OnScrollListener{
    final CinemaListWithFilmFragment fragment;
    CinemaListScrollListener(CinemaListWithFilmFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Idle (0) is always recorded, so the stored state goes back to idle when a drag or settle
        // ends.
        if (newState == 0){
            if (this.fragment.currentRviewStat == newState) {
                return;
            }
            this.fragment.currentRviewStat = newState;

        } else {

            // Once dragging (1) or settling (2) is stored, later non-idle states are ignored until
            // idle comes back: drag 1 then settle 2 leaves 1 stored.
            if (this.fragment.currentRviewStat == 1) {	// RecyclerView.SCROLL_STATE_DRAGGING
                return;
            }

            if (this.fragment.currentRviewStat == 2) {	// RecyclerView.SCROLL_STATE_SETTLING
                return;
            }
            this.fragment.currentRviewStat = newState;

        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        super.onScrolled(recyclerView, dx, dy);

        // With no attached children there is no last view to read a position from.
        if (recyclerView.getChildCount() < 1) {return;}

        // 当前查看的Item的position
        int currentViewItemLastPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        // Fires when the last attached child sits at or past the adapter's last index (with 20
        // items, position 19 qualifies) and the presenter is neither loading nor out of pages; the
        // isLoading check stops repeat calls while scrolling continues.
        if ( (currentViewItemLastPosition >= recyclerView.getAdapter().getItemCount()-1) && ! ((CinemaListWithFilmPresenter)this.fragment.presenter).isLoading() && ((CinemaListWithFilmPresenter)this.fragment.presenter).hasMore2()) {
            // 啟動Loading...
            ((CinemaListWithFilmPresenter)this.fragment.presenter).loadMore();
        }
    }
}

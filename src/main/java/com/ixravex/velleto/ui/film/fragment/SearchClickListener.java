/*
 * Search button handler that merges the films of both list tabs and opens film search. Both child
 * fragments must exist, else a retry toast is shown and nothing opens. The merged list goes
 * through the static FilmListModeFragment.sFilmMoList, while the bundle passed along stays empty.
 */
package com.ixravex.velleto.ui.film.fragment;

import android.os.Bundle;
import android.view.View;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;
import com.velleto.util.CollectionUtil;
import com.ixravex.velleto.model.film.FilmMo;

import java.util.ArrayList;
import java.util.List;

/**
 * Click listener for search the list page.
 */
class SearchClickListener implements View.OnClickListener {
    final FilmListModeFragment fragment;

    SearchClickListener(FilmListModeFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onClick( View view) {
        if (fragment.nowplayingFilmlistFragment == null || fragment.comingFilmlistFragment == null){
            fragment.showToast("Please try again later", -1);
            return;
        }

        fragment.onPageButtonClick("nowShowingList_Search_Click");
        // Now-playing films come first, then coming ones, in that order in the merged list.
        List<FilmMo> mo1 = fragment.nowplayingFilmlistFragment.getFilms();
        List<FilmMo> mo2 = fragment.comingFilmlistFragment.getFilmList();
        ArrayList<FilmMo> movies = new ArrayList<>();
        CollectionUtil.addAll(movies, mo1);
        CollectionUtil.addAll(movies, mo2);
        Bundle bundle = new Bundle();
        // The static list is set before launching the search screen.
        FilmListModeFragment.sFilmMoList = movies;
        Navigator.launchAction(fragment.getBaseActivity(),Routes.FILM_SEARCH, bundle);
    }
}

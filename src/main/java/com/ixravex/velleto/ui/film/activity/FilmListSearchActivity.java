/*
 * Searches films by name. The list is taken from the static FilmListModeFragment.sFilmMoList and
 * duplicate ids are dropped in place; the screen closes if reading fails or nothing remains. A
 * text watcher and a clear listener are bound to the search field. SearchTask filters and
 * highlights matching names on a background thread, and showResults fills the adapter with
 * SearchFilmItem rows or shows the no-result view. Item event 5 opens the movie-info route, and
 * scrolling further than the touch slop hides the keyboard.
 */
package com.ixravex.velleto.ui.film.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;
import com.velleto.commonui.component.activity.BaseToolbarActivity;
import com.velleto.commonui.component.listitem.holder.ListItem;
import com.velleto.commonui.component.listitem.holder.ListItemAdapter;
import com.velleto.commonui.widget.common.DividerItemDecoration;
import com.velleto.util.CollectionUtil;
import com.ixravex.velleto.model.film.FilmMo;
import com.ixravex.velleto.ui.film.fragment.FilmListModeFragment;
import com.ixravex.velleto.ui.film.item.SearchFilmItem;
import com.ixravex.cinemaxuae.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FilmListSearchActivity extends BaseToolbarActivity  implements ListItem.ItemEventListener{

    private RecyclerView recyclerView;
    private View noResultView;
    TextView clearButton;
    EditText searchEditText;
    /**
     * Read by SearchScrollListener; a vertical scroll step of more than this many pixels hides the
     * keyboard.
     */
    int touchSlop;
    ListItemAdapter adapter;

    /**
     * This is the same list object as the static fragment field, so filterDuplicates changes that
     * shared list as well.
     */
    private ArrayList<FilmMo> films;


    @Override
    protected void initContentView(View contentView) {

        // Any exception while reading or deduplicating the shared list finishes the screen before
        // any view is set up.
        try{
            films = FilmListModeFragment.sFilmMoList;
            filterDuplicates();
        }catch (Exception e){
            super.finish();
            return;
        }


        // A null or empty list also finishes the screen, so the code below can assume films has
        // entries.
        if(CollectionUtil.isEmpty(films)){
            super.finish();
            return;
        }
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        recyclerView = (RecyclerView) contentView.findViewById(R.id.region_list);
        recyclerView.addOnScrollListener(new SearchScrollListener(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this);
        itemDecoration.setLeftPadding(0);
        recyclerView.addItemDecoration(itemDecoration);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        noResultView = findViewById(R.id.search_no_result);
        TextView empty = (TextView) findViewById(R.id.empty_msg);
        empty.setText(R.string.cinema_search_no_matct_movie);

        adapter = new ListItemAdapter(FilmListSearchActivity.this);
        recyclerView.setAdapter(adapter);
        titlebar.setTitleRes(R.string.search_movie_title);
        titlebar.setLeftTextRes(R.string.iconf_back);
        titlebar.setLeftClickListener(new FilmListSearchFinishListener(this));
        searchEditText = (EditText) findViewById(R.id.common_search_edit_text);
        searchEditText.setHint(R.string.search_movie);
        clearButton = (TextView) findViewById(R.id.common_search_edit_text_clear);

        bindListeners();
    }

    /**
     * Keeps the first film for each id in the original order and rewrites films in place, so ids
     * a, b, a, c leave a, b, c; ArrayList.contains compares with equals and treats null ids as one
     * id.
     */
    private void filterDuplicates() {
        List<String> ids = new ArrayList<>();
        List<FilmMo> retvals = new ArrayList<>();
        if(CollectionUtil.isEmpty(films)) return;
        for(FilmMo film : films) {
            if(ids.contains(film.id)) {
                continue;
            }
            ids.add(film.id);
            retvals.add(film);
        }
        films.clear();
        films.addAll(retvals);
    }

    private void bindListeners() {
        searchEditText.addTextChangedListener(new FilmListSearchTextWatcher(this));
        clearButton.setOnClickListener(new FilmListSearchClearListener(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_list;
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    /**
     * Raw AsyncTask: params[0] is the search text, the background result is a List of FilmMo or
     * null, and onPostExecute passes it to showResults on the UI thread.
     */
    class SearchTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return searchFilms((String) params[0]);
        }

        @Override
        protected void onPostExecute(Object o) {
           deliverResults((List<FilmMo>) o);
        }


        protected List<FilmMo> searchFilms(String... args) {
            String text = args[0];

            List<FilmMo> retval = null;
            // Empty text returns null rather than an empty list; showResults treats both the same,
            // as no result.
            if(!TextUtils.isEmpty(text)) {

                retval = new ArrayList<>();
                for (int i = 0; i < films.size(); ++i) {
                    FilmMo film = highlightFilm(text, films.get(i));
                    if (film != null) {
                        retval.add(film);
                    }
                }
            }
            return retval;
        }

        /**
         * key is lower-cased by the text watcher and compared with the lower-cased name.
         * Highlighting is applied to film.clone(), not to the listed object.
         */
        public FilmMo highlightFilm(final String key, FilmMo film) {

            String name = film.displayName;
            if(!TextUtils.isEmpty(name)) {

                // A prefix match is highlighted from index 0; otherwise the first occurrence in
                // the lower-cased name is used, so key "man" in "Batman" gives position 3 and
                // length 3. Names with no match, and empty names, return null and are left out.
                if (name.toLowerCase().startsWith(key)) {
                    film = film.clone();
                    film.displayName = highlightText(name, 0, key.length());
                    return film;
                }

                if (name.toLowerCase().contains(key)) {
                    film = film.clone();
                    int pos = name.toLowerCase().indexOf(key);
                    film.displayName = highlightText(name, pos, key.length());
                    return film;
                }
            }
            return null;
        }

        /**
         * Takes the substring at pos in the name's own case and wraps its first literal occurrence
         * in a font tag. Pattern.quote and quoteReplacement keep regex symbols and $ in titles
         * literal. Because pos is the first case-insensitive match, no earlier exact copy of sub
         * exists, so the wrapped text is the one that was found.
         */
        public String highlightText(String text, int pos, int key) {
            String sub = text.substring(pos, key + pos);
            return text.replaceFirst(Pattern.quote(sub), Matcher.quoteReplacement("<font color=#FF0000>" + sub + "</font>"));
        }

        protected void deliverResults(List<FilmMo> films) {
            showResults(films);
        }
    }

    /**
     * Null or empty results hide the list and show the no-result view without clearing the
     * adapter; otherwise the adapter is rebuilt with one SearchFilmItem per film, with this
     * activity receiving their events.
     */
    private void showResults(List<FilmMo> filteredFilms) {
        if(CollectionUtil.isEmpty(filteredFilms)) {
           recyclerView.setVisibility(View.GONE);
           noResultView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            noResultView.setVisibility(View.GONE);
            adapter.clearItems();
            for(int i = 0; i < filteredFilms.size(); ++i){
                adapter.addItem(new SearchFilmItem(filteredFilms.get(i), this));
            }
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * data is cast to FilmMo, so items must send their film as the event data.
     */
    public boolean onEvent(int msg, Object data, Object sender) {
        return handleEvent(msg, (FilmMo) data, sender);
    }

    public boolean handleEvent(int msg, FilmMo filmMo, Object item) {
        switch (msg) {
            // Event 5 opens the movie-info route with the film's id and certificate; other events
            // are ignored, and false is returned in every case.
            case 5: {
                Bundle bundle = new Bundle();
                bundle.putString("movieid", filmMo.id);
                bundle.putString("cerf", filmMo.certificate);
                Navigator.launchAction(this, Routes.MOVIE_INFO, bundle );
                break;
            }
        }

        return false;
    }

    public void onEventListener(String event, View sender) {
    }


    /**
     * Uses the search field's window token; HIDE_NOT_ALWAYS leaves the keyboard open if the user
     * opened it explicitly.
     */
    final void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }
}

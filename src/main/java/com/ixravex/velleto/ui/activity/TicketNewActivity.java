/*
 * Main screen: a drawer layout whose content frame shows either the film list or the cinema list,
 * beside an expandable drawer menu rebuilt from the current login state. Setup in initContentView
 * runs in three steps: views and the first fragment, then a version check whose reply may show an
 * update dialog, then a drawer rebuild. Drawer and dialog clicks go through separate listener
 * classes that call back into non-private members here, so currentFragment, drawerLayout and
 * firstBackPress are shared with them. Closing takes two steps: finish only prompts on its first
 * call and really finishes on a second call within three seconds.
 */
package com.ixravex.velleto.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;

import com.velleto.business.navigation.Navigator;
import com.velleto.business.navigation.Routes;
import com.velleto.commonui.component.activity.BaseToolbarActivity;
import com.velleto.core.app.AppContext;
import com.velleto.hermes.core.HermesLoginHandler;
import com.velleto.user.SessionManager;
import com.velleto.user.ui.LoginActivity;
import com.velleto.user.ui.LoginFragment;
import com.ixravex.velleto.application.TicketNewApplication;
import com.ixravex.velleto.biz.feedback.ConfigResponse;
import com.ixravex.velleto.biz.feedback.FeedBackBusinessService;
import com.ixravex.velleto.ui.cinema.fragment.CinemaListFragment;
import com.ixravex.velleto.ui.film.fragment.FilmListModeFragment;
import com.ixravex.cinemaxuae.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TicketNewActivity extends BaseToolbarActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * The fragment shown in the content frame. The snackbars in finish and logout anchor on its
     * view, so it must be set before either runs.
     */
    Fragment currentFragment;
    public DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private NavigationView navigationView;
    private ExpandableListView drawerList;
    /**
     * True while the next finish should only show the exit prompt. finish clears it, and
     * ResetExitFlagRunnable sets it back.
     */
    boolean firstBackPress = true;
    private FeedBackBusinessService feedBackService = new FeedBackBusinessService();

    @Override
    public void finish() {
        // Every finish call on this activity passes this check. The first call only shows the
        // prompt and schedules the reset after 3000 ms.
        if (firstBackPress) {
            Snackbar.make(currentFragment.getView(), R.string.toast_exit_app, Snackbar.LENGTH_SHORT).show();
            firstBackPress = false;
            new Handler().postDelayed(new ResetExitFlagRunnable(this), 3000L);
        } else {
            // Reached only on a second call within the window, after which the application is told
            // it is going to the background.
            super.finish();
            ((TicketNewApplication) AppContext.getInstance().getApplication()).enterBackground();
        }
    }

    // closes the activity without the press-again prompt
    void finishWithoutPrompt() {
        // Calls the base finish directly, skipping the flag check in the override.
        super.finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ticketnew;
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return false;
    }

    @Override
    protected void initContentView(View root) {
        // Both bars are hidden, yet the drawer toggle in setupViews is still built against
        // toolbar.
        getToolbar().setVisibility(View.GONE);
        titlebar.setVisibility(View.GONE);

        setupViews();
        // Views and the drawer exist before the version reply can arrive and show a dialog.
        // onLoginStateChanged then rebuilds the drawer, which setupViews has already built once.
        checkAppVersion();
        onLoginStateChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onLoginStateChanged clears the flag, so a return to this screen rebuilds the drawer only
        // once per setting of the flag.
        if (LoginFragment.isLoginInProgress) {
            onLoginStateChanged();
        }
    }

    public void setupViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Registering the toggle as a drawer listener and syncing its state keeps the toolbar
        // indicator in step with the drawer.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        // A "tab" extra of "1" starts on the cinema list. Any other value, or no extra, starts on
        // the film list, and the chosen fragment receives all launch extras.
        currentFragment = "1".equals(getIntent().getStringExtra("tab")) ? new CinemaListFragment() : new FilmListModeFragment();
        currentFragment.setArguments(getIntent().getExtras());
        replaceFragment(currentFragment);

        refreshDrawerList();
    }

    /**
     * Group order here fixes the positions used by DrawerGroupClickListener, and offer child order
     * fixes those used by DrawerChildClickListener, so change them together.
     */
    private void fillDrawerMenu(List<String> menuNameList, Map<String, List<String>> subMenuNameMap) {

        if (HermesLoginHandler.instance().isLogin()) {
            menuNameList.add("Home");
            menuNameList.add("Theatres");
            menuNameList.add("My Orders");
            menuNameList.add("Privacy Policy");
            menuNameList.add("Offer");
            menuNameList.add("Logout");

        } else {
            menuNameList.add("Home");
            menuNameList.add("Theatres");
            menuNameList.add("Privacy Policy");
            menuNameList.add("Offer");

        }
        // Only the offer list gets entries, so Offer is the only group with child rows.
        List<String> homeSubMenu = new ArrayList<String>();

        List<String> theatreSubMenu = new ArrayList<String>();
        List<String> orderListSubMenu = new ArrayList<String>();
        List<String> logoutSubMenu = new ArrayList<String>();
        List<String> privacypoliciesSubMenu = new ArrayList<String>();
        List<String> contactSubMenu = new ArrayList<String>();
        List<String> offerSubMenu = new ArrayList<String>();

        offerSubMenu.add("Lock & Stock Offer");
        offerSubMenu.add("Fazaa Offer");
        offerSubMenu.add("Screenhouse Offer");
        offerSubMenu.add("Esaad Offer");
        offerSubMenu.add("Rak Offer");


        // Keys come from the names just added, so the indices must match the branch that built the
        // list: six groups when logged in, four otherwise.
        if (HermesLoginHandler.instance().isLogin()) {
            subMenuNameMap.put(menuNameList.get(0), homeSubMenu);
            subMenuNameMap.put(menuNameList.get(1), theatreSubMenu);
            subMenuNameMap.put(menuNameList.get(2), orderListSubMenu);
            subMenuNameMap.put(menuNameList.get(3), privacypoliciesSubMenu);
            subMenuNameMap.put(menuNameList.get(4), offerSubMenu);
            subMenuNameMap.put(menuNameList.get(5), logoutSubMenu);
        } else {
            subMenuNameMap.put(menuNameList.get(0), homeSubMenu);
            subMenuNameMap.put(menuNameList.get(1), theatreSubMenu);
            subMenuNameMap.put(menuNameList.get(2), privacypoliciesSubMenu);
            subMenuNameMap.put(menuNameList.get(3), offerSubMenu);

        }


    }

    /**
     * Call this method whenever there is any change in side navigation menu.
     */

    final void refreshDrawerList() {
        // Fresh lists and a fresh adapter on each call, so the menu reflects the login state at
        // the time of the call.
        List<String> menuNameList = new ArrayList<String>();
        HashMap<String, List<String>> subMenuNameMap = new HashMap<String, List<String>>();
        drawerList = (ExpandableListView) findViewById(R.id.left_drawer);
        fillDrawerMenu(menuNameList, subMenuNameMap);
        DrawerMenuAdapter adapter = new DrawerMenuAdapter(this, menuNameList, subMenuNameMap);


        drawerList.setAdapter(adapter);
        // New listeners are set on every rebuild, and each one holds this activity.
        drawerList.setOnGroupClickListener(new DrawerGroupClickListener(this));
        drawerList.setOnChildClickListener(new DrawerChildClickListener(this));

    }

    private void checkAppVersion() {
        // The reply goes to ConfigResponseListener, which calls showUpdateDialog only when the
        // server version code is higher.
        feedBackService.checkVersion(new ConfigResponseListener(this));
    }

    void showUpdateDialog(ConfigResponse config) {
        // A forced update gives a non-cancelable dialog with only OK, which starts the update and
        // closes the screen. Otherwise OK starts the update and Cancel just dismisses.
        if (config.isForceUpdate) {
            new AlertDialog.Builder(this, R.style.Theme_CommonDialog_Alert)
                    .setMessage(config.updateMessage)
                    .setPositiveButton(R.string.dialog_ok, new ForceUpdateClickListener(this))
                    .setCancelable(false)
                    .create().show();
        } else {
            new AlertDialog.Builder(this, R.style.Theme_CommonDialog_Alert)
                    .setMessage(config.updateMessage)
                    .setPositiveButton(R.string.dialog_ok, new UpdateClickListener(this))
                    .setNegativeButton(R.string.cancel, null)
                    .create().show();
        }
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        transaction.replace(R.id.frame, fragment);
        // Allows the commit even after the state has been saved, at the cost of losing this change
        // if the activity is later restored from that state.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        menuItem.setCheckable(false);
        switch (menuItem.getItemId()) {
            case R.id.home:
                currentFragment = new FilmListModeFragment();
                currentFragment.setArguments(getIntent().getExtras());

                replaceFragment(currentFragment);
                break;
            case R.id.logout:
                showLogoutDialog();
                break;
            case R.id.privacy:
                Bundle bundle = new Bundle();
                bundle.putString("title", getResources().getString(R.string.privacy_policy));
                bundle.putString("url", "http://www.booking-portal.example/tnc/privacypolicy.html");
                Navigator.launchAction(this, Routes.OPEN_URL, bundle);
                break;


            case R.id.order_list:
                // Same order-list flow as the drawer's My Orders entry.
                LoginFragment.isLoginInProgress = false;
                if (HermesLoginHandler.instance().isLogin()) {
                    Navigator.openUri(this, Routes.ORDER_LIST);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.theatre:
                currentFragment = new CinemaListFragment();
                replaceFragment(currentFragment);
                break;
        }

        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    ;

    private void onLoginStateChanged() {

        // Cleared first, so onResume does not rebuild again for the same login.
        LoginFragment.isLoginInProgress = false;

        refreshDrawerList();
    }

    ;

    final void showLogoutDialog() {
        new AlertDialog.Builder(this, R.style.Theme_CommonDialog_Alert)
                .setMessage(R.string.dialog_logout_message)
                .setNegativeButton(R.string.dialog_logout_cancel, null)
                .setPositiveButton(R.string.dialog_logout_ok, new LogoutClickListener(this))
                .show();
    }

    final void logout() {
        // The session is cleared before the rebuild, so fillDrawerMenu sees the logged-out state
        // and builds the four-group menu.
        SessionManager.getInstance().clearSession();
        onLoginStateChanged();
        drawerLayout.closeDrawer(GravityCompat.START);
        Snackbar.make(currentFragment.getView(), "Logout Succesfully", Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onEventListener(String eventType, View view) {

    }
}

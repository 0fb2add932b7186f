/*
 * Hosts a two-page pager with LoginFragment first and RegisterFragment second, and takes the tab
 * labels from the adapter's page titles. initContentView styles the title bar, then wires the
 * pager, adapter and TabLayout, and selects page 0. The SessionManager learns how the screen was
 * left: a back press reports a failed login, and destruction clears the logging-in flag. Messages
 * from the fragments appear as a Snackbar on rootLayout rather than as a toast.
 */
package com.velleto.user.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.velleto.user.R;
import com.velleto.user.SessionManager;
import com.velleto.user.util.InputValidator;

public class LoginActivity extends LoginBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager viewPager;

    /**
     * Sets loginAction to 1 on the intent, which onNewIntent treats as a request to finish an
     * instance that is already running.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("loginAction", 1);
        activity.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The superclass handles the back press first; then the session manager is told the login
        // did not complete.
        super.onBackPressed();
        SessionManager.getInstance().onLoginFailed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initContentView(View contentView) {
        initLoginServices();
        TabLayout tabLayout = (TabLayout) contentView.findViewById(R.id.tabs);
        viewPager = (ViewPager) contentView.findViewById(R.id.login_pager);
        viewPager.addOnPageChangeListener(this);
        LoginPagerAdapter adapter = new LoginPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds one tab per adapter page from getPageTitle, so it has to run
        // after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
        // Passing false selects the login page without a scroll animation.
        viewPager.setCurrentItem(0, false);
    }

    @Override
    public void onEventListener(String event, View view) {

    }

    /**
     * Makes the title bar transparent, with a black title, black left and right text, size 15 for
     * the title and right button, and the cancel label on the right. LoginBackClickListener
     * handles the left click.
     */
    private void initLoginServices() {
        titlebar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        titlebar.setTitleRes(R.string.login0_title_status_bar);
        titlebar.setTitleColor(getResources().getColor(android.R.color.black));
        titlebar.setLeftClickListener(new LoginBackClickListener(this));
        titlebar.setLeftTextColor(getResources().getColor(android.R.color.black));
        titlebar.getRightButton().setTextSize(15);
        titlebar.getTitleView().setTextSize(15);
        titlebar.setRightTextColor(getResources().getColor(android.R.color.black));
        titlebar.setRightTextRes(R.string.cancel);
        titlebar.setRightTextColor(getResources().getColor(android.R.color.black));
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra reads as 0, so only intents that carry loginAction 1, as start() sets,
        // close this screen.
        int action = intent.getIntExtra("loginAction", 0);
        if(action == 1){
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every destruction, whether or not the login succeeded.
        SessionManager.getInstance().setLoggingIn(false);
    }

    /**
     * Creates a new fragment for each position the FragmentPagerAdapter asks for: position 0 is
     * login and any other position is registration. getCount limits the positions to 0 and 1.
     */
    public class LoginPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public LoginPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position == 0) {
                fragment = new LoginFragment();
            } else {
                fragment = new RegisterFragment();
            }

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return LoginActivity.this.getResources().getString(R.string.login1_title);
            }
            return LoginActivity.this.getResources().getString(R.string.signup0_title);
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumed reach the activity; they hide the soft keyboard
        // before the normal handling runs.
        InputValidator.hideKeyboard(this);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean isThisActivityHaveNoFragment() {
        return true;
    }

    @Override
    public void showToast(CharSequence message, int duration) {
        // Replaces the base toast: messages appear as a Snackbar anchored to rootLayout, and
        // duration goes straight to Snackbar.make.
        Snackbar.make(rootLayout, message, duration).show();
    }
}

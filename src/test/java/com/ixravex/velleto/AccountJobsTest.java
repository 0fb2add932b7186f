/*
 * Drives the account screens and services end to end under Robolectric against the test server.
 * The tests check what the screens show and the request log, whose entries read "METHOD /path ->
 * code", where the tests read code 0 as success. The class setup restarts the server with more
 * users and a two-second resend limit. Each test types into LoginEditText fields, taps views,
 * follows the activity the app starts next and waits for server answers. The helpers opened,
 * answer and alert turn started intents, activity results and dialogs into steps a test can await,
 * and call turns a callback service method into a blocking result. All tests share one server, so
 * they measure new requests with since(before) instead of from zero.
 */
package com.ixravex.velleto;

import static com.ixravex.velleto.HomeJobsTest.home;
import static com.ixravex.velleto.HomeJobsTest.next;
import static com.ixravex.velleto.HomeJobsTest.press;
import static com.ixravex.velleto.HomeJobsTest.region;
import static com.ixravex.velleto.HomeJobsTest.row;
import static com.ixravex.velleto.HomeJobsTest.serverWith;
import static com.ixravex.velleto.HomeJobsTest.snack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixravex.cinemaxuae.R;
import com.velleto.user.SessionManager;
import com.velleto.user.business.LoginServiceImpl;
import com.velleto.user.business.UserServiceImpl;
import com.velleto.user.core.auth.Callback;
import com.velleto.user.model.BindResultModel;
import com.velleto.user.model.CheckAccountExistModel;
import com.velleto.user.model.CheckMobileExistModel;
import com.velleto.user.model.LoginChainModel;
import com.velleto.user.model.LoginModel;
import com.velleto.user.model.RegisterModel;
import com.velleto.user.model.UserProfileImpl;
import com.velleto.user.model.VerificationModel;
import com.velleto.user.res.StringRes;
import com.velleto.user.ui.AccountInputActivity;
import com.velleto.user.ui.BindActivity;
import com.velleto.user.ui.ForgotActivity;
import com.velleto.user.ui.LoginActivity;
import com.velleto.user.ui.SignUpActivity;
import com.velleto.user.ui.VerifyActivity;
import com.velleto.user.ui.widget.LoginEditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Consumer;

/**
 * server, launch, route, follow, texts, launcherIntent and waitFor are inherited here; the
 * HomeJobsTest helpers come in through the static imports.
 */
public class AccountJobsTest extends AppTestBase {

    /** Codes may be asked again after 2 s; besides asha: ben, cara, dina, eve (same password), asha linked to Google g-asha. */
    @BeforeClass
    public static void accounts() throws Exception {
        // Stops the running server before the modified one replaces it in the shared field.
        server.stop();
        // The lambda edits the server's seed data: it sets the resend limit and adds four users.
        server = serverWith(data -> {
            // The resend test waits just over 2000 ms so that this limit has passed.
            data.addProperty("resendSeconds", 2);
            JsonArray users = data.getAsJsonArray("users");
            // Copies are taken from asha before her Google link is added, so none of them inherits
            // g-asha.
            JsonObject asha = users.get(0).getAsJsonObject();
            String[] names = {"ben", "cara", "dina", "eve"};
            for (int i = 0; i < names.length; i++) {
                JsonObject user = asha.deepCopy();
                // The copies start with no orders.
                user.remove("_orders");
                // For example, i = 2 gives dina the user id "1004" and the mobile "9800000004",
                // the number the Facebook test waits a code for; ben gets 9800000002 and eve gets
                // 9800000005.
                user.addProperty("UserId", "100" + (i + 2));
                user.addProperty("Email", names[i] + "@example.com");
                user.addProperty("Mobile", "980000000" + (i + 2));
                users.add(user);
            }
            // Binding g-asha to another account is expected to fail with google_bind_error in the
            // bind test.
            asha.addProperty("_google", "g-asha");
        });
    }

    /**
     * Tapping a favourite with no session opens login, and after login the favourite request is
     * sent and the login screen closes.
     */
    @Test
    public void requestThatNeedsLoginOpensLoginAndGoesOnAfterIt() throws Exception {
        region("1", "Dubai");
        Activity films = launch(route("movielist").putExtra("cinemaid", "2"));
        // Waits for the cinema list to load the row before its favourite icon is tapped.
        waitFor(() -> row(films.findViewById(R.id.recyclerview), "4 Creek Road, Dubai") != null);
        row(films.findViewById(R.id.recyclerview), "4 Creek Road, Dubai").findViewById(R.id.cinema_favourite_icon).performClick();
        Activity login = opened();
        logIn(login, "asha.rao@example.com", "Harbour#2024");
        // The favourite request reaching the server with code 0 shows that the action resumed
        // after login.
        waitFor(() -> server.requests().contains("POST /ticketnew.app.account.cinemaFavorite -> 0"));
        assertTrue(login.isFinishing());
    }

    /**
     * A wrong password shows the server's text and keeps the screen open; the right one logs in
     * and finishes it.
     */
    @Test
    public void wrongPasswordShowsServerMessageThenRightOneLogsInAndCloses() throws Exception {
        SessionManager.login(RuntimeEnvironment.getApplication());
        // follow then takes the single started login screen, and peek being null proves that the
        // second call started nothing.
        SessionManager.login(RuntimeEnvironment.getApplication()); // a double tap opens one login screen
        Activity login = follow();
        assertNull(peek());
        // The password differs from the seeded one only in its last digit.
        logIn(login, "asha.rao@example.com", "Harbour#2023");
        assertEquals("The password is incorrect", snack(login));
        assertFalse(login.isFinishing());
        logIn(login, "asha.rao@example.com", "Harbour#2024");
        waitFor(login::isFinishing);
        assertTrue(SessionManager.getInstance().isLoggedIn());
    }

    /**
     * An unknown email offers mobile sign-up in a dialog. A wrong code neither registers nor logs
     * in, and the right one does both.
     */
    @Test
    public void unknownEmailOffersMobileSignUpWhoseCodeRegistersAndLogsIn() throws Exception {
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        int before = server.requests().size();
        logIn(login.get(), "new.one@example.com", "abc12345");
        // The positive button of the offer dialog accepts the sign-up.
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        Activity signUp = follow();
        assertTrue(signUp instanceof SignUpActivity);
        type(signUp, R.id.login_mobile_input, "9811111111");
        type(signUp, R.id.login_password_input, "abc12345");
        tap(signUp, R.id.login_submit);
        Activity verify = opened();
        // Waits until the server has issued a code for this mobile before reading it.
        waitFor(() -> server.lastVerificationCode("9811111111") != null);
        String code = server.lastVerificationCode("9811111111");
        enterWrongCode(verify, code);
        // No register request may appear after the wrong code.
        assertFalse(since(before).stream().anyMatch(r -> r.startsWith("POST /account/register")));
        assertFalse(SessionManager.getInstance().isLoggedIn());
        enterCode(verify, code);
        // The right code makes the app start another activity.
        waitFor(() -> peek() != null);
        // Delivers that started intent to the login screen as a new intent, after which the screen
        // is expected to finish with the user logged in.
        login.newIntent(next());
        assertTrue(login.get().isFinishing());
        assertTrue(SessionManager.getInstance().isLoggedIn());
        assertTrue(since(before).contains("POST /account/register -> 0"));
    }

    /**
     * On the sign-up tab, a mismatched confirmation shows a tip and sends nothing, and fixing it
     * registers and logs in.
     */
    @Test
    public void signUpTabRegistersAndLogsIn() throws Exception {
        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((ViewPager) login.findViewById(R.id.login_pager)).setCurrentItem(1, false);
        type(login, R.id.name_input, "Ravi");
        type(login, R.id.email_input, "ravi@example.com");
        type(login, R.id.password_input, "abc12345");
        // "abc12354" swaps the last two digits of the password, so the confirmation does not
        // match.
        type(login, R.id.confirm_input, "abc12354");
        type(login, R.id.mobile_input, "9822222222");
        int before = server.requests().size();
        tap(login, R.id.submit_button);
        assertEquals(login.getString(R.string.sign_up_tips_confirm), snack(login));
        // Validation stops the request, so the log gains no entries.
        assertEquals(List.of(), since(before));
        type(login, R.id.confirm_input, "abc12345");
        tap(login, R.id.submit_button);
        waitFor(login::isFinishing);
        assertTrue(SessionManager.getInstance().isLoggedIn());
        assertTrue(since(before).contains("POST /account/register -> 0"));
    }

    /**
     * A second send within the countdown is refused. After the two-second limit, the countdown
     * view sends a new code, and an immediate further click sends none.
     */
    @Test
    public void resendWithinCountdownIsRefusedAndAfterItSendsANewCode() throws Exception {
        Activity signUp = launch(new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class));
        type(signUp, R.id.login_mobile_input, "9833333333");
        type(signUp, R.id.login_password_input, "abc12345");
        tap(signUp, R.id.login_submit);
        // Consumes the verify screen of the first send.
        opened();
        String first = server.lastVerificationCode("9833333333");
        // The second submit still opens a verify screen, but the toast says no new code was sent.
        tap(signUp, R.id.login_submit);
        Activity verify = opened();
        assertEquals("Please wait before asking for another code", ShadowToast.getTextOfLatestToast());
        int sent = count("GET /ticketnew.app.account.sendVerificationCode -> 0");
        long asked = System.currentTimeMillis();
        // Waits on the wall clock past the 2 s resendSeconds set in the class setup.
        waitFor(() -> System.currentTimeMillis() - asked > 2000);
        View resend = verify.findViewById(R.id.login_verify_input).findViewById(R.id.countdown_view);
        resend.performClick();
        waitFor(() -> count("GET /ticketnew.app.account.sendVerificationCode -> 0") > sent);
        // The new code must differ from the first one.
        assertNotEquals(first, server.lastVerificationCode("9833333333"));
        // This click falls inside the new countdown, so the count must rise by exactly one in
        // total.
        resend.performClick();
        waitFor(() -> true);
        assertEquals(sent + 1, count("GET /ticketnew.app.account.sendVerificationCode -> 0"));
    }

    /**
     * A known email gets the success message; an unknown one gets the server's message shown
     * somewhere in the window.
     */
    @Test
    public void forgotPasswordKnownEmailSucceedsUnknownShowsMessage() throws Exception {
        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tap(login, R.id.forgot_password);
        Activity forgot = follow();
        assertTrue(forgot instanceof ForgotActivity);
        type(forgot, R.id.account_input, "asha.rao@example.com");
        tap(forgot, R.id.action_button);
        assertEquals(forgot.getString(StringRes.change_password_success), snack(forgot));
        type(forgot, R.id.account_input, "nobody@example.com");
        tap(forgot, R.id.action_button);
        // Searches every text in the view tree, because this message is not read from the
        // snackbar.
        waitFor(() -> texts(forgot.getWindow().getDecorView()).contains("This email is not registered"));
    }

    /**
     * Google sign-in with an unlinked id sets up an account through mobile verification.
     * Afterwards, the same id signs in directly by its new link.
     */
    @Test
    public void googleSignInWithoutLinkSetsUpAccountThenSignsInByItsLink() throws Exception {
        Activity signUp = launch(new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class));
        int before = server.requests().size();
        tap(signUp, R.id.login_bind_google);
        // A result with no extras must toast operationFailed and send no request with "account" in
        // its path.
        answer(signUp, new Intent());
        assertEquals(signUp.getString(StringRes.operationFailed), ShadowToast.getTextOfLatestToast());
        assertFalse(since(before).stream().anyMatch(r -> r.contains("account")));
        tap(signUp, R.id.login_bind_google);
        answer(signUp, google("g-900"));
        // An unlinked Google id leads to the account setup screen for a mobile and an email.
        Activity setup = opened();
        assertTrue(setup instanceof AccountInputActivity);
        type(setup, R.id.account_input, "9844444444");
        type(setup, R.id.secondary_input, "gina@example.com");
        tap(setup, R.id.action_button);
        Activity verify = opened();
        enterCode(verify, server.lastVerificationCode("9844444444"));
        waitFor(() -> SessionManager.getInstance().isLoggedIn());
        // Setup must have checked the account and registered it through thirdregister.
        assertTrue(since(before).containsAll(List.of("POST /ticketnew.app.account.checkAccount -> 0", "POST /account/thirdregister -> 0")));
        // Clears the session so that the second sign-in has to rely on the link.
        SessionManager.getInstance().clearSession();
        tap(signUp, R.id.login_bind_google);
        answer(signUp, google("g-900"));
        waitFor(signUp::isFinishing);
        assertTrue(SessionManager.getInstance().isLoggedIn());
    }

    /**
     * Facebook sign-in with the email of an existing user shows a dialog. Accepting it verifies
     * that user's mobile, and the profile then carries the Facebook id.
     */
    @Test
    public void facebookSignInOfAKnownEmailVerifiesItsMobileAndLinks() throws Exception {
        Activity signUp = launch(new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class));
        tap(signUp, R.id.login_bind_facebook);
        answer(signUp, new Intent().putExtra("access_token", "fb-token").putExtra("id", "fb-1").putExtra("name", "Dina")
                .putExtra("email", "dina@example.com"));
        // With no session but an email in the result, the app shows the conflict dialog; its
        // positive button leads to verification.
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        Activity verify = opened();
        // 9800000004 is dina's seeded mobile.
        waitFor(() -> server.lastVerificationCode("9800000004") != null);
        enterCode(verify, server.lastVerificationCode("9800000004"));
        waitFor(() -> SessionManager.getInstance().isLoggedIn());
        assertEquals("dina@example.com", SessionManager.getInstance().getProfile().email());
        assertEquals("fb-1", SessionManager.getInstance().getProfile().fbInfo().userId());
    }

    /**
     * Binds Google and Facebook to cara, then unbinds Google. In these tests, bind type 4 opens
     * the Google flow and type 3 the Facebook flow.
     */
    @Test
    public void bindAndUnbindThirdPartyAccounts() throws Exception {
        signIn("cara@example.com");
        BindActivity google = bind(4);
        tap(google, R.id.bind_button);
        answer(google, google("g-asha"));
        // g-asha already belongs to asha, so binding it to cara is refused with google_bind_error.
        waitFor(() -> google.getString(StringRes.google_bind_error).equals(ShadowToast.getTextOfLatestToast()));
        tap(google, R.id.bind_button);
        answer(google, google("g-cara"));
        waitFor(() -> SessionManager.getInstance().getProfile().googleInfo() != null);
        BindActivity facebook = bind(3);
        tap(facebook, R.id.bind_button);
        answer(facebook, new Intent().putExtra("access_token", "t").putExtra("id", "fb-cara").putExtra("name", "Cara"));
        waitFor(() -> SessionManager.getInstance().getProfile().fbInfo() != null);
        // With Google now bound, the same bind screen offers to unbind, which a confirm dialog
        // guards.
        BindActivity unbind = bind(4);
        tap(unbind, R.id.bind_button);
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> SessionManager.getInstance().getProfile().googleInfo() == null);
    }

    /**
     * Changes ben's email, then his mobile: it verifies the old number with a code, enters the new
     * number and verifies that with a code too.
     */
    @Test
    public void changeEmailAndMobileThroughBindScreen() throws Exception {
        signIn("ben@example.com");
        // Bind type 2 opens the email input in this flow.
        tap(bind(2), R.id.bind_button);
        Activity email = opened();
        type(email, R.id.account_input, "ben.new@example.com");
        tap(email, R.id.action_button);
        // After the email is saved, a mobile bind screen opens, and the local profile already has
        // the new email.
        Activity mobileBind = opened();
        assertEquals("ben.new@example.com", SessionManager.getInstance().getProfile().email());
        tap(mobileBind, R.id.bind_button);
        Activity oldCode = opened();
        // 9800000002 is ben's seeded mobile, which is verified before it can change.
        waitFor(() -> server.lastVerificationCode("9800000002") != null);
        enterCode(oldCode, server.lastVerificationCode("9800000002"));
        Activity mobile = opened();
        type(mobile, R.id.account_input, "9855555555");
        tap(mobile, R.id.action_button);
        Activity newCode = opened();
        enterCode(newCode, server.lastVerificationCode("9855555555"));
        waitFor(() -> "9855555555".equals(SessionManager.getInstance().getProfile().mobilePhone()));
        int before = server.requests().size();
        // Refetches the profile from the server, so the assertions below show the server kept both
        // changes, not just the local copy.
        SessionManager.getInstance().fetchUserInfo(false, null);
        waitFor(() -> since(before).contains("GET /ticketnew.app.account.getProfileBySession -> 0"));
        assertEquals("9855555555", SessionManager.getInstance().getProfile().mobilePhone());
        assertEquals("ben.new@example.com", SessionManager.getInstance().getProfile().email());
    }

    /**
     * A password change from eve's mobile refuses a wrong code, accepts the right one and sets a
     * new password that works for the next login.
     */
    @Test
    public void changePasswordRefusesAWrongCodeThenSetsTheNewPassword() throws Exception {
        signIn("eve@example.com");
        Activity verify = launch(new Intent(RuntimeEnvironment.getApplication(), VerifyActivity.class)
                .putExtra(LoginChainModel.BUNDLE_KEY_CHAIN, LoginChainModel.createForChangePwd("9800000005")));
        waitFor(() -> server.lastVerificationCode("9800000005") != null);
        String code = server.lastVerificationCode("9800000005");
        enterWrongCode(verify, code);
        // A refused code starts no next screen.
        assertNull(peek());
        enterCode(verify, code);
        Activity password = opened();
        type(password, R.id.account_input, "Newpass123");
        tap(password, R.id.action_button);
        waitFor(() -> password.getString(StringRes.passwordChanged).equals(ShadowToast.getTextOfLatestToast()));
        // Clears the session so that the login below has to use the new password.
        SessionManager.getInstance().clearSession();
        logIn(launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)), "eve@example.com", "Newpass123");
        waitFor(() -> SessionManager.getInstance().isLoggedIn());
    }

    /**
     * Calls the login and user services directly through call and checks their answers without any
     * screen.
     */
    @Test
    public void serviceCallsWithoutScreensAnswerFromServer() throws Exception {
        LoginServiceImpl service = new LoginServiceImpl();
        CheckAccountExistModel exists = call(cb -> service.checkAccountExists("9800000001", "nobody@example.com", cb));
        // 9800000001 belongs to asha, while the email belongs to nobody.
        assertTrue(exists.MobileRegistered && !exists.EmailRegistered);
        assertEquals(1, this.<CheckMobileExistModel>call(cb -> service.checkMobileExist("9800000001", cb)).Count);
        this.<VerificationModel>call(cb -> service.sendVerificationCode("9800000001", null, 2, cb));
        // A code login on asha's mobile returns her account's email.
        LoginModel otp = call(cb -> service.optLogin("9800000001", server.lastVerificationCode("9800000001"), cb));
        assertEquals("asha.rao@example.com", otp.email);
        this.<VerificationModel>call(cb -> service.sendVerificationCode("9866666666", null, 4, cb));
        // Registers a new account linked to a Facebook id using the code just sent to its mobile.
        RegisterModel third = call(cb -> service.thirdRegister("9866666666", "omar@example.com", null,
                server.lastVerificationCode("9866666666"), "fb-omar", "FACEBOOK", "omar@example.com", cb));
        // Stores the new account's token, session and profile, as the third-party login callback
        // does on success, before the update and the refetch.
        SessionManager.getInstance().saveCredentials(third.token, third.session);
        SessionManager.getInstance().saveProfile(third.userProfileDTO);
        ((UserProfileImpl) third.userProfileDTO).city = "Sharjah";
        assertTrue(this.<BindResultModel>call(cb -> new UserServiceImpl().updateUserInfo(third.userProfileDTO, cb)).result);
        SessionManager.getInstance().fetchUserInfo(false, null);
        // The refetched city shows that the server stored the update.
        waitFor(() -> "Sharjah".equals(SessionManager.getInstance().getProfile().city()));
    }

    /**
     * A stale session with a valid token is renewed by a token login, and the original request is
     * then repeated without opening login.
     */
    @Test
    public void staleSessionIsRenewedFromTheTokenAndTheRequestGoesOn() throws Exception {
        signIn("asha.rao@example.com");
        // Keeps the real token but replaces the session with a stale value.
        SessionManager.getInstance().saveCredentials(SessionManager.getInstance().getToken(), "s-stale");
        int before = server.requests().size();
        launch(route("orderlist"));
        waitFor(() -> since(before).contains("GET /order/orderstatusbyuser -> 0"));
        // The first two new entries are the failed order request and the token login, in that
        // order; the retry follows them.
        assertEquals(List.of("GET /order/orderstatusbyuser -> 1050", "POST /ticketnew.app.account.tokenLogin -> 0"),
                since(before).subList(0, 2));
        assertNotEquals("s-stale", SessionManager.getInstance().getUserId());
        // No login screen was started.
        assertNull(peek());
    }

    /**
     * With a bad token, opening My Orders from the drawer ends in a failed token login, a cleared
     * session and the login screen.
     */
    @Test
    public void myOrdersWithBadTokenClearsTheSessionAndAsksForLogin() throws Exception {
        SessionManager.getInstance().saveCredentials("t-bad", "s-bad");
        // Drawer row 2 is My Orders here.
        HomeJobsTest.tap(home("1", "Dubai").findViewById(R.id.left_drawer), 2);
        // Starts the activity that the drawer asked for.
        launch(next());
        assertTrue(opened() instanceof LoginActivity);
        assertTrue(server.requests().contains("POST /ticketnew.app.account.tokenLogin -> 30014"));
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }

    /**
     * Login alone leaves the profile empty. A fresh app start fetches it for the stored token, and
     * drawer logout clears it again.
     */
    @Test
    public void startFetchesProfileOfStoredTokenAndDrawerLogoutClearsIt() throws Exception {
        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        logIn(login, "asha.rao@example.com", "Harbour#2024");
        waitFor(login::isFinishing);
        // The login flow stores credentials but fetches no profile.
        assertNull(SessionManager.getInstance().getProfile());
        // Grants location permissions before the launcher start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        launch(launcherIntent());
        waitFor(() -> SessionManager.getInstance().getProfile() != null);
        assertEquals("Asha", SessionManager.getInstance().getProfile().firstName());
        // Drawer row 5 is logout here; its confirm dialog is accepted.
        HomeJobsTest.tap(home("1", "Dubai").findViewById(R.id.left_drawer), 5);
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertNull(SessionManager.getInstance().getProfile());
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }

    /**
     * Each input mistake shows its own message, and none of them sends a request with "account" in
     * its path.
     */
    @Test
    public void mistakesShowTheirMessagesAndSendNothing() throws Exception {
        int before = server.requests().size();
        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        tap(login, R.id.login_button);
        assertEquals(login.getString(StringRes.email_empty), snack(login));
        Activity signUp = launch(new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class));
        // Each row holds a mobile, a password and the expected toast's string id.
        Object[][] cases = {{"", "abc12345", StringRes.mobileEmpty}, {"98123", "abc12345", StringRes.mobileLengthInvalid},
                {"1234567890", "abc12345", StringRes.mobileFormatInvalid}, {"9812345678", "ab1", StringRes.passwordInvalid}};
        for (Object[] c : cases) {
            type(signUp, R.id.login_mobile_input, (String) c[0]);
            type(signUp, R.id.login_password_input, (String) c[1]);
            tap(signUp, R.id.login_submit);
            assertEquals(signUp.getString((Integer) c[2]), ShadowToast.getTextOfLatestToast());
        }
        // Opens the account setup screen with a Google chain whose pageScene is 6, as the setup
        // form expects.
        Activity setup = launch(new Intent(RuntimeEnvironment.getApplication(), AccountInputActivity.class)
                .putExtra(LoginChainModel.BUNDLE_KEY_CHAIN, chain(6)));
        type(setup, R.id.account_input, "9812345678");
        type(setup, R.id.secondary_input, "not-an-email");
        tap(setup, R.id.action_button);
        assertEquals(setup.getString(StringRes.toast_invalid_account), ShadowToast.getTextOfLatestToast());
        // Counts from before the first screen opened, so no step in this test may have reached the
        // server.
        assertFalse(since(before).stream().anyMatch(r -> r.contains("account")));
    }

    /**
     * Builds a chain with createForBindFb, passing "GOOGLE" as its type, then sets the given page
     * scene.
     */
    private static LoginChainModel chain(int pageScene) {
        LoginChainModel chain = LoginChainModel.createForBindFb("g-1", "GOOGLE", "", "G");
        chain.pageScene = pageScene;
        return chain;
    }

    /**
     * Looks at the next started activity without removing it from Robolectric's queue.
     */
    static Intent peek() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    /** The activity the app opens next, once it asks for one; earlier unfollowed starts are dropped. */
    static <T extends Activity> T opened() throws Exception {
        waitFor(() -> peek() != null);
        // follow takes the first started intent, and the loop after it discards any others, so a
        // later peek sees only new starts.
        T activity = follow();
        while (next() != null) ;
        return activity;
    }

    /**
     * The view must be a LoginEditText, otherwise the cast throws ClassCastException.
     */
    static void type(Activity activity, int id, String text) {
        ((LoginEditText) activity.findViewById(id)).setTextValue(text);
    }

    /**
     * Performs the click, then runs an always-true wait before returning.
     */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /**
     * Fills the email and password fields and presses the login button.
     */
    static void logIn(Activity login, String email, String password) {
        type(login, R.id.login_email, email);
        type(login, R.id.login_password, password);
        tap(login, R.id.login_button);
    }

    /** Signs in on the login screen and fetches the profile, as the app's start does. */
    static void signIn(String email) throws Exception {
        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        // Every seeded user is a copy of asha, so they all share this password.
        logIn(login, email, "Harbour#2024");
        waitFor(login::isFinishing);
        // Login alone does not fetch the profile, so it is fetched here and awaited.
        SessionManager.getInstance().fetchUserInfo(false, null);
        waitFor(() -> SessionManager.getInstance().getProfile() != null);
    }

    /**
     * Types the code into the verify field and presses the verify button.
     */
    static void enterCode(Activity verify, String code) {
        type(verify, R.id.login_verify_input, code);
        tap(verify, R.id.login_verify_action);
    }

    /** Enters a code other than the one sent and waits for the server's refusal. */
    static void enterWrongCode(Activity verify, String code) {
        // Enters "000000" unless that is the real code, in which case it enters "111111", so the
        // entered code always differs from the sent one.
        enterCode(verify, code.equals("000000") ? "111111" : "000000");
        waitFor(() -> "The verification code is wrong or has expired".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The bind screen of that type, opened by its starter with the stored profile. */
    static BindActivity bind(int type) throws Exception {
        // A plain host activity gives startBind something to start from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BindActivity.startBind(host, SessionManager.getInstance().getProfile());
        // next takes the intent that startBind started, and bind_type then chooses the flow: 2 for
        // email, 3 for Facebook and 4 for Google in these tests.
        return launch(next().putExtra("bind_type", type));
    }

    /** Answers the sign-in screen the activity started with the result a sign-in service gives. */
    static void answer(Activity activity, Intent result) {
        // Drops the sign-in screen from the started-activity queue, so later opened and peek calls
        // do not see it.
        next();
        // Answers the pending for-result request with RESULT_OK and the given data.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        waitFor(() -> true);
    }

    /**
     * For example, google("g-900") carries id "g-900", an empty email and the display name "G
     * g-900".
     */
    static Intent google(String id) {
        return new Intent().putExtra("id", id).putExtra("email", "").putExtra("displayName", "G " + id);
    }

    static AlertDialog alert() {
        // Waits until the latest dialog is a showing AlertDialog with a visible positive button,
        // so pressing it will work.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE) != null
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getVisibility() == View.VISIBLE);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static List<String> since(int from) {
        // The log entries after index from; for example, from 10 with 12 entries gives the last
        // two.
        return server.requests().subList(from, server.requests().size());
    }

    static int count(String request) {
        // Counts exact matches across the whole log, not only recent entries.
        return (int) server.requests().stream().filter(request::equals).count();
    }

    @SuppressWarnings("unchecked")
    <T> T call(Consumer<Callback<T>> request) {
        // Holds either the callback's data or an AssertionError; a success with null data leaves
        // it null, so the wait condition stays false.
        Object[] out = {null};
        request.accept(new Callback<T>() {
            public void onSuccess(T data) {
                out[0] = data;
            }

            public void onError(int code, String message) {
                // Carries the error code and message into the AssertionError that is thrown below.
                out[0] = new AssertionError(code + " " + message);
            }
        });
        waitFor(() -> out[0] != null);
        if (out[0] instanceof AssertionError) throw (AssertionError) out[0];
        return (T) out[0];
    }
}

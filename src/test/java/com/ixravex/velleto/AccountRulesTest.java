/*
 * Checks the user module's account rules under Robolectric: input validation and the toast each
 * failure shows, token persistence in shared preferences, the login guard, and the sign-up and
 * account-setup dialogs run against the stub server. Before any test runs, the class swaps the
 * server that AppTestBase started for one whose data is edited, so every test here sees that data.
 * UI steps come from helpers in AccountJobsTest and HomeJobsTest. The next step of each flow is
 * read back from the LoginChainModel in the intent of the activity it opens.
 */
package com.ixravex.velleto;

import static com.ixravex.velleto.AccountJobsTest.alert;
import static com.ixravex.velleto.AccountJobsTest.answer;
import static com.ixravex.velleto.AccountJobsTest.logIn;
import static com.ixravex.velleto.AccountJobsTest.opened;
import static com.ixravex.velleto.AccountJobsTest.tap;
import static com.ixravex.velleto.AccountJobsTest.type;
import static com.ixravex.velleto.HomeJobsTest.press;
import static com.ixravex.velleto.HomeJobsTest.serverWith;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixravex.cinemaxuae.R;
import com.velleto.user.core.auth.LoginGuard;
import com.velleto.user.model.LoginChainModel;
import com.velleto.user.res.StringRes;
import com.velleto.user.token.TokenStorage;
import com.velleto.user.ui.AccountInputActivity;
import com.velleto.user.ui.LoginActivity;
import com.velleto.user.ui.SignUpActivity;
import com.velleto.user.util.InputValidator;
import com.velleto.util.CacheStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountRulesTest extends AppTestBase {

    /** asha's mobile is not verified; codes may be asked again at once. */
    @BeforeClass
    public static void unverifiedMobile() throws Exception {
        // JUnit runs the superclass @BeforeClass first, so the default server is already up here
        // and is stopped before its replacement starts. The inherited @AfterClass stops whatever
        // the static field then holds.
        server.stop();
        // The lambda edits the stub data: resendSeconds becomes 0 and the first entry of users
        // gets _mobileVerified set to false.
        server = serverWith(data -> {
            data.addProperty("resendSeconds", 0);
            data.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("_mobileVerified", false);
        });
    }

    @Test
    public void mobilePasswordAndEmailRulesWithTheirMessages() {
        // Each row pairs a rejected mobile with the string resource its toast must show: null,
        // blank, nine digits, ten digits starting with 6, and ten digits behind a leading space,
        // which counts as a format error rather than a length error. These calls pass true, and
        // the test then reads the latest toast after each one.
        Object[][] mobiles = {{null, StringRes.mobileEmpty}, {" ", StringRes.mobileEmpty}, {"981234567", StringRes.mobileLengthInvalid},
                {"6812345678", StringRes.mobileFormatInvalid}, {" 9812345678", StringRes.mobileFormatInvalid}};
        for (Object[] m : mobiles) {
            assertFalse(InputValidator.validateMobile((String) m[0], true));
            assertEquals(text((Integer) m[1]), ShadowToast.getTextOfLatestToast());
        }
        // Ten-digit numbers starting with 7, 8 or 9 pass.
        for (String ok : new String[]{"7812345678", "8812345678", "9812345678"}) assertTrue(InputValidator.validateMobile(ok, false));
        // Five characters, letters only, digits only and 21 characters all fail. Six characters
        // mixing letters and digits passes. Each bad value is also the assertion message, so a
        // failure names it.
        for (String bad : new String[]{"abc12", "abcdefgh", "12345678", "abcdefghij1234567890x"}) {
            assertFalse(bad, InputValidator.validatePassword(bad, false));
        }
        assertTrue(InputValidator.validatePassword("abc123", false));
        assertFalse(InputValidator.validatePassword("", true));
        assertEquals(text(StringRes.passwordEmpty), ShadowToast.getTextOfLatestToast());
        // Dots, hyphens, underscores, multi-part domains and upper case are accepted. A missing @,
        // an empty domain, a space, or a domain with no dot are each rejected.
        assertTrue(InputValidator.isValidEmail("asha.rao@example.com") && InputValidator.isValidEmail("a-b_c@mail.example.co")
                && InputValidator.isValidEmail("Asha.Rao@Example.com"));
        assertFalse(InputValidator.isValidEmail("asha.example.com") || InputValidator.isValidEmail("asha@") || InputValidator.isValidEmail("a b@x.com")
                || InputValidator.isValidEmail("asha@examplecom"));
        // Masking keeps the first two and last two characters before the @ and puts *** between
        // them, so "asha.rao" becomes "as***ao". A four-character name keeps only its first two,
        // as in "ab***". A two-character name and a value without @ come back unchanged.
        assertArrayEquals(new String[]{"as***ao@example.com", "ab***@x.com", "ab@x.com", "no-at"},
                InputValidator.maskEmails(new String[]{"asha.rao@example.com", "abcd@x.com", "ab@x.com", "no-at"}));
    }

    @Test
    public void tokensAreStoredEncryptedAndReadBackAfterRestart() {
        // A fresh TokenStorage is made for every call, so each read goes back to the preferences
        // file, as after a restart.
        Context app = RuntimeEnvironment.getApplication();
        new TokenStorage(app).saveAccessToken("t-4f2a");
        new TokenStorage(app).saveRefreshToken("s-77");
        // The raw value under the key read here must be 32 uppercase hex characters rather than
        // the plain token, while a new TokenStorage still returns the plain text.
        String stored = app.getSharedPreferences("com.ixravex.user", Context.MODE_PRIVATE).getString("t-t-t", "");
        assertTrue(stored, stored.matches("[0-9A-F]{32}"));
        assertEquals("t-4f2a", new TokenStorage(app).getAccessToken());
        assertEquals("s-77", new TokenStorage(app).getRefreshToken());
        // After clearing, the access token reads back as an empty string, not null.
        new TokenStorage(app).clearAccessToken();
        assertEquals("", new TokenStorage(app).getAccessToken());
    }

    @Test
    public void guardShowsTheErrorMessageOfAnyFailedLogin() throws Exception {
        // check returns true for this code and toasts exactly the message it was given.
        assertTrue(LoginGuard.getInstance().check(30015, "Wrong code"));
        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast());
        // The cached base URL is pointed away from the stub server, so the login request fails.
        // The test expects the "Poor Internet" toast and the login screen to stay open.
        CacheStore.getInstance().putString2("ServerBaseUrl", "http://127.0.0.1:9");
        Activity login = launch(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        logIn(login, "asha.rao@example.com", "Harbour#2024");
        waitFor(() -> "Poor Internet".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void conflictWithUnverifiedMobileAsksForMobileAndCancelForNewAccount() throws Exception {
        // Binding a Google account whose email the stub already holds raises an alert with the
        // masked email. Choosing the positive button opens the next step with pageScene 4, and the
        // negative button gives pageScene 6. Both runs feed the same id and email extras through
        // answer.
        Activity signUp = launch(new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class));
        Intent asha = new Intent().putExtra("id", "g-5").putExtra("email", "asha.rao@example.com");
        tap(signUp, R.id.login_bind_google);
        answer(signUp, asha);
        assertTrue(texts(alert().getWindow().getDecorView()).contains(text(StringRes.accountExistsMessage, "as***ao@example.com")));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(4, chain(opened()).pageScene);
        tap(signUp, R.id.login_bind_google);
        answer(signUp, asha);
        press(alert(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(6, chain(opened()).pageScene);
    }

    @Test
    public void accountSetupAsksAboutAKnownEmailOrPicksAnEmailOfAnUnverifiedMobile() throws Exception {
        // Setup starts from a chain built by createForBindFb with pageScene forced to 6.
        LoginChainModel start = LoginChainModel.createForBindFb("g-6", "GOOGLE", "", "G");
        start.pageScene = 6;
        Activity setup = launch(new Intent(RuntimeEnvironment.getApplication(), AccountInputActivity.class)
                .putExtra(LoginChainModel.BUNDLE_KEY_CHAIN, start));
        type(setup, R.id.account_input, "9877777777");
        type(setup, R.id.secondary_input, "asha.rao@example.com");
        tap(setup, R.id.action_button);
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        LoginChainModel next = chain(opened());
        // The four fields are joined into one string, so a single comparison checks mobile, email,
        // verificationType 4 and pageScene 2 together.
        assertEquals("9877777777 asha.rao@example.com 4 2", next.mobile + " " + next.email + " " + next.verificationType + " " + next.pageScene);
        // With the email field left empty, the alert shows a masked email. Confirming it carries
        // the full email of the stub user into the next chain.
        type(setup, R.id.account_input, "9800000001");
        type(setup, R.id.secondary_input, "");
        tap(setup, R.id.action_button);
        assertTrue(HomeJobsTest.shown(alert().getWindow().getDecorView()).contains("as***ao@example.com"));
        press(alert(), DialogInterface.BUTTON_POSITIVE);
        next = chain(opened());
        assertEquals("9800000001 asha.rao@example.com", next.mobile + " " + next.email);
    }

    /**
     * Returns the chain extra of the activity's intent, or null when it is absent.
     */
    private static LoginChainModel chain(Activity activity) {
        return (LoginChainModel) activity.getIntent().getSerializableExtra(LoginChainModel.BUNDLE_KEY_CHAIN);
    }

    /**
     * Formats a string resource with its arguments through the application, so expected texts
     * follow the app's own strings.
     */
    private static String text(int id, Object... args) {
        return RuntimeEnvironment.getApplication().getString(id, args);
    }
}

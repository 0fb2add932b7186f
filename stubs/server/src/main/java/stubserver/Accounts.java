/*
 * Replacement backend (a stand-in for the app's API server): accounts, sessions, tokens, verification codes
 * (logged, never sent), favourite cinemas, firebase tokens and feedback.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import stubserver.StubServer.Call;
import stubserver.StubServer.Fail;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Json.o;
import static stubserver.Json.pub;
import static stubserver.Json.str;

final class Accounts {
    private static final String[] PROFILE_KEYS = {"firstName", "lastName", "city", "postcode", "state", "address1", "address2", "contactEmail", "contactMobile"};
    private final StubServer srv;
    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** session -> {user id, expiry}; expired sessions stay known so that tokenLogin accepts them as tokens. */
    private final Map<String, Object[]> sessions = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    /** mobile or email -> {code, sent at, verify type} */
    private final Map<String, Object[]> codes = new HashMap<>();
    final Map<String, String> firebaseTokens = new LinkedHashMap<>();
    final List<String> feedback = new ArrayList<>();
    private int nextUser = 1100;

    Accounts(StubServer srv, JsonObject data) {
        this.srv = srv;
        this.data = data;
        for (JsonObject u : Json.list(data, "users")) users.put(str(u, "UserId"), u);
    }

    private long now() {
        return srv.catalog.now();
    }

    /** The session's user id, or null for a guest or an expired session. */
    String user(Call c) {
        Object[] s = c.session == null ? null : sessions.get(c.session);
        return s != null && (Long) s[1] > now() ? (String) s[0] : null;
    }

    JsonObject need(Call c) {
        String id = user(c);
        if (id == null) throw new Fail(1050, "Please sign in again");
        return users.get(id);
    }

    JsonObject profile(String userId) {
        JsonObject u = users.get(userId);
        return u == null ? null : pub(u);
    }

    boolean isFavourite(String userId, String cinemaId) {
        return userId != null && Json.strings(users.get(userId), "_favourites").contains(cinemaId);
    }

    String code(String target) {
        Object[] c = target == null ? null : codes.get(target);
        return c == null ? null : (String) c[0];
    }

    private boolean codeOk(String target, String code) {
        Object[] c = target == null || code == null ? null : codes.get(target);
        return c != null && c[0].equals(code) && now() - (Long) c[1] < (long) Json.num(data, "codeMinutes", 10) * 60000;
    }

    private JsonObject find(String key, String value) {
        if (value == null) return null;
        for (JsonObject u : users.values()) if (value.equalsIgnoreCase(str(u, key))) return u;
        return null;
    }

    private JsonObject byThird(String type, String id) {
        for (JsonObject u : users.values()) if (id != null && id.equals(str(u, "_" + type.toLowerCase()))) return u;
        return null;
    }

    private String random(String prefix) {
        return prefix + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    /** Signs the user in: a new session (and a token), as LoginModel. */
    private JsonObject signIn(JsonObject u) {
        String session = random("s-"), token = random("t-");
        String id = str(u, "UserId");
        sessions.put(session, new Object[]{id, now() + (long) (Json.num(data, "sessionMinutes", 720) * 60000)});
        tokens.put(token, id);
        JsonObject profile = pub(u);
        profile.addProperty("Session", session);
        return o("userProfileDTO", profile, "Session", session, "token", token, "StatusMsg", "", "unbindEmails", new JsonArray(),
                "mobile", str(u, "Mobile"), "email", str(u, "Email"), "mobileVerified", Json.flag(u, "_mobileVerified"));
    }

    private static JsonObject refused(String message) {
        return o("Session", "", "token", "", "StatusMsg", message, "unbindEmails", new JsonArray());
    }

    private JsonObject create(String email, String mobile, String password, String firstName, String lastName, String city) {
        JsonObject u = o("UserId", String.valueOf(nextUser++), "Email", email, "Mobile", mobile, "firstName", firstName, "lastName", lastName,
                "sex", 0, "city", city, "contactEmail", email, "contactMobile", mobile, "avatarUrl", "", "pushSwitch", "1", "birthday", 0,
                "address1", "", "address2", "", "postcode", "", "state", "", "_password", password, "_mobileVerified", false,
                "_favourites", new JsonArray());
        users.put(str(u, "UserId"), u);
        return u;
    }

    private void link(JsonObject u, String type, String id, String email, String name) {
        String t = type == null ? "" : type.toUpperCase();
        if (!t.equals("GOOGLE") && !t.equals("FACEBOOK")) throw new Fail(1025, "Unknown account type");
        JsonObject other = byThird(t, id);
        if (other != null && other != u) throw new Fail(1024, "This " + t.toLowerCase() + " account is linked to another user");
        u.addProperty("_" + t.toLowerCase(), id);
        u.add(t.equals("GOOGLE") ? "googleUserDTO" : "facebookUserDTO", o("thirdUserId", id, "thirdUserEmail", email, "thirdUserName", name,
                "firstName", name, "lastName", "", "avatar", "", "loginType", t.equals("GOOGLE") ? 1 : 2, "isLogin", false));
    }

    // ---- endpoints ----

    /** /account/login {Email, Password}: the Email field may also hold the mobile number. */
    JsonElement login(Call c) {
        JsonObject u = find("Email", c.s("Email"));
        if (u == null) u = find("Mobile", c.s("Email"));
        if (u == null) throw new Fail(30010, "This account is not registered");
        if (str(u, "_password") == null || !str(u, "_password").equals(c.s("Password"))) return refused("The password is incorrect");
        return signIn(u);
    }

    JsonElement register(Call c) {
        if (c.s("Email") == null && c.s("Mobile") == null) throw new Fail(30011, "Enter an email or mobile number");
        if (find("Email", c.s("Email")) != null || find("Mobile", c.s("Mobile")) != null) return refused("An account with this email or mobile already exists");
        return signIn(create(c.s("Email"), c.s("Mobile"), c.s("Password"), c.s("FirstName"), c.s("LastName"), c.s("City")));
    }

    /** A new account (or the one with that Email) linked to a third-party sign-in; a given mobile needs its code. */
    JsonElement thirdRegister(Call c) {
        if (c.s("Mobile") != null && !codeOk(c.s("Mobile"), c.s("VerificationCode"))) throw new Fail(30015, "The verification code is wrong or has expired");
        JsonObject u = find("Email", c.s("Email")), byMobile = find("Mobile", c.s("Mobile"));
        if (byMobile != null && byMobile != u) return refused("An account with this mobile already exists");
        if (u == null) u = create(c.s("Email"), c.s("Mobile"), c.s("Password"), null, null, c.s("City"));
        if (c.s("Mobile") != null) {
            u.addProperty("Mobile", c.s("Mobile"));
            u.addProperty("_mobileVerified", true);
        }
        link(u, c.s("ThirdUserType"), c.s("ThirdUserId"), c.s("ThirdEmail"), null);
        return signIn(u);
    }

    JsonElement checkRegistered(Call c) {
        return o("EmailRegistered", find("Email", c.s("Email")) != null, "MobileRegistered", find("Mobile", c.s("Mobile")) != null);
    }

    JsonElement checkMobile(Call c) {
        int count = 0;
        for (JsonObject u : users.values()) if (c.s("Mobile") != null && c.s("Mobile").equals(str(u, "Mobile"))) count++;
        return o("Count", count, "Mobile", c.s("Mobile"));
    }

    /** Nothing is mailed; the server logs the request. */
    JsonElement forgotPassword(Call c) {
        JsonObject u = find("Email", c.s("Email"));
        if (u == null) return o("Session", "", "result", false, "StatusCode", 0, "StatusMsg", "This email is not registered");
        StubServer.log("password reset requested for " + c.s("Email"));
        return o("Session", "", "result", true, "StatusCode", 1, "StatusMsg", "Password reset instructions were sent to your email");
    }

    JsonElement checkAccount(Call c) {
        JsonObject byEmail = find("Email", c.s("email")), byMobile = find("Mobile", c.s("mobile"));
        List<String> emails = new ArrayList<>();
        for (JsonObject u : users.values()) if (c.s("mobile") != null && c.s("mobile").equals(str(u, "Mobile")) && str(u, "Email") != null) emails.add(str(u, "Email"));
        return o("emailExist", byEmail != null, "mobileExist", byMobile != null, "emailBindedMobile", byEmail == null ? null : str(byEmail, "Mobile"),
                "mobileBindedEmails", emails, "emailBindedMobileVerified", byEmail != null && Json.flag(byEmail, "_mobileVerified"),
                "mobileVerified", byMobile != null && Json.flag(byMobile, "_mobileVerified"));
    }

    /** GET mobile, email, verifyType: a new code per target, logged; a resend within resendSeconds is refused. */
    JsonElement sendCode(Call c) {
        String mobile = c.s("mobile"), email = c.s("email");
        if (mobile == null && email == null) throw new Fail(30011, "Enter an email or mobile number");
        for (String target : new String[]{mobile, email}) {
            Object[] last = target == null ? null : codes.get(target);
            if (last != null && now() - (Long) last[1] < (long) Json.num(data, "resendSeconds", 30) * 1000) {
                throw new Fail(target.equals(mobile) ? 30016 : 30017, "Please wait before asking for another code");
            }
        }
        for (String target : new String[]{mobile, email}) {
            if (target == null) continue;
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(target, new Object[]{code, now(), c.i("verifyType")});
            StubServer.log("verification code " + code + " for " + target + " (type " + c.i("verifyType") + ")");
        }
        return o("mobileSent", mobile != null, "emailSent", email != null, "mobileVerified", false, "emailVerified", false);
    }

    JsonElement verifyCode(Call c) {
        boolean mobile = codeOk(c.s("mobile"), c.s("verificationCode")), email = codeOk(c.s("email"), c.s("verificationCode"));
        if (!mobile && !email) throw new Fail(30015, "The verification code is wrong or has expired");
        JsonObject u = mobile ? find("Mobile", c.s("mobile")) : null;
        if (u != null) u.addProperty("_mobileVerified", true);
        return o("mobileVerified", mobile, "emailVerified", email, "mobileSent", false, "emailSent", false);
    }

    JsonElement otpLogin(Call c) {
        if (!codeOk(c.s("mobile"), c.s("verificationCode"))) throw new Fail(30015, "The verification code is wrong or has expired");
        JsonObject u = find("Mobile", c.s("mobile"));
        if (u == null) throw new Fail(30010, "This account is not registered");
        return signIn(u);
    }

    /** An unlinked sign-in: 30012, or no session and the account of its email when one exists. */
    JsonElement thirdLogin(Call c) {
        JsonObject u = c.s("thirdUserType") == null ? null : byThird(c.s("thirdUserType"), c.s("thirdUserId"));
        if (u != null) return signIn(u);
        u = find("Email", c.s("thirdEmail"));
        if (u == null) throw new Fail(30012, "No account is linked to this sign-in");
        JsonObject reply = refused("");
        reply.addProperty("email", str(u, "Email"));
        reply.addProperty("mobile", str(u, "Mobile"));
        reply.addProperty("mobileVerified", Json.flag(u, "_mobileVerified"));
        return reply;
    }

    /** A token, or any session ever issued, gives a new session. */
    JsonElement tokenLogin(Call c) {
        String token = c.s("token");
        String id = token == null ? null : tokens.containsKey(token) ? tokens.get(token) : sessions.containsKey(token) ? (String) sessions.get(token)[0] : null;
        if (id == null || !users.containsKey(id)) throw new Fail(30014, "The sign-in has expired");
        return signIn(users.get(id));
    }

    JsonElement profile(Call c) {
        JsonObject profile = pub(need(c));
        profile.addProperty("Session", c.session);
        return profile;
    }

    JsonElement editProfile(Call c) {
        JsonObject u = need(c);
        for (String key : PROFILE_KEYS) if (c.s(key) != null) u.addProperty(key, c.s(key));
        if (c.s("AvatarUrl") != null) u.addProperty("avatarUrl", c.s("AvatarUrl"));
        if (c.s("birthday") != null) u.addProperty("birthday", Long.parseLong(c.s("birthday")));
        if (c.s("sex") != null) u.addProperty("sex", c.i("sex"));
        return o("result", true);
    }

    JsonElement bindThird(Call c) {
        link(need(c), c.s("thirdUserType"), c.s("thirdUserId"), c.s("thirdEmail"), c.s("thirdUserName"));
        return o("result", true);
    }

    JsonElement unbindThird(Call c) {
        JsonObject u = need(c);
        String type = String.valueOf(c.s("thirdUserType")).toUpperCase();
        u.remove("_" + type.toLowerCase());
        u.remove(type.equals("GOOGLE") ? "googleUserDTO" : "facebookUserDTO");
        return o("result", true);
    }

    JsonElement bindEmail(Call c) {
        JsonObject u = need(c), other = find("Email", c.s("email"));
        if (c.s("email") == null) throw new Fail(30011, "Enter an email");
        if (other != null && other != u) throw new Fail(30013, "This email is used by another account");
        u.addProperty("Email", c.s("email"));
        return o("result", true);
    }

    /** The old mobile's code and the new mobile's code must both be valid. */
    JsonElement bindMobile(Call c) {
        JsonObject u = need(c), other = find("Mobile", c.s("theNewMobile"));
        if (other != null && other != u) throw new Fail(30013, "This mobile number is used by another account");
        if ((str(u, "Mobile") != null && !codeOk(str(u, "Mobile"), c.s("verificationCode"))) || !codeOk(c.s("theNewMobile"), c.s("theNewVerifyCode"))) {
            throw new Fail(30015, "The verification code is wrong or has expired");
        }
        u.addProperty("Mobile", c.s("theNewMobile"));
        u.addProperty("_mobileVerified", true);
        return o("result", true);
    }

    JsonElement changePassword(Call c) {
        JsonObject u = need(c);
        if (!codeOk(str(u, "Mobile"), c.s("verificationCode")) && !codeOk(str(u, "Email"), c.s("verificationCode"))) {
            throw new Fail(30015, "The verification code is wrong or has expired");
        }
        if (c.s("password") == null) throw new Fail(30011, "Enter a password");
        u.addProperty("_password", c.s("password"));
        return o("Session", c.session, "result", true, "StatusCode", 1, "StatusMsg", "Password changed");
    }

    /** Sets or clears a favourite cinema; body-level result. */
    JsonElement favourite(Call c) {
        JsonObject u = need(c);
        String cinema = c.s("cinemaId");
        srv.catalog.need(srv.catalog.cinemas, cinema, "Cinema");
        JsonArray favourites = u.has("_favourites") ? u.getAsJsonArray("_favourites") : new JsonArray();
        favourites.remove(new JsonPrimitive(cinema));
        if (c.b("favorite")) favourites.add(cinema);
        u.add("_favourites", favourites);
        c.top.addProperty("result", true);
        return c.top;
    }

    JsonElement firebaseToken(Call c) {
        if (c.s("firebaseToken") == null) throw new Fail(30011, "No token");
        firebaseTokens.put(c.s("firebaseToken").trim(), user(c));
        return o("result", true);
    }

    JsonElement feedback(Call c) {
        if (c.s("content") == null) throw new Fail(30011, "Write your feedback first");
        feedback.add(c.s("content"));
        return new JsonPrimitive("Thank you for your feedback");
    }
}

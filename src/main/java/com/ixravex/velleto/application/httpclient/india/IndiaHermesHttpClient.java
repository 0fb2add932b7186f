/*
 * Sends one Hermes request over a shared OkHttp client and turns the reply into a HermesResponse
 * whose errCode is 0 only on success. doHttpRequest calls execute, which builds the URL, query or
 * body and session header from the request's fields by reflection, runs the call synchronously,
 * then reads the JSON envelope. An HTTP failure or a top-level code other than 0 or 200 becomes
 * the error; otherwise errorcode and error come from body, and on errorcode 0 the reply is parsed
 * into responseClz. A session-invalid reply gets one token-to-session renewal and one retry before
 * the optional interceptor sees the final response, and cancel may come from another thread
 * through the volatile call and canceled fields.
 */
package com.ixravex.velleto.application.httpclient.india;

import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixravex.velleto.application.httpclient.HttpClientUtils;
import com.velleto.hermes.core.HermesLoginHandler;
import com.velleto.hermes.domain.HermesHttpClient;
import com.velleto.hermes.domain.HermesRequest;
import com.velleto.hermes.domain.HermesResponse;
import com.velleto.hermes.domain.RealRequest;
import com.velleto.hermes.domain.TicketNewResponse;
import com.velleto.hermes.json.JsonUtil;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a Hermes request to the API server and reads the reply envelope
 * {code, message, requestId, body:{status, errorcode, error, data, ...}}.
 */
public class IndiaHermesHttpClient extends HermesHttpClient {

    /**
     * errCode for every failure without a usable reply: transport error, unparseable JSON, an
     * exception while building the request, or a canceled request.
     */
    private static final int NET_ERROR = 1;
    /**
     * Server errorcode for an expired session; doHttpRequest renews the session and retries once
     * when it sees it.
     */
    private static final int SESSION_INVALID = 1050;
    private static final String MSG_NET_ERROR = "Poor Internet";
    private static final String MSG_ERROR = "Oops, Something went wrong";
    /**
     * Requests to this API are never retried on SESSION_INVALID.
     */
    private static final String TOKEN_LOGIN_API = "ticketnew.app.account.tokenLogin";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * One client shared by every instance, so connections are pooled across requests; both
     * timeouts are 30 seconds.
     */
    private static final OkHttpClient httpClient = new OkHttpClient.Builder()
            .dns(new Ipv4FirstDns())
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Reads whole reply bodies; skips the base data field, which several subclasses redeclare.
     */
    private static final Gson bodyGson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Only the data field declared on TicketNewResponse itself is skipped, so a subclass's
            // own data field is read; Gson rejects a class whose fields share a name with a
            // superclass field unless one is excluded.
            return f.getDeclaringClass() == TicketNewResponse.class && "data".equals(f.getName());
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    /**
     * The call in flight, kept so that cancel on another thread can stop it.
     */
    private volatile Call call;
    /**
     * Once set it stays set: every later execute returns NET_ERROR without sending anything.
     */
    private volatile boolean canceled;

    public IndiaHermesHttpClient(HermesRequest hermesRequest) {
        super(hermesRequest);
    }

    @Override
    public HermesResponse doHttpRequest(HermesRequest hermesRequest) {
        // Example: a first reply with errorcode 1050 on a non-login API renews the session and
        // sends again; if the second reply is also 1050 and needLoginUi is set, the login error is
        // posted.
        HermesResponse response = execute(hermesRequest);
        // An invalid session is renewed from the token once, then the request is sent again.
        if (response.errCode == SESSION_INVALID && !canceled
                && !TOKEN_LOGIN_API.equals(hermesRequest.realRequest.getAPI())) {
            // Refreshes the session from the stored token; the retry's buildRequest then reads the
            // new session for its header.
            HermesLoginHandler.instance().token2Session(hermesRequest);
            response = execute(hermesRequest);
            if (response.errCode == SESSION_INVALID && hermesRequest.needLoginUi) {
                // The error is handed over through the login handler's post rather than handled on
                // this request thread.
                HermesLoginHandler.instance().post(new Runnable() {
                    @Override
                    public void run() {
                        HermesLoginHandler.instance().handleError(SESSION_INVALID);
                    }
                });
            }
        }
        // The interceptor sees only the final response, after any retry.
        if (hermesRequest.interceptor != null) {
            hermesRequest.interceptor.process(response);
        }
        return response;
    }

    private HermesResponse execute(HermesRequest hermesRequest) {
        // Starts as a generic failure so that every early return below reports NET_ERROR unless a
        // field is overwritten.
        HermesResponse response = new HermesResponse();
        response.errCode = NET_ERROR;
        response.errMsg = MSG_ERROR;
        if (canceled) {
            return response;
        }
        String text;
        try {
            Call newCall = httpClient.newCall(buildRequest(hermesRequest));
            // The call is published before canceled is checked again: a cancel that ran before
            // this store found no call to stop, so the second check cancels it here; a later
            // cancel finds this call.
            call = newCall;
            if (canceled) {
                newCall.cancel();
            }
            // Blocks until a reply or a timeout; a canceled call throws IOException and ends as
            // "Poor Internet".
            Response httpResponse = newCall.execute();
            try {
                if (!httpResponse.isSuccessful()) {
                    // The HTTP status becomes errCode, for example 500, while errMsg stays the
                    // generic message.
                    response.errCode = httpResponse.code();
                    return response;
                }
                text = httpResponse.body().string();
            } finally {
                // Closing in finally releases the connection on the early return as well as after
                // reading.
                httpResponse.close();
            }
        } catch (IOException e) {
            response.errMsg = MSG_NET_ERROR;
            return response;
        } catch (Exception e) {
            return response;
        }
        try {
            JsonObject root = JsonParser.parseString(text).getAsJsonObject();
            int code = intOf(root, "code");
            // Both 0 and 200 mean the envelope succeeded, and a missing code reads as 0; for
            // example {"code":401,"message":"m"} gives errCode 401 and errMsg m.
            if (code != 0 && code != 200) {
                response.errCode = code;
                response.errMsg = stringOf(root, "message");
                return response;
            }
            // A missing body gives null here, and the NullPointerException from intOf lands in the
            // RuntimeException handler as NET_ERROR.
            JsonObject body = root.getAsJsonObject("body");
            response.errCode = intOf(body, "errorcode");
            response.errMsg = stringOf(body, "error");
            Class clz = hermesRequest.responseClz;
            if (response.errCode == 0 && clz != null) {
                // TicketNewResponse subclasses are filled from the whole body through bodyGson;
                // any other class is filled from body.data alone with the shared Gson.
                if (TicketNewResponse.class.isAssignableFrom(clz)) {
                    response.response = (Serializable) bodyGson.fromJson(body, clz);
                } else {
                    response.response = (Serializable) JsonUtil.getGson().fromJson(body.get("data"), clz);
                }
            }
        } catch (RuntimeException e) {
            // Malformed JSON, a wrong value type or a failed cast all end here, and anything set
            // so far is reset.
            response.errCode = NET_ERROR;
            response.errMsg = MSG_ERROR;
            response.response = null;
        }
        return response;
    }

    /**
     * URL = base ({v} = api version) + the API path, each {name} segment being the request field of
     * that name; a dotted API name is one more segment. GET sends the other fields as query
     * parameters, POST sends the request as a JSON body. The session travels in header "Session".
     */
    private Request buildRequest(HermesRequest hermesRequest) throws IllegalAccessException {
        RealRequest realRequest = hermesRequest.realRequest;
        Map<String, Object> fields = fieldValues(realRequest);
        String base = ApiBaseUrl.getBaseUrl(hermesRequest.needHttps).replace("{v}", realRequest.getApiVersion());
        HttpUrl.Builder url = HttpUrl.parse(base).newBuilder();
        // Example: API film/{id}/detail with field id = 7 gives path film/7/detail; empty segments
        // from leading or doubled slashes are skipped.
        for (String segment : realRequest.getAPI().split("/")) {
            if (segment.startsWith("{") && segment.endsWith("}")) {
                String name = segment.substring(1, segment.length() - 1);
                // The field is removed, so it is not sent again as a query parameter; a missing
                // field becomes the segment "null".
                url.addPathSegment(valueText(fields.remove(name)));
            } else if (segment.length() > 0) {
                url.addPathSegment(segment);
            }
        }
        Request.Builder builder = new Request.Builder();
        if (realRequest.isGet()) {
            for (Map.Entry<String, Object> entry : fields.entrySet()) {
                // Null fields are left out of the query.
                if (entry.getValue() != null) {
                    url.addQueryParameter(entry.getKey(), valueText(entry.getValue()));
                }
            }
            builder.get();
        } else {
            // The POST body is the whole request object serialized, path fields included.
            builder.post(RequestBody.create(JSON, HttpClientUtils.objectToString(realRequest)));
        }
        // The header is only sent when a non-empty session exists.
        String session = HermesLoginHandler.instance().getSession();
        if (!TextUtils.isEmpty(session)) {
            builder.header("Session", session);
        }
        return builder.url(url.build()).build();
    }

    private static Map<String, Object> fieldValues(Object object) throws IllegalAccessException {
        // getFields gives public fields including inherited ones and getDeclaredFields adds this
        // class's non-public ones; the set removes duplicates, private fields of superclasses are
        // not included, and the order follows the HashSet, not declaration order.
        Set<Field> fieldSet = new HashSet<Field>(Arrays.asList(object.getClass().getFields()));
        fieldSet.addAll(Arrays.asList(object.getClass().getDeclaredFields()));
        Map<String, Object> values = new LinkedHashMap<String, Object>();
        for (Field field : fieldSet) {
            // Static fields are constants of the class, not request values, so they are skipped.
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                values.put(field.getName(), field.get(object));
            }
        }
        return values;
    }

    private static String valueText(Object value) {
        // Strings, numbers and booleans are sent as plain text, and null as "null"; any other
        // value is sent as its JSON text.
        if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean) {
            return String.valueOf(value);
        }
        return JsonUtil.getGson().toJson(value);
    }

    private static int intOf(JsonObject object, String key) {
        JsonElement element = object.get(key);
        // A missing or JSON-null key reads as 0; a non-numeric value throws, which execute
        // catches.
        return element == null || element.isJsonNull() ? 0 : element.getAsInt();
    }

    private static String stringOf(JsonObject object, String key) {
        JsonElement element = object.get(key);
        // A missing or JSON-null key reads as null.
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    @Override
    public boolean isSuccess(HermesResponse response) {
        // Only errCode 0 counts, so both HTTP status codes and envelope codes are failures.
        return response.errCode == 0;
    }

    @Override
    public void cancel() {
        // The flag is set before the call is read, so an execute starting now either sees the flag
        // or publishes a call that this read or its own second check cancels.
        canceled = true;
        Call current = call;
        if (current != null) {
            current.cancel();
        }
    }
}

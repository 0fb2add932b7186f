/*
 * Lazily creates one shared default Gson. It also builds ParameterizedType values at runtime so
 * generic targets such as a typed list can be deserialized.
 */
package com.velleto.hermes.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class JsonUtil {
    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder().create();
        }

        return gson;
    }

    /**
     * The arguments are stored as given, with no owner type.
     */
    public static ParameterizedType newParameterizedType(Class raw, Type... args) {
        return new ParameterizedTypeImpl(raw, args);
    }

}

/*
 * Minimal ParameterizedType that holds a raw class and its type arguments and always reports a
 * null owner. JsonUtil creates it so Gson can read generic types.
 */
package com.velleto.hermes.json;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class ParameterizedTypeImpl implements ParameterizedType {

    final Class rawType;
    final Type[] typeArguments;

    ParameterizedTypeImpl(Class raw, Type[] args) {
        this.rawType = raw;
        this.typeArguments = args;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return this.typeArguments;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        return this.rawType;
    }
}

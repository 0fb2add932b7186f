/*
 * Builds HermesHttpClient instances by reflection from the class given to setClientClass. That
 * class must have a public constructor that takes a HermesRequest.
 */
package com.velleto.hermes.core;

import com.velleto.hermes.domain.HermesHttpClient;
import com.velleto.hermes.domain.HermesRequest;

/**
 * Hermes内部实现，产生Hermes Client
 * 
 */
public class HermesClientFactory {
    private static Class<? extends HermesHttpClient> clientClass;

    public static void setClientClass(Class<? extends HermesHttpClient> clientClass) {
        HermesClientFactory.clientClass = clientClass;
    }

    /**
     * Returns null when no class is set or any reflective step throws; HermesAsyncTask then
     * answers with its generic error.
     */
    public static HermesHttpClient createClient(HermesRequest hermesRequest) {
    	if (clientClass == null) return null;
        try {
            return clientClass.getConstructor(HermesRequest.class).newInstance(hermesRequest);
        } catch (Exception e) {
            return null;
        }
    }
}

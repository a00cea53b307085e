package com.client.service.gson;

import com.google.gson.Gson;

/**
 * The one Gson that turns requests into JSON and the backend's answers back into result objects.
 */
public final class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static Gson getInstance() {
        return GSON;
    }
}

// Stand-in for DataFixerUpper's JsonOps, over Gson.
package com.mojang.serialization;

import com.google.gson.*;

public final class JsonOps implements DynamicOps<JsonElement> {
    public static final JsonOps INSTANCE = new JsonOps();
    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).serializeNulls().create();

    public Object toTree(JsonElement json) { return GSON.fromJson(json, Object.class); }
    public JsonElement fromTree(Object tree) { return GSON.toJsonTree(tree); }
}

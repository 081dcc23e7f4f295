// Stand-in for the host: typed reads from JSON that fail with a readable message.
package net.minecraft.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;

public class GsonHelper {
    public static String m_13805_(JsonElement e, String ad) { // convertToString
        if (e != null && e.isJsonPrimitive()) return e.getAsString();
        throw new JsonSyntaxException("Expected " + ad + " to be a string");
    }
    public static JsonObject m_13930_(JsonObject o, String ad) { // getAsJsonObject
        if (o.has(ad) && o.get(ad).isJsonObject()) return o.getAsJsonObject(ad);
        throw new JsonSyntaxException("Missing " + ad + ", expected to find a JsonObject");
    }
    public static JsonArray m_13933_(JsonObject o, String ad) { // getAsJsonArray
        if (o.has(ad) && o.get(ad).isJsonArray()) return o.getAsJsonArray(ad);
        // Throws plain JsonParseException here, where Minecraft throws its subclass
        // JsonSyntaxException, so catch the parent type.
        throw new JsonParseException("Missing " + ad + ", expected to find a JsonArray");
    }
}

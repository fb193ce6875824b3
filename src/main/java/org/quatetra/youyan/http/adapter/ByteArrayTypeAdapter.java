/*
 * Lets Gson carry byte arrays as Base64 strings. serialize encodes with Android's Base64.DEFAULT,
 * and deserialize decodes a JSON primitive back into bytes with the same flag.
 */
package org.quatetra.youyan.http.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import android.util.Base64;

public class ByteArrayTypeAdapter implements JsonDeserializer<byte[]>,JsonSerializer<byte[]> {
    @Override
    public JsonElement serialize(byte[] byteArray, Type type, JsonSerializationContext jsonSerializationContext) {
        // Base64.DEFAULT wraps long output with line breaks, and the DEFAULT decoder accepts them
        // when reading back.
        return new JsonPrimitive(Base64.encodeToString(byteArray, Base64.DEFAULT));
    }

    @Override
    public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // JSON objects and arrays are rejected here. A number primitive is read as its text and
        // then decoded.
        if (!(json instanceof JsonPrimitive))
            throw new JsonParseException("The date should be a string value");
        byte[] bytes = null;
        try{
            bytes = Base64.decode(json.getAsString(), Base64.DEFAULT);
        }catch (IllegalArgumentException ignored){

        }
        // Returns null when the text is not valid Base64, so callers must handle a null array.
        return bytes;
    }
}

package org.quatetra.youyan.http.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.IOException;
import java.lang.reflect.Type;

import sun.misc.BASE64Decoder;
import sun.misc.BASE64Encoder;

/**
 * Maps byte arrays to and from Base64 JSON strings.
 */
public class ByteArrayTypeAdapter implements JsonDeserializer<byte[]>,JsonSerializer<byte[]> {
    @Override
    public JsonElement serialize(byte[] byteArray, Type type, JsonSerializationContext jsonSerializationContext) {
        BASE64Encoder base64Encoder = new BASE64Encoder();
        return new JsonPrimitive(base64Encoder.encode(byteArray));
    }

    @Override
    public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Objects and arrays are rejected. Numbers and booleans are primitives and reach the
        // decoder as their text.
        if (!(json instanceof JsonPrimitive))
            throw new JsonParseException("The date should be a string value");
        byte[] bytes = null;
        try{
            BASE64Decoder base64Decoder = new BASE64Decoder();
            bytes =base64Decoder.decodeBuffer(json.getAsString());
        }catch (IOException ignored){

        }
        // Returns null when decoding throws an IOException, so callers must handle a null array.
        return bytes;
    }
}

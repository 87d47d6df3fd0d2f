package net.sarazan.bismarck.serializers;

import com.google.gson.Gson;

/** Stand-in for bismarck's Gson serializer (not served): a value of one class to JSON text and back. */
public class GsonSerializer<T> {
    private final Class<T> type;
    private final Gson gson;

    public GsonSerializer(Class<T> type, Gson gson) {
        this.type = type;
        this.gson = gson;
    }

    public String serialize(T item) {
        return gson.toJson(item, type);
    }

    public T deserialize(String text) {
        return gson.fromJson(text, type);
    }
}

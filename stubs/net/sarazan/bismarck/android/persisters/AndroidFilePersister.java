package net.sarazan.bismarck.android.persisters;

import android.content.Context;

import net.sarazan.bismarck.Persister;
import net.sarazan.bismarck.serializers.GsonSerializer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for bismarck's file persister (not served): the value as JSON in one file of the app's files
 * directory, named by getFileName; null deletes the file.
 */
public class AndroidFilePersister<T> implements Persister<T> {
    private final Context context;
    private final GsonSerializer<T> serializer;

    public AndroidFilePersister(Context context, GsonSerializer<T> serializer) {
        this.context = context;
        this.serializer = serializer;
    }

    protected String getFileName() {
        return getClass().getName();
    }

    private File file() {
        return new File(context.getFilesDir(), getFileName());
    }

    @Override
    public T get() {
        File file = file();
        if (!file.exists()) {
            return null;
        }
        try {
            return serializer.deserialize(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void put(T item) {
        File file = file();
        try {
            if (item == null) {
                Files.deleteIfExists(file.toPath());
            } else {
                Files.write(file.toPath(), serializer.serialize(item).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

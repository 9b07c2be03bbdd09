// Stand-in for RxEasyHttp (com.zhouyou.http), written from the app's calls: stores cached answers
// with Java serialization.
package com.zhouyou.http.cache.converter;

import com.zhouyou.http.utils.HttpLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.lang.reflect.Type;

public class SerializableDiskConverter implements IDiskConverter {

    @SuppressWarnings("unchecked")
    @Override
    public <T> T load(InputStream source, Type type) {
        try {
            ObjectInputStream in = new ObjectInputStream(source);
            return (T) in.readObject();
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            HttpLog.e("cache read failed: " + e);
            return null;
        }
    }

    @Override
    public boolean writer(OutputStream sink, Object data) {
        if (!(data instanceof Serializable)) {
            return false;
        }
        try {
            ObjectOutputStream out = new ObjectOutputStream(sink);
            out.writeObject(data);
            out.flush();
            return true;
        } catch (IOException e) {
            HttpLog.e("cache write failed: " + e);
            return false;
        }
    }
}

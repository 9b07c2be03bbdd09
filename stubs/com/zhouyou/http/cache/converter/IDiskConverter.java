// Stand-in for RxEasyHttp (com.zhouyou.http), written from the app's calls: how cached answers are
// written to and read from disk.
package com.zhouyou.http.cache.converter;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;

public interface IDiskConverter {
    <T> T load(InputStream source, Type type);

    boolean writer(OutputStream sink, Object data);
}

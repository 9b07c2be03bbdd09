// Stand-in for Jolyglot (io.victoralbertos.jolyglot), written from the app's calls: JSON (de)serialisation with
// generic types.
package io.victoralbertos.jolyglot;

import java.io.File;
import java.lang.reflect.Type;

public interface JolyglotGenerics {
    String toJson(Object src);

    String toJson(Object src, Type typeOfSrc);

    <T> T fromJson(String json, Type typeOfT) throws RuntimeException;

    <T> T fromJson(File file, Type typeOfT) throws RuntimeException;
}

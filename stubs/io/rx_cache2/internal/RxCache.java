// Stand-in for RxCache (io.rx_cache2), written from the app's calls: RxCache.Builder().persistence(dir,
// speaker).using(ProviderInterface.class) returns an implementation of the provider interface. Each of
// its methods takes the source Observable (RxJava 2 or 3) and optionally a DynamicKey/DynamicKeyGroup
// and an EvictProvider; it answers from memory, else from the JSON file in the cache dir, while the
// entry is younger than the method's @LifeCache, else subscribes to the source and stores its items.
// Methods returning Observable<Reply<T>> get the data with its Source; others get the data itself.
package io.rx_cache2.internal;

import io.rx_cache2.DynamicKey;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;
import io.rx_cache2.Reply;
import io.rx_cache2.Source;
import io.victoralbertos.jolyglot.JolyglotGenerics;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RxCache {
    private final File cacheDirectory;
    private final JolyglotGenerics jolyglot;
    private final Integer maxMBPersistenceCache;
    private final Map<String, Record> memory = new ConcurrentHashMap<>();

    private RxCache(Builder builder) {
        this.cacheDirectory = builder.cacheDirectory;
        this.jolyglot = builder.jolyglot;
        this.maxMBPersistenceCache = builder.maxMBPersistenceCache;
    }

    @SuppressWarnings("unchecked")
    public <T> T using(final Class<T> classProviders) {
        return (T) Proxy.newProxyInstance(classProviders.getClassLoader(),
                new Class<?>[]{classProviders}, new ProvidersHandler());
    }

    /** Drops every cached entry, in memory and on disk. */
    public void evictAll() {
        memory.clear();
        File[] files = cacheDirectory.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".rxcache")) {
                    f.delete();
                }
            }
        }
    }

    public static final class Builder {
        private Integer maxMBPersistenceCache;
        private File cacheDirectory;
        private JolyglotGenerics jolyglot;

        public Builder setMaxMBPersistenceCache(Integer maxMgPersistenceCache) {
            this.maxMBPersistenceCache = maxMgPersistenceCache;
            return this;
        }

        /**
         * The flag is ignored: read deletes expired entries before the source is asked, so a
         * failing source always ends in an error here, while the library can answer with expired
         * data when the flag is true and the source fails.
         */
        public Builder useExpiredDataIfLoaderNotAvailable(boolean ignored) {
            return this;
        }

        public RxCache persistence(File cacheDirectory, JolyglotGenerics jolyglot) {
            if (cacheDirectory == null) {
                throw new IllegalArgumentException("cacheDirectory == null");
            }
            if (!cacheDirectory.exists() && !cacheDirectory.mkdirs() && !cacheDirectory.exists()) {
                throw new IllegalArgumentException("cannot create " + cacheDirectory);
            }
            if (jolyglot == null) {
                throw new IllegalArgumentException("jolyglot == null");
            }
            this.cacheDirectory = cacheDirectory;
            this.jolyglot = jolyglot;
            return new RxCache(this);
        }
    }

    /** One stored answer: its JSON and when it was saved / expires (0 = never). */
    static final class Record {
        String json;
        long savedAt;
        long expiresAt;
    }

    private final class ProvidersHandler implements InvocationHandler {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "RxCache provider " + proxy.getClass().getInterfaces()[0].getName();
                }
            }
            Object source = null;
            String dynamicKey = "";
            String group = "";
            boolean evict = false;
            if (args != null) {
                for (Object arg : args) {
                    if (arg instanceof DynamicKeyGroup) {
                        dynamicKey = String.valueOf(((DynamicKeyGroup) arg).getDynamicKey());
                        group = String.valueOf(((DynamicKeyGroup) arg).getGroup());
                    } else if (arg instanceof DynamicKey) {
                        dynamicKey = String.valueOf(((DynamicKey) arg).getDynamicKey());
                    } else if (arg instanceof EvictProvider) {
                        // Any EvictProvider, the base class included, drops only this call's key
                        // and group here; in the library a plain EvictProvider drops every entry
                        // of the provider method, and EvictDynamicKey drops every group of its
                        // key.
                        evict = ((EvictProvider) arg).evict();
                    } else if (arg instanceof io.reactivex.Observable
                            || arg instanceof io.reactivex.rxjava3.core.Observable) {
                        source = arg;
                    }
                }
            }
            if (source == null) {
                throw new IllegalArgumentException(method.getName() + " needs a source Observable");
            }
            final String key = method.getDeclaringClass().getSimpleName() + "$" + method.getName()
                    + "$d$" + dynamicKey + "$g$" + group;
            LifeCache life = method.getAnnotation(LifeCache.class);
            final long lifeMs = life == null ? 0 : life.timeUnit().toMillis(life.duration());
            Type element = firstTypeArgument(method.getGenericReturnType());
            final boolean reply = element instanceof ParameterizedType
                    && ((ParameterizedType) element).getRawType() == Reply.class;
            final Type dataType = reply ? firstTypeArgument(element) : element;
            if (evict) {
                evict(key);
            }
            // The library handles RxJava 2 Observable, Single, Maybe and Flowable; this stub takes
            // only Observable sources and return types, but of either RxJava 2 or 3.
            boolean rx3 = io.reactivex.rxjava3.core.Observable.class.isAssignableFrom(method.getReturnType());
            if (rx3) {
                io.reactivex.rxjava3.core.Observable<Object> src = toRx3(source);
                return io.reactivex.rxjava3.core.Observable.defer(() -> {
                    Object[] hit = read(key, dataType);
                    if (hit != null) {
                        return io.reactivex.rxjava3.core.Observable.just(wrap(hit[0], (Source) hit[1], reply));
                    }
                    return src.map(data -> {
                        write(key, data, dataType, lifeMs);
                        return wrap(data, Source.CLOUD, reply);
                    });
                });
            }
            io.reactivex.Observable<Object> src = toRx2(source);
            return io.reactivex.Observable.defer(() -> {
                Object[] hit = read(key, dataType);
                if (hit != null) {
                    return io.reactivex.Observable.just(wrap(hit[0], (Source) hit[1], reply));
                }
                return src.map(data -> {
                    write(key, data, dataType, lifeMs);
                    return wrap(data, Source.CLOUD, reply);
                });
            });
        }
    }

    @SuppressWarnings("unchecked")
    private static io.reactivex.Observable<Object> toRx2(Object source) {
        if (source instanceof io.reactivex.Observable) {
            return (io.reactivex.Observable<Object>) source;
        }
        io.reactivex.rxjava3.core.Observable<Object> rx3 = (io.reactivex.rxjava3.core.Observable<Object>) source;
        return io.reactivex.Observable.create(emitter -> {
            io.reactivex.rxjava3.disposables.Disposable d = rx3.subscribe(emitter::onNext, emitter::onError, emitter::onComplete);
            emitter.setCancellable(d::dispose);
        });
    }

    @SuppressWarnings("unchecked")
    private static io.reactivex.rxjava3.core.Observable<Object> toRx3(Object source) {
        if (source instanceof io.reactivex.rxjava3.core.Observable) {
            return (io.reactivex.rxjava3.core.Observable<Object>) source;
        }
        io.reactivex.Observable<Object> rx2 = (io.reactivex.Observable<Object>) source;
        return io.reactivex.rxjava3.core.Observable.create(emitter -> {
            io.reactivex.disposables.Disposable d = rx2.subscribe(emitter::onNext, emitter::onError, emitter::onComplete);
            emitter.setCancellable(d::dispose);
        });
    }

    private static Object wrap(Object data, Source source, boolean reply) {
        // isEncrypted is always false in this stub; the library sets it for providers marked with
        // its Encrypt annotation.
        return reply ? new Reply<>(data, source, false) : data;
    }

    private static Type firstTypeArgument(Type type) {
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();
            if (args.length > 0) {
                Type t = args[0];
                if (t instanceof java.lang.reflect.WildcardType) {
                    t = ((java.lang.reflect.WildcardType) t).getUpperBounds()[0];
                }
                return t;
            }
        }
        return Object.class;
    }

    private File fileOf(String key) {
        StringBuilder safe = new StringBuilder();
        for (char c : key.toCharArray()) {
            safe.append(Character.isLetterOrDigit(c) || c == '$' || c == '_' || c == '-' ? c : '_');
        }
        return new File(cacheDirectory, safe + "_" + Integer.toHexString(key.hashCode()) + ".rxcache");
    }

    private void evict(String key) {
        memory.remove(key);
        fileOf(key).delete();
    }

    /** {data, Source} of a live entry, or null. */
    private Object[] read(String key, Type dataType) {
        long now = System.currentTimeMillis();
        Record record = memory.get(key);
        Source source = Source.MEMORY;
        if (record == null) {
            File file = fileOf(key);
            if (file.exists()) {
                try {
                    record = jolyglot.fromJson(file, Record.class);
                    source = Source.PERSISTENCE;
                } catch (RuntimeException e) {
                    file.delete();
                    record = null;
                }
            }
        }
        if (record == null || record.json == null) {
            return null;
        }
        if (record.expiresAt != 0 && record.expiresAt <= now) {
            evict(key);
            return null;
        }
        memory.put(key, record);
        Object data = jolyglot.fromJson(record.json, dataType);
        return data == null ? null : new Object[]{data, source};
    }

    private void write(String key, Object data, Type dataType, long lifeMs) {
        Record record = new Record();
        record.json = jolyglot.toJson(data, dataType);
        record.savedAt = System.currentTimeMillis();
        record.expiresAt = lifeMs > 0 ? record.savedAt + lifeMs : 0;
        memory.put(key, record);
        File file = fileOf(key);
        try (Writer w = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            w.write(jolyglot.toJson(record));
        } catch (IOException e) {
            file.delete();
            return;
        }
        trimDisk();
    }

    /** Deletes the oldest files while the cache dir is over its size limit. */
    private void trimDisk() {
        // A null size or a size of zero or less means no limit in this stub, while the library
        // falls back to 100 MB when no size is set.
        if (maxMBPersistenceCache == null || maxMBPersistenceCache <= 0) {
            return;
        }
        long limit = maxMBPersistenceCache * 1024L * 1024L;
        File[] files = cacheDirectory.listFiles((dir, name) -> name.endsWith(".rxcache"));
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total <= limit) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File f : files) {
            if (total <= limit) {
                break;
            }
            total -= f.length();
            f.delete();
        }
    }
}

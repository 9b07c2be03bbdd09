// Stand-in for RxEasyHttp (com.zhouyou.http), written from the app's calls: the result callback of a
// request. The type the answer's data is parsed into is the type argument given to the (anonymous)
// subclass, e.g. new SimpleCallBack<List<Foo>>() { ... } parses into List<Foo>.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public abstract class CallBack<T> {

    public abstract void onStart();

    public abstract void onCompleted();

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);

    /** The type argument bound to CallBack's T by this callback's class (Object if none). */
    public Type getType() {
        Type t = resolveTypeArgument(getClass(), CallBack.class, 0);
        return t == null ? Object.class : t;
    }

    /**
     * Walks up from clazz to target and returns the actual type bound to target's type parameter
     * at index, or null if it stays a type variable (e.g. a raw or generic subclass).
     */
    static Type resolveTypeArgument(Class<?> clazz, Class<?> target, int index) {
        java.util.Map<TypeVariable<?>, Type> bindings = new java.util.HashMap<>();
        Class<?> c = clazz;
        while (c != null && c != Object.class) {
            Type sup = c.getGenericSuperclass();
            Class<?> supClass = c.getSuperclass();
            if (sup instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) sup).getActualTypeArguments();
                TypeVariable<?>[] vars = supClass.getTypeParameters();
                for (int i = 0; i < vars.length && i < args.length; i++) {
                    Type a = args[i];
                    if (a instanceof TypeVariable && bindings.containsKey(a)) {
                        a = bindings.get(a);
                    }
                    bindings.put(vars[i], a);
                }
            }
            if (supClass == target) {
                TypeVariable<?>[] vars = target.getTypeParameters();
                Type found = index < vars.length ? bindings.get(vars[index]) : null;
                return found instanceof TypeVariable ? null : found;
            }
            c = supClass;
        }
        return null;
    }
}

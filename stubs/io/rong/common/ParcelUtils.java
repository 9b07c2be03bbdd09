// Stand-in for the IM SDK's parcel helpers (io.rong.common.ParcelUtils), written from the app's calls.
package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Null-safe Parcel reads and writes: each value is preceded by a presence flag. */
public class ParcelUtils {
    public static final int EXIST_SEPARATOR = 1;
    public static final int NON_SEPARATOR = 0;

    public static void writeToParcel(Parcel out, String value) {
        if (value != null) { out.writeInt(EXIST_SEPARATOR); out.writeString(value); } else out.writeInt(NON_SEPARATOR);
    }

    public static void writeToParcel(Parcel out, Long value) {
        if (value != null) { out.writeInt(EXIST_SEPARATOR); out.writeLong(value); } else out.writeInt(NON_SEPARATOR);
    }

    public static void writeToParcel(Parcel out, Integer value) {
        if (value != null) { out.writeInt(EXIST_SEPARATOR); out.writeInt(value); } else out.writeInt(NON_SEPARATOR);
    }

    public static void writeToParcel(Parcel out, Float value) {
        if (value != null) { out.writeInt(EXIST_SEPARATOR); out.writeFloat(value); } else out.writeInt(NON_SEPARATOR);
    }

    public static void writeToParcel(Parcel out, Double value) {
        if (value != null) { out.writeInt(EXIST_SEPARATOR); out.writeDouble(value); } else out.writeInt(NON_SEPARATOR);
    }

    public static void writeToParcel(Parcel out, Map value) {
        if (value != null) { out.writeInt(EXIST_SEPARATOR); out.writeMap(value); } else out.writeInt(NON_SEPARATOR);
    }

    public static <T extends Parcelable> void writeToParcel(Parcel out, T value) {
        if (value != null) { out.writeInt(EXIST_SEPARATOR); out.writeParcelable(value, 0); } else out.writeInt(NON_SEPARATOR);
    }

    public static <T extends List<?>> void writeToParcel(Parcel out, T value) {
        if (value != null) { out.writeInt(EXIST_SEPARATOR); out.writeList(value); } else out.writeInt(NON_SEPARATOR);
    }

    public static void writeListToParcel(Parcel out, List<?> value) { writeToParcel(out, value); }

    public static String readStringFromParcel(Parcel in) {
        return in.readInt() == EXIST_SEPARATOR ? in.readString() : null;
    }

    public static String readFromParcel(Parcel in) { return readStringFromParcel(in); }

    /** The long written by writeToParcel(Long); 0 when null was written (callers unbox it). */
    public static Long readLongFromParcel(Parcel in) {
        return in.readInt() == EXIST_SEPARATOR ? in.readLong() : 0L;
    }

    /** The int written by writeToParcel(Integer); 0 when null was written (callers unbox it). */
    public static Integer readIntFromParcel(Parcel in) {
        return in.readInt() == EXIST_SEPARATOR ? in.readInt() : 0;
    }

    public static float readFloatFromParcel(Parcel in) {
        return in.readInt() == EXIST_SEPARATOR ? in.readFloat() : 0f;
    }

    public static double readDoubleFromParcel(Parcel in) {
        return in.readInt() == EXIST_SEPARATOR ? in.readDouble() : 0d;
    }

    @SuppressWarnings("unchecked")
    public static Map readMapFromParcel(Parcel in) {
        if (in.readInt() != EXIST_SEPARATOR) return null;
        Map map = new HashMap();
        in.readMap(map, ParcelUtils.class.getClassLoader());
        return map;
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        return in.readInt() == EXIST_SEPARATOR ? in.readParcelable(cls.getClassLoader()) : null;
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> readListFromParcel(Parcel in, Class<T> cls) {
        if (in.readInt() != EXIST_SEPARATOR) return null;
        List<T> list = new ArrayList<>();
        in.readList(list, cls.getClassLoader());
        return list;
    }
}

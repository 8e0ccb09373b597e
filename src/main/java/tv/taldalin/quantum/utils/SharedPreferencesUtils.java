package tv.taldalin.quantum.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one value in a SharedPreferences file ("userInfo", "LoginInfo", "config" ...).
 * The value's type is the type of the default (getParam) or of the value (setParam): String,
 * Integer, Boolean, Float or Long.
 */
public class SharedPreferencesUtils {

    public static void setParam(Context context, String file, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object == null ? null : object.toString());
        }
        editor.commit();
    }

    /**
     * A default of null gives null when the key is missing, and the stored String otherwise.
     */
    public static Object getParam(Context context, String file, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, (String) defaultObject);
    }

    /** Forgets the stored user: empties "userInfo" and "LoginInfo". */
    public static void clear(Context context) {
        context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences("LoginInfo", Context.MODE_PRIVATE).edit().clear().commit();
    }
}

/*
 * Reads and writes typed values in the private "share_data" preferences file, and builds
 * user-profile and search-history storage on top of putValue and getValue. The profile methods
 * walk the setters of UserModel.ResultsEntity by reflection and use each setter name without its
 * "set" prefix as the key. Search history is one comma-separated string under "HistorySearch",
 * newest first, trimmed to eight entries when a list is saved.
 */
package com.dorsatra.dzpy.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorsatra.dzpy.model.UserModel;
import com.parse.ParseUser;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SharedPrefsUtils {
    // Public Methods //

    public static void putValue(Context context, String key, Object value) {
        SharedPreferences settings = context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // The runtime type picks the typed putter, and a value of any other type is stored as its
        // toString text. A null value reaches that last branch and throws NullPointerException.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else {
            editor.putString(key, value.toString());
        }
        editor.commit();
    }

    public static Object getValue(Context context,
                                  String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(
                "share_data",
                Context.MODE_PRIVATE);
        // The default's type chooses the getter, so callers must pass a default of the stored
        // type; a mismatch makes SharedPreferences throw ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        } else {
            return null;
        }
    }

    public static void saveHistorySearch(Context context, String ss) {
        List<String> list = getHistorySearch(context);
        // Moves ss to the front with no duplicates, so history [a, b, c] and search b becomes [b,
        // a, c]. With no history yet, ss alone is stored as the whole string.
        if (list != null && list.size() > 0) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                String item = (String) it.next();
                if (item.equals(ss)) {
                    it.remove();
                }
            }
            list.add(0, ss);
            saveHistoryList(context, list);
        } else {
            SharedPrefsUtils.putValue(context, "HistorySearch", ss);
        }

    }

    /**
     * Builds a fresh entity from stored values; setUserId, for example, reads key "UserId". String
     * parameters default to "" and all others to Integer -1. A setter that cannot take that value,
     * or has no parameter, throws and is skipped after its stack trace is printed.
     */
    public static UserModel.ResultsEntity resetUserInfo(Context context) {
        UserModel.ResultsEntity ret = new UserModel.ResultsEntity();
        Class c = ret.getClass();
        Method[] methods = c.getDeclaredMethods();
        for (Method method : methods) {
            // 操作私有的属性
            method.setAccessible(true);
            String n = method.getName();
            if (n.startsWith("set")) {
                try {
                    Object v =  method.getParameterTypes()[0].getName().contains("String")?
                            SharedPrefsUtils.getValue(context, n.substring(3), new String("")) :
                            SharedPrefsUtils.getValue(context, n.substring(3), new Integer("-1"));
                    method.invoke(ret, v);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return ret;
    }

    public static boolean isLoggedIn(Context context) {
        return ParseUser.getCurrentUser() != null;
    }

    /**
     * Overwrites every setter-backed key with "" or -1 by the same naming rule, then reports
     * whether "UserId" still holds a non-empty string.
     */
    public static boolean resetUserPrefs(Context context) {
        UserModel.ResultsEntity ret = new UserModel.ResultsEntity();
        Class c = ret.getClass();
        Method[] methods = c.getDeclaredMethods();
        for (Method method : methods) {
            // 操作私有的属性
            method.setAccessible(true);
            String n = method.getName();
            if (n.startsWith("set")) {
                try {
                    if (method.getParameterTypes()[0].getName().contains("String")) {
                        SharedPrefsUtils.putValue(context, n.substring(3), new String(""));
                    } else {
                        SharedPrefsUtils.putValue(context, n.substring(3), new Integer("-1"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        String userId = (String) SharedPrefsUtils.getValue(context, "UserId", "");
        return !TextUtils.isEmpty(userId);
    }

    public static void saveHistoryList(Context context, List<String> ls) {
        // Keeps at most the first count entries, so a list of 10 is saved as its first 8. A null
        // or empty list writes nothing, which leaves clearHistorySearch as the way to empty the
        // history.
        int count = 8;

        if (ls != null && ls.size() > 0) {
            List<String> myList = ls.subList(0, ls.size() < count ? ls.size() : count);
            StringBuffer buffer = new StringBuffer();
            for (String item : myList) {
                buffer.append(item + ",");
            }
            buffer.substring(0, buffer.length() - 1);
            SharedPrefsUtils.putValue(context, "HistorySearch", buffer.toString());
        }
    }

    public static List<String> getHistorySearch(Context context) {
        // Returns null, not an empty list, when nothing is stored, so callers must check for null.
        List<String> list = null;
        String history = (String) SharedPrefsUtils.getValue(context, "HistorySearch", new String(""));
        if (history != null && !TextUtils.isEmpty(history)) {
            list = new ArrayList<>();
            // split drops trailing empty strings, so a stored value ending in a comma gives no
            // blank entry. A search term that itself holds a comma comes back as two entries.
            String[] spilit = history.split(",");
            for (String e : spilit) {
                list.add(e);
            }
        }
        return list;
    }

    public static void clearHistorySearch(Context context) {
        SharedPrefsUtils.putValue(context, "HistorySearch", new String(""));
    }
}

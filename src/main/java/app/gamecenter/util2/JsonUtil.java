package app.gamecenter.util2;

import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;

import i.i.e.f_2;

public class JsonUtil {
    public static String toJsonUnderscore(Object object) {
        f_2 builder = new f_2();
        builder.f(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        return builder.b().s(object);
    }

    public static String toJson(Object object) {
        f_2 builder = new f_2();
        return builder.b().s(object);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        f_2 builder = new f_2();
        return builder.b().j(json, clazz);
    }
}

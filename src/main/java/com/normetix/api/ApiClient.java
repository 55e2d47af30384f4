/*
 * Sends every backend request as a POST of a JSON body to a path under the server URL, with the
 * user's token in a header. The reply's data field is decoded into the requested type through
 * Gson. The Retrofit service is built lazily on the first subscription and then reused, and its
 * calls run on the io scheduler.
 */
package com.normetix.api;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.normetix.base.model.UserInfoModel;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.*;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

/** The one request helper: posts a JSON body with the user's token and unwraps {"code":0,"msg":...,"data":...}; another code ends in IllegalStateException(msg). */
public class ApiClient {
    /**
     * The path is marked encoded, so the slash in a path such as "course/loadBanner" stays a path
     * separator instead of being percent-encoded.
     */
    interface Service {
        @POST("{path}")
        Observable<JsonObject> post(@Path(value = "path", encoded = true) String path, @Header("token") String token, @Body Object body);
    }

    private final UserInfoModel user;
    private final Gson gson = new Gson();
    private Service service;

    public ApiClient(UserInfoModel user) {
        this.user = user;
    }

    /** The body: the one parameter (a model or map), else a map of the keys and values. */
    public <T> Observable<T> post(String path, Type type, Object... params) {
        // A single argument is sent as it is; any other count is read as key/value pairs, so
        // post(p, t, "userId", 5) sends {"userId":5}, and no arguments sends an empty map.
        Object body = params.length == 1 ? params[0] : map(params);
        // defer builds the service and reads user.token only at subscription, so a token set after
        // this call but before subscribing is still sent.
        return Observable.defer(() -> service().post(path, user.token, body)).map(o -> {
            // A nonzero code ends the stream with the server's msg as the exception message, which
            // is what the presenter's error callbacks receive.
            if (o.get("code").getAsInt() != 0) {
                throw new IllegalStateException(o.get("msg").getAsString());
            }
            return gson.<T>fromJson(o.get("data"), type);
        });
    }

    /**
     * Keys sit at even indexes and each value follows its key; an odd count throws
     * ArrayIndexOutOfBoundsException at the last key, a non-String key throws ClassCastException,
     * and a repeated key keeps its later value.
     */
    public static HashMap<String, Object> map(Object... keysAndValues) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Gson needs the full List<type> to build typed elements, since a plain Class would lose the
     * element type.
     */
    public static Type listOf(Class<?> type) {
        return TypeToken.getParameterized(List.class, type).getType();
    }

    /**
     * synchronized so that two first requests on different threads build one service; the base URL
     * is read only here, so a later change to the property is not seen.
     */
    private synchronized Service service() {
        if (service == null) {
            service = new Retrofit.Builder().baseUrl(ServerUrlUtil.getServerUrl())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build().create(Service.class);
        }
        return service;
    }
}

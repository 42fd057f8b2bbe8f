/*
 * getInstance builds one Retrofit for the current value of the backend property, and create hands
 * out service implementations from it. Each response body goes through RespCodeConverterFactory,
 * which checks respCode before Gson maps the body. RxJava2 adapters turn each call into an
 * Observable. getInstance rebuilds only when the property differs from the one the current
 * instance was built with. Services created earlier keep the old Retrofit, so fetch services again
 * after the property changes.
 */
package app.net;

import com.brinorio.xcynice.base.XBaseException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import app.config.ApiUrls;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求客户端：Retrofit + Gson + RxJava2，OkHttp 经 RetrofitUrlManager 按 Domain-Name 切换域名。
 * 系统属性 voicechanger.backend 有值时，所有请求都发往该地址（本机的后端替身），不再切换域名。
 */
public class RetrofitHelper {

    public static final String BACKEND_PROPERTY = "voicechanger.backend";

    /**
     * Compared with the respCode of every reply that is a JSON object; any other value becomes an
     * error.
     */
    public static final int SUCCESS_CODE = 1000000;

    private static RetrofitHelper instance;

    private final String backend;
    private final Retrofit retrofit;

    private RetrofitHelper(String backend) {
        this.backend = backend;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        String baseUrl = ApiUrls.B_URL;
        if (backend == null) {
            // Only this path rewrites hosts by the Domain-Name header. When a backend is set, the
            // header is still sent but never changes the target.
            builder = RetrofitUrlManager.getInstance().with(builder);
        } else {
            // Retrofit requires a base URL ending in "/", so one is added: ".../api" becomes
            // ".../api/".
            baseUrl = backend.endsWith("/") ? backend : backend + "/";
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(new RespCodeConverterFactory(GsonConverterFactory.create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitHelper getInstance() {
        String backend = System.getProperty(BACKEND_PROPERTY);
        // Rebuilds when there is no instance yet, or when the property has been set, cleared or
        // changed. For example, an instance built with null while the property is now set is
        // replaced; equal values reuse the instance.
        if (instance == null || (backend == null ? instance.backend != null : !backend.equals(instance.backend))) {
            instance = new RetrofitHelper(backend);
        }
        return instance;
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * A reply whose respCode is not SUCCESS_CODE becomes an XBaseException with its respMsg, so it
     * reaches the observer's onError instead of onNext.
     */
    static class RespCodeConverterFactory extends Converter.Factory {

        private final GsonConverterFactory gson;

        RespCodeConverterFactory(GsonConverterFactory gson) {
            this.gson = gson;
        }

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            // Gson's converter for the same target type does the actual mapping once the check
            // passes.
            final Converter<ResponseBody, ?> delegate = gson.responseBodyConverter(type, annotations, retrofit);
            return new Converter<ResponseBody, Object>() {
                @Override
                public Object convert(ResponseBody body) throws java.io.IOException {
                    // A response body can be read only once, so it is read into a string here and
                    // wrapped again below for the delegate.
                    String json = body.string();
                    JsonElement element = JsonParser.parseString(json);
                    if (element.isJsonObject()) {
                        JsonObject object = element.getAsJsonObject();
                        // Replies without respCode, and JSON that is not an object, such as an
                        // array, skip the check and go straight to Gson.
                        if (object.has("respCode") && object.get("respCode").getAsInt() != SUCCESS_CODE) {
                            JsonElement msg = object.get("respMsg");
                            // A missing or JSON-null respMsg gives an exception with an empty
                            // message.
                            throw new XBaseException(msg == null || msg.isJsonNull() ? "" : msg.getAsString());
                        }
                    }
                    // Wraps the string again with the original content type, so Gson sees the same
                    // text it would have read directly.
                    return delegate.convert(ResponseBody.create(body.contentType(), json));
                }
            };
        }
    }
}

/*
 * Holds one process-wide Retrofit instance over a shared OkHttp client and hands out cached
 * service proxies. The static block builds the client, with HttpInterceptor running before the
 * logging interceptor, and a first Retrofit; the baseUrl methods swap in a copy with another base
 * URL, and create must follow them to use it.
 */
package com.pelvira.fitdisplay2.http;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {

    private static final Map<Class, Object> serviceClass = new HashMap<>();

    private static Retrofit retrofit;

    static{
        //新建log拦截器
        //日志显示级别
        HttpLoggingInterceptor loggingInterceptor=new HttpLoggingInterceptor();
        // Level NONE means the logging interceptor records nothing.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);


        // callTimeout bounds the whole call at 10 seconds, so it ends connect attempts that the
        // 30-second connect timeout would still allow.
        OkHttpClient client = new OkHttpClient.Builder()
                .callTimeout(10, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                //错误重连
                .retryOnConnectionFailure(true)
                .addInterceptor(new HttpInterceptor())
                .addInterceptor(loggingInterceptor)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl("https://dev-server.example")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();

    }

    /**
     * The holder class defers building the singleton until getInstance first runs, and class
     * initialization makes that construction happen once even across threads.
     */
    private static class HttpManagerHolder {
        private static final HttpManager httpManager = new HttpManager();
    }

    public static HttpManager getInstance() {
        return HttpManagerHolder.httpManager;
    }

    private HttpManager() { }

    public HttpManager baseUrlServer() {
        retrofit = retrofit.newBuilder()
                .baseUrl(System.getProperty("fitdisplay.server", "https://server.example"))
                .build();
        return this;
    }

    public HttpManager baseUrlForFitbit() {
        retrofit = retrofit.newBuilder()
                .baseUrl(System.getProperty("fitdisplay.fitbit", "https://api.fitbit.com/"))
                .build();
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> t) {
        // Proxies are cached per interface class, so a service keeps the base URL in effect at its
        // first create; later baseUrl switches do not change it.
        Object obj = serviceClass.get(t);
        if (obj == null) {
            obj = retrofit.create(t);
            serviceClass.put(t, obj);
        }
        return (T) obj;
    }
}

/*
 * Dagger module that supplies the application Context and builds the Retrofit API client.
 * provideApiService puts together an OkHttp client with basic request logging, a Gson set up for
 * byte arrays and null fields, and RxJava call adaptation against GlobalURL.DOMAIN. It then
 * creates the ApiService proxy, building a new client on every call.
 */
package org.quatetra.youyan;

import android.content.Context;

import com.activeandroid.Model;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.quatetra.youyan.api.ApiService;
import org.quatetra.youyan.content.GlobalURL;
import org.quatetra.youyan.http.adapter.ByteArrayTypeAdapter;
import org.quatetra.youyan.util.ClassExclusionStrategy;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@Module
public class AppModule {
    private final Context context;

    public AppModule(Context context) {
        this.context = context;
    }

    @Provides
    Context provideContext() {
        return context;
    }

    @Provides
    ApiService provideApiService() {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs request and response lines only, not headers or bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        okBuilder.addInterceptor(logging);

        GsonBuilder gsonBuilder = new GsonBuilder();
        // A hierarchy adapter, so byte[] fields go through ByteArrayTypeAdapter instead of Gson's
        // default number-array form.
        gsonBuilder.registerTypeHierarchyAdapter(byte[].class, new ByteArrayTypeAdapter());
        // Excludes whatever ClassExclusionStrategy matches for Model.class; serializeNulls writes
        // null fields as JSON null instead of dropping them.
        gsonBuilder.setExclusionStrategies(new ClassExclusionStrategy(null, Model.class))
                .serializeNulls();
        Gson gson = gsonBuilder.create();
        Retrofit.Builder builder = new Retrofit.Builder()
                .client(okBuilder.build())
                .baseUrl(GlobalURL.DOMAIN)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson));

        Retrofit retrofit = builder.build();
        return retrofit.create(ApiService.class);
    }
}

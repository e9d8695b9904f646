package com.zalsavel.realestate;

import android.app.Application;

import com.zalsavel.realestate.web.WebAPI;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the components that give the screens their WebAPI: one for the CRM server at the stored
 * BaseUrl, one for the click-to-call server at the stored clicktocallurl. The setting is read each
 * time a client is made, so a value stored after start-up is used.
 */
public class App extends Application {
    private NetComponent mNetComponent;
    private NetComponent mClickToCallNetComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        mNetComponent = new DaggerNetComponent(() -> webAPI(sharedPreference.BaseUrl));
        mClickToCallNetComponent = new DaggerNetComponent(() -> webAPI(sharedPreference.clicktocallurl));
    }

    public NetComponent getNetComponent() {
        return mNetComponent;
    }

    public NetComponent getClickToCallNetComponent() {
        return mClickToCallNetComponent;
    }

    private WebAPI webAPI(String urlKey) {
        return new Retrofit.Builder()
                .baseUrl(sharedPreference.readString(this, urlKey, ""))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(WebAPI.class);
    }
}

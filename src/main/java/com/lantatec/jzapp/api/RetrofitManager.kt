/*
 * Builds one shared Retrofit instance the first time getInstance is called, and hands out service
 * proxies through create. Its OkHttp client adds the logged-in AVUser's uid and session token as
 * headers to each request. Gson reads dates in a fixed pattern, and the RxJava2 adapter returns
 * calls as Observables. The same OkHttpClient is exposed through client, so other callers share
 * its interceptor and timeout.
 */
package com.lantatec.jzapp.api

import com.avos.avoscloud.AVUser
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitManager private constructor(){

    private lateinit var retrofit:Retrofit

    private val RELEASE_TIMEOUT=10
    lateinit var okHttpClient: OkHttpClient
    val client:OkHttpClient
        get() = okHttpClient

    init {
        initRetrofit()
    }

    private fun initRetrofit(){
        val okHttpClientBuilder = OkHttpClient.Builder()
        val requestInterceptor = Interceptor { chain ->
            //鉴权
            val request = chain.request()
            val newRequest = request.newBuilder()
            // Checked on every request, so the headers follow whoever is logged in when the call
            // runs. Requests made while logged out go out unchanged.
            val isLogin = AVUser.getCurrentUser() != null
            if(isLogin) {
                val uid = AVUser.getCurrentUser().objectId
                newRequest.addHeader("uid", uid)
                val sessionCode = AVUser.getCurrentUser().sessionToken
                newRequest.addHeader("sessionCode", sessionCode)
            }
            chain.proceed(newRequest.build())
        }
        okHttpClientBuilder.addInterceptor (requestInterceptor)
        // Date fields such as TaskBean.startAt use this pattern, with a numeric zone offset such
        // as +0800.
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").create()

        okHttpClientBuilder.connectTimeout(RELEASE_TIMEOUT.toLong(), TimeUnit.SECONDS)

        okHttpClient=okHttpClientBuilder.build()

        retrofit = with(Retrofit.Builder()){
            this.client(okHttpClient)
            addConverterFactory(GsonConverterFactory.create(gson))
            addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            // The jzapp.baseUrl system property points the app at another server, such as the stand-in in stubs/.
            baseUrl(System.getProperty("jzapp.baseUrl", "https://api2.service.example/"))
            build()
        }
    }

    fun <T> create(service:Class<T>):T{
        return retrofit.create(service)
    }

    companion object{
        @Volatile
        private var mInstance:RetrofitManager?=null
        get(){
            // Double-checked locking: the volatile field and the second check inside the lock mean
            // concurrent first callers create only one manager.
            if(field==null){
                synchronized(RetrofitManager::class.java){
                    if(field==null)field= RetrofitManager()
                }
            }
            return field
        }

        @JvmStatic
        fun getInstance():RetrofitManager{
            // The getter above assigns the field before returning it, so this !! does not throw.
            return mInstance!!
        }
    }
}

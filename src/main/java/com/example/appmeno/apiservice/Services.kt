package com.example.appmeno.apiservice

import android.os.Handler
import android.os.Looper
import com.example.appmeno.application.NotesApplication
import com.notes.org.R
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.protobuf.ProtoConverterFactory

/**
 * The KingsChat token endpoint (JSON) and the KingsCloud file API (protobuf), at the base URLs
 * the string resources name. Callbacks run on the main thread, as the screens touch their views.
 */
object Services {

    /**
     * Built lazily on first use, so NotesApplication.context must already be set by then.
     */
    val kingschat: KingschatService by lazy {
        retrofit(R.string.kingschat_base_url, GsonConverterFactory.create()).create(KingschatService::class.java)
    }

    val kingscloud: KingscloudService by lazy {
        retrofit(R.string.kingscloud_base_url, ProtoConverterFactory.create()).create(KingscloudService::class.java)
    }

    private fun retrofit(baseUrl: Int, converter: Converter.Factory): Retrofit = Retrofit.Builder()
        .baseUrl(NotesApplication.context.getString(baseUrl))
        .addConverterFactory(converter)
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .build()
}

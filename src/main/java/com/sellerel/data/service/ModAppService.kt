/*
 * Declares the app's REST endpoints for Retrofit, each returning an RxJava Single that emits one
 * parsed BaseResponse or an error. Path ids are placed into the URL, and each QueryMap entry
 * becomes a query parameter, so a string map can be passed straight to getPosts or getCategories.
 */
package com.sellerel.data.service

import com.sellerel.data.models.HomeData
import com.sellerel.data.models.LatestVersion
import com.sellerel.data.models.Post
import com.sellerel.data.models.response.BaseResponse
import com.sellerel.data.models.response.CategoryDetailsResponse
import com.sellerel.data.models.response.PostsResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ModAppService {
    @GET("api/version/latest")
    fun getLatestVersion(): Single<BaseResponse<LatestVersion>>

    @GET("api/home")
    fun getHomeData(): Single<BaseResponse<HomeData>>

    @GET("api/categories")
    fun getCategories(@QueryMap params: Map<String, String>): Single<BaseResponse<HomeData>>

    @GET("api/categories/{id}")
    fun getCategory(@Path("id") id: Long): Single<BaseResponse<CategoryDetailsResponse>>

    @GET("api/posts")
    fun getPosts(@QueryMap params: Map<String, String>): Single<BaseResponse<PostsResponse>>

    @GET("api/posts/{id}")
    fun getPost(@Path("id") id: Long): Single<BaseResponse<Post>>

    @GET("api/posts/{id}/recommendation")
    fun getPostRecommendation(@Path("id") id: Long): Single<BaseResponse<List<Post>>>

    /**
     * The keyword is sent as the keyword query parameter, which Retrofit URL-encodes.
     */
    @GET("api/search")
    fun search(@Query("keyword") keyword: String): Single<BaseResponse<List<Post>>>

    @GET("api/search/hot")
    fun getHotSearch(): Single<BaseResponse<List<String>>>
}

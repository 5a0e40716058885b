/*
 * Declares the task endpoints as Retrofit calls that return Observables. Add, edit and delete
 * return a BaseSingleBean wrapping a BooleanDataDTO, and a query returns a BaseListBean of
 * TaskBean for one uid and page.
 */
package com.lantatec.jzapp.api

import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface TaskApi {
    /**
     * The leading slash makes each path resolve from the host root, replacing any path in the base
     * URL.
     */
    @POST("/task")
    fun addTask(@Body taskBeanRequest:TaskBeanRequest):Observable<BaseSingleBean<BooleanDataDTO>>

    @PUT("/task")
    fun editTask(@Body taskBeanRequest:TaskBeanRequest):Observable<BaseSingleBean<BooleanDataDTO>>

    @DELETE("/task/{taskId}")
    fun deleteTask(@Path("taskId") taskId:Long):Observable<BaseSingleBean<BooleanDataDTO>>

    @GET("/task/{uid}/{page}")
    fun queryTask(@Path("uid")uid:String, @Path("page")page:Int):Observable<BaseListBean<TaskBean>>
}

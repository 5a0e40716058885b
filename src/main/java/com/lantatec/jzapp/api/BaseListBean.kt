/*
 * Generic response envelope: a success flag, error fields and an optional list.
 */
package com.lantatec.jzapp.api

data class BaseListBean<T>(
    val errorMSG:Any?=null,
    val errorCode:Any?=null,
    val success:Boolean,
    val data:List<T>?=null
)

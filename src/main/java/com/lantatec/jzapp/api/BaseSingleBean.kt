/*
 * Generic response envelope: a success flag, error fields and at most one item.
 */
package com.lantatec.jzapp.api

data class BaseSingleBean<T>(
    val errorMSG:Any?=null,
    val errorCode:Any?=null,
    val success:Boolean,
    val data:T?=null
)

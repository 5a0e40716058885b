/*
 * Mutable result payload with an outcome flag, message and code, all defaulted.
 */
package com.lantatec.jzapp.api

data class BooleanDataDTO(var result:Boolean=false, var msg:String?="", var code:Int?=0)

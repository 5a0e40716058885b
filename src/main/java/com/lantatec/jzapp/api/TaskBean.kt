package com.lantatec.jzapp.api

import java.io.Serializable
import java.util.Date

//页面返回的Task对象
data class TaskBean(val id:Long, val uid:String, val taskName:String, val taskParam:String, val taskType:Int, val cycleType:Int, val startAt:Date, var nextExeAt:Date?):Serializable

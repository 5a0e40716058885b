package com.lantatec.jzapp.api

import java.util.Date

//请求的task对象
data class TaskBeanRequest(var id:Long?=null, var uid: String?=null,
                      var taskName:String?=null, var taskParam: String?=null,
                      var taskType: Int?=null, var cycleType: Int?=null, var startAt: Date?=null)

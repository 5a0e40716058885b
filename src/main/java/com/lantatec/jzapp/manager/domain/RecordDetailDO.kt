package com.lantatec.jzapp.manager.domain

import java.util.Date

/**
 * 记账列表的一行：月份头、日期头（当天收入、支出总额）或一条记录。recordDate 是当天 00:00。
 */
class RecordDetailDO(
    var recordID: Long = 0,
    var recordDesc: String? = null,
    var iconId: Int = 0,
    var recordMoney: Double = 0.0,
    var remark: String? = null,
    var recordDate: Date? = null,
    var isMonthFirstDay: Boolean = false,
    var isDayFirstDay: Boolean = false,
    var todayAllInMoney: Double = 0.0,
    var todayAllOutMoney: Double = 0.0
)

/*
 * Turns the stored records into the rows of the record list and into the monthly totals of the
 * year chart, and stores an edited record. Both readers walk getRecords, which is newest first and
 * leaves out deleted records. getRecordDetails relies on that order to open a header only when the
 * day or month changes.
 */
package com.lantatec.jzapp.manager

import android.content.Context
import android.os.Handler
import com.lantatec.jzapp.dao.greendao.Record
import com.lantatec.jzapp.dao.local.BaseDao
import com.lantatec.jzapp.dao.recordtype.RecordDao
import com.lantatec.jzapp.dao.recordtype.RecordTypeRepository
import com.lantatec.jzapp.manager.domain.LineChartDo
import com.lantatec.jzapp.manager.domain.RecordDetailDO
import com.lantatec.jzapp.util.DateUtils
import java.util.Calendar

class RecordManager(private val context: Context) {
    private val recordDao = RecordDao()

    /**
     * Stores the record (a new one, without recordID, is inserted), then tells the handler.
     */
    fun update(record: Record, handler: Handler) {
        BaseDao.getDaoSession(context).recordDao.insertOrReplace(record)
        handler.sendEmptyMessage(0)
    }

    /**
     * 记账列表：每月一个月份头，每天一个日期头（当天收入、支出总额），再是当天的记录，新的在前
     */
    fun getRecordDetails(): MutableList<RecordDetailDO> {
        val recordTypeRepository = RecordTypeRepository()
        val rows = ArrayList<RecordDetailDO>()
        // Header of the day being filled. Its totals grow after it is already in rows, which works
        // because rows holds the same object.
        var dayFirst: RecordDetailDO? = null
        for (record in recordDao.getRecords(context)) {
            val day = DateUtils.dayStart(record.recordDate)
            if (dayFirst == null || dayFirst.recordDate != day) {
                // A month header goes just before the first day header of each month. Two records
                // on one day and one on a day of the month before give month, day, record, record,
                // month, day, record.
                if (dayFirst == null || !DateUtils.isSameMonth(dayFirst.recordDate, day)) {
                    rows.add(RecordDetailDO(recordDate = day, isMonthFirstDay = true))
                }
                dayFirst = RecordDetailDO(recordDate = day, isDayFirstDay = true)
                rows.add(dayFirst)
            }
            if (record.recordMoney < 0) dayFirst.todayAllOutMoney += record.recordMoney
            else dayFirst.todayAllInMoney += record.recordMoney
            val recordType = recordTypeRepository.getRecordTypeById(context, record.recordTypeID)
            rows.add(RecordDetailDO(record.recordID, recordType.recordDesc, recordType.icon, record.recordMoney, record.remark, day))
        }
        return rows
    }

    /**
     * 今年每月的收入、支出与结余，一月到本月
     */
    fun getYearStatus(): List<LineChartDo> {
        // Calendar.MONTH counts from 0, so in the third month thisMonth is 2 and the arrays hold
        // three months.
        val thisMonth = Calendar.getInstance().get(Calendar.MONTH)
        val allIn = DoubleArray(thisMonth + 1)
        val allOut = DoubleArray(thisMonth + 1)
        val calendar = Calendar.getInstance()
        for (record in recordDao.getRecords(context)) {
            calendar.time = record.recordDate
            val month = calendar.get(Calendar.MONTH)
            if (!DateUtils.isThisYear(record.recordDate) || month > thisMonth) continue
            // Subtracting a negative amount keeps allOut positive: a record of -30 adds 30.
            if (record.recordMoney < 0) allOut[month] -= record.recordMoney else allIn[month] += record.recordMoney
        }
        // Months are labelled from 1, and allLeft is in minus out, so 100 in and 30 out give 70.
        return (0..thisMonth).map { LineChartDo(it + 1, allIn[it], allOut[it], allIn[it] - allOut[it]) }
    }
}

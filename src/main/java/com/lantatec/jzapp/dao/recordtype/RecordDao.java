/*
 * Reads Record rows through the shared session from BaseDao.
 */
package com.lantatec.jzapp.dao.recordtype;

import android.content.Context;

import com.lantatec.jzapp.dao.greendao.Record;
import com.lantatec.jzapp.dao.local.BaseDao;

import java.util.List;

public class RecordDao extends BaseDao {
    public Record getRecordById(Context context, long recordID) {
        // greenDAO's load gives null when no row has that recordID.
        return getDaoSession(context).getRecordDao().load(recordID);
    }

    /**
     * Records not deleted, newest first.
     */
    public List<Record> getRecords(Context context) {
        // The generated class is written with its full package because this class is also called
        // RecordDao. Records with equal recordDates fall back to recordID, highest first.
        return getDaoSession(context).getRecordDao().queryBuilder()
                .where(com.lantatec.jzapp.dao.greendao.RecordDao.Properties.IsDel.eq(false))
                .orderDesc(com.lantatec.jzapp.dao.greendao.RecordDao.Properties.RecordDate,
                        com.lantatec.jzapp.dao.greendao.RecordDao.Properties.RecordID)
                .list();
    }
}

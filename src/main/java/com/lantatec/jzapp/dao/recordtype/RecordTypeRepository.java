/*
 * Local greenDAO access for record types (categories): lookups by id or by exact description,
 * upsert, soft deletion of system types, and per-category ordering through the Index column. Each
 * method opens the DAO through getDaoSession(context) and runs its own query, so no state is held
 * between calls. Ordering data flows both ways: getRecordTypeIndexJson turns the current order
 * into JSON of RecordTypeIndexDO entries, and updateIndex writes one such entry back. The expense,
 * income, max-index and JSON queries skip soft-deleted rows, while the lookup by id does not.
 */
package com.lantatec.jzapp.dao.recordtype;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lantatec.jzapp.constants.RecordDefs;
import com.lantatec.jzapp.dao.greendao.DaoSession;
import com.lantatec.jzapp.dao.greendao.RecordType;
import com.lantatec.jzapp.dao.greendao.RecordTypeDao;
import com.lantatec.jzapp.dao.local.BaseDao;
import com.lantatec.jzapp.manager.domain.RecordTypeIndexDO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class RecordTypeRepository extends BaseDao {
    public RecordTypeRepository() {

    }

    /**
     * Delegates with isReturnNull false, so a missing id yields the default 一般 category rather
     * than null.
     */
    public RecordType getRecordTypeById(Context context, long recordTypeId) {
        return getRecordTypeOrDefault(context, recordTypeId, false);
    }

    /**
     * All three conditions must hold: not soft-deleted, a description exactly equal to desc, and a
     * RecordType equal to the given category id. The matches go to firstOrNull, and no ordering is
     * set.
     */
    public RecordType findRecordTypeByDesc(Context context, String desc, int recordType) {
        RecordTypeDao recordTypeDao = getDaoSession(context).getRecordTypeDao();
        QueryBuilder<RecordType> builder = recordTypeDao.queryBuilder();

        //没有被软删
        builder.where(RecordTypeDao.Properties.IsDel.eq(false));
        //注意名字的查询为精确查询
        builder.where(RecordTypeDao.Properties.RecordDesc.eq(desc));
        builder.where(RecordTypeDao.Properties.RecordType.eq(recordType));

        return firstOrNull(builder.list());
    }

    public RecordType getRecordTypeOrDefault(Context context, long recordTypeId, boolean isReturnNull) {
        RecordTypeDao recordTypeDao = getDaoSession(context).getRecordTypeDao();
        QueryBuilder<RecordType> builder = recordTypeDao.queryBuilder();

        // Matches on RecordTypeID alone, so soft-deleted rows are still found here.
        builder.where(RecordTypeDao.Properties.RecordTypeID.eq(recordTypeId));
        List<RecordType> recordTypes = builder.build().list();
        RecordType recordType = firstOrNull(recordTypes);
        if (null == recordType) {
            // Callers such as updateIndex pass true so they can tell a missing row apart.
            // Otherwise a new default object is built and returned, but it is not stored.
            if (isReturnNull) return null;
            //找不到时返回默认的“一般”类别
            recordType = new RecordType(0L, 0L, "一般", RecordDefs.RecordCategory.ZUICHU.getId(), true,
                    0, 0, RecordDefs.MemberScope.ALL.getId(), RecordDefs.CategoryScope.ALL.getId(), true, false, "");
        }
        return recordType;
    }

    /**
     * Uses the same filter as findRecordTypeByDesc: not soft-deleted, exact desc, and a matching
     * category.
     */
    public RecordType getRecordTypeByDesc(Context context, String desc, int recordType) {
        RecordTypeDao recordTypeDao = getDaoSession(context).getRecordTypeDao();
        QueryBuilder<RecordType> builder = recordTypeDao.queryBuilder();

        //没有被软删
        builder.where(RecordTypeDao.Properties.IsDel.eq(false));
        builder.where(RecordTypeDao.Properties.RecordDesc.eq(desc));
        builder.where(RecordTypeDao.Properties.RecordType.eq(recordType));

        return firstOrNull(builder.build().list());
    }

    /**
     * 增加一个类别
     */
    public void insertRecordType(Context context, RecordType recordType) {
        getDaoSession(context).getRecordTypeDao().insert(recordType);
    }

    /**
     * 保存一个类别，已存在则更新，否则新增
     */
    public void saveRecordType(Context context, RecordType recordType) {
        RecordTypeDao recordTypeDao = getDaoSession(context).getRecordTypeDao();
        QueryBuilder<RecordType> qb = recordTypeDao.queryBuilder();
        // Looks for an existing row whose RecordTypeID or ObjectID matches, so a type known
        // locally by either key is updated rather than duplicated.
        qb.whereOr(RecordTypeDao.Properties.RecordTypeID.eq(recordType.getRecordTypeID()), RecordTypeDao.Properties.ObjectID.eq(recordType.getObjectID()));
        RecordType exist = firstOrNull(qb.build().list());
        if (exist != null) {
            // Copying the local primary key makes the update hit the existing row; greenDAO's
            // update targets rows by the entity's key.
            recordType.setId(exist.getId());
            updateRecordType(context, recordType);
        } else insertRecordType(context, recordType);
    }

    /**
     * 更新一个类别
     */
    public void updateRecordType(Context context, RecordType recordType) {
        getDaoSession(context).getRecordTypeDao().update(recordType);
    }

    public void updateIndex(Context context, RecordTypeIndexDO recordTypeIndex) {
        RecordTypeDao recordTypeDao = getDaoSession(context).getRecordTypeDao();

        // Passes true so an unknown RecordTypeID is skipped instead of producing a default
        // category to update.
        RecordType recordType = getRecordTypeOrDefault(context, recordTypeIndex.getRecordTypeID(), true);
        if (recordType == null)
            return;

        //系统类别重新标记为未删除
        if (recordType.getSysType())
            recordType.setIsDel(false);
        // For user types only the index changes and their IsDel flag is left as it is. After
        // softDeleteSysTypes, each system type named in the index data is revived above, while the
        // unnamed ones stay deleted.
        recordType.setIndex(recordTypeIndex.getIndex());
        recordTypeDao.update(recordType);
    }

    /**
     * 设置所有系统类型都无效
     */
    public void softDeleteSysTypes(Context context) {
        DaoSession daoSession = getDaoSession(context);
        // One raw SQL statement marks every system-type row deleted, without loading the entities.
        daoSession.getDatabase().execSQL("update RECORD_TYPE set IS_DEL =1 where SYS_TYPE =1");
    }

    /**
     * 清空类别表
     */
    public void clearRecordTypes(Context context) {
        RecordTypeDao recordTypeDao = getDaoSession(context).getRecordTypeDao();
        // Removes every row, system types and live rows included, not just soft-deleted ones.
        recordTypeDao.deleteAll();
    }


    /**
     * 分类，获取有效的支出类别（不包括软删除的）
     */
    public List<RecordType> getExpenseTypes(Context context) {
        RecordTypeDao recordTypeDao = getDaoSession(context).getRecordTypeDao();
        QueryBuilder<RecordType> qb = recordTypeDao.queryBuilder();
        qb.where(RecordTypeDao.Properties.IsDel.eq(false));
        // whereOr adds one OR group that is ANDed with the IsDel condition, so this selects
        // undeleted rows of either expense category (ZUICHU or AA_ZHICHU), ordered by Index.
        qb.whereOr(RecordTypeDao.Properties.RecordType.eq(RecordDefs.RecordCategory.ZUICHU.getId()),
                RecordTypeDao.Properties.RecordType.eq(RecordDefs.RecordCategory.AA_ZHICHU.getId()));
        qb.orderAsc(RecordTypeDao.Properties.Index);
        return qb.build().list();
    }

    /**
     * 获取有效的收入类别（不包括软删除的）
     */
    public List<RecordType> getIncomeTypes(Context context) {
        RecordTypeDao recordTypeDao = getDaoSession(context).getRecordTypeDao();
        QueryBuilder<RecordType> qb = recordTypeDao.queryBuilder();
        qb.where(RecordTypeDao.Properties.IsDel.eq(false));
        // Follows the same pattern for the two income categories, SHOURU and AA_SHOURU.
        qb.whereOr(RecordTypeDao.Properties.RecordType.eq(RecordDefs.RecordCategory.SHOURU.getId()),
                RecordTypeDao.Properties.RecordType.eq(RecordDefs.RecordCategory.AA_SHOURU.getId()));
        qb.orderAsc(RecordTypeDao.Properties.Index);
        return qb.build().list();
    }

    public void reindexRecordTypes(Context context, List<RecordType> recordTypes) {
        RecordTypeDao recordTypeDao = getDaoSession(context).getRecordTypeDao();
        //本地元素后面加了空的没有recordTypeID的item
        recordTypes.remove(recordTypes.size() - 1);
        int idx = 0;
        for (RecordType recordType : recordTypes) {
            // Indexes are rewritten densely from 0 in list order: for items A, B and C plus the
            // placeholder, A gets 0, B gets 1 and C gets 2.
            recordType.setIndex(idx++);
            recordTypeDao.update(recordType);
        }
        //复原本地元素
        recordTypes.add(new RecordType());
    }

    /**
     * 获取现在的最大的索引数
     */
    public int getMaxIndex(Context context, int recordCategory) {
        RecordTypeDao recordTypeDao = getDaoSession(context).getRecordTypeDao();
        QueryBuilder<RecordType> queryBuilder = recordTypeDao.queryBuilder();
        queryBuilder.where(RecordTypeDao.Properties.RecordType.eq(recordCategory));
        queryBuilder.where(RecordTypeDao.Properties.IsDel.eq(false));
        // Sorting Index in descending order with limit 1 picks the highest live index in the
        // category; e.g. indexes 0, 1 and 4 give 4. No rows also gives 0, the same result as a
        // single row at index 0.
        queryBuilder.orderDesc(RecordTypeDao.Properties.Index);
        queryBuilder.limit(1);
        List<RecordType> recordTypes = queryBuilder.list();
        RecordType recordType = firstOrNull(recordTypes);
        return recordType != null ? recordType.getIndex() : 0;
    }

    public String getRecordTypeIndexJson(Context context) {
        RecordTypeDao recordTypeDao = getDaoSession(context).getRecordTypeDao();
        QueryBuilder<RecordType> queryBuilder = recordTypeDao.queryBuilder();
        queryBuilder.where(RecordTypeDao.Properties.IsDel.eq(false));
        // Covers all four income and expense categories in one list ordered by Index.
        queryBuilder.whereOr(RecordTypeDao.Properties.RecordType.eq(RecordDefs.RecordCategory.SHOURU.getId()),
                RecordTypeDao.Properties.RecordType.eq(RecordDefs.RecordCategory.AA_SHOURU.getId()),
                RecordTypeDao.Properties.RecordType.eq(RecordDefs.RecordCategory.ZUICHU.getId()),
                RecordTypeDao.Properties.RecordType.eq(RecordDefs.RecordCategory.AA_ZHICHU.getId()));
        queryBuilder.orderAsc(RecordTypeDao.Properties.Index);
        List<RecordType> recordTypes = queryBuilder.build().list();
        List<RecordTypeIndexDO> result = new ArrayList<>();
        // Only RecordTypeID and Index are kept for each row, the same pair that updateIndex
        // consumes.
        for (RecordType recordType : recordTypes) {
            RecordTypeIndexDO recordTypeIndexDO = new RecordTypeIndexDO();
            recordTypeIndexDO.setRecordTypeID(recordType.getRecordTypeID());
            recordTypeIndexDO.setIndex(recordType.getIndex());
            result.add(recordTypeIndexDO);
        }
        // fastjson serializes the list as a JSON array of these objects.
        return JSON.toJSONString(result);
    }

    /**
     * 获取没有同步到服务端的类别
     */
    public List<RecordType> getUnsyncedRecordTypes(Context context) {
        RecordTypeDao recordTypeDao = getDaoSession(context).getRecordTypeDao();
        QueryBuilder<RecordType> queryBuilder = recordTypeDao.queryBuilder();
        // Selects only non-system rows with SyncStatus false. Soft-deleted rows are included,
        // since IsDel is not filtered.
        queryBuilder.where(RecordTypeDao.Properties.SyncStatus.eq(false));
        queryBuilder.where(RecordTypeDao.Properties.SysType.eq(false));
        return queryBuilder.list();
    }
}

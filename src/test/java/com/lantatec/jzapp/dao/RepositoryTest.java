/*
 * Exercises RecordTypeRepository and UserRepository on the shared database of the Robolectric
 * application. Each test starts with the record types cleared. rt builds a RecordType in the
 * generated constructor's order, with no id and with zero icon and scopes. add stores one whose
 * recordDesc is "t" plus its id, and ids lists the recordTypeIDs of a result, each followed by a
 * space. OUT, IN, AA_OUT and AA_IN match the ids of RecordDefs.RecordCategory.
 */
package com.lantatec.jzapp.dao;

import static org.junit.Assert.*;

import android.content.Context;
import com.alibaba.fastjson.JSON;
import com.avos.avoscloud.AVUser;
import com.lantatec.jzapp.dao.cloud.avos.pojo.account.AVAccountIndex;
import com.lantatec.jzapp.dao.cloud.avos.pojo.record.AVRecordTypeIndex;
import com.lantatec.jzapp.dao.greendao.RecordType;
import com.lantatec.jzapp.dao.greendao.User;
import com.lantatec.jzapp.dao.local.BaseDao;
import com.lantatec.jzapp.dao.recordtype.RecordTypeRepository;
import com.lantatec.jzapp.dao.user.UserRepository;
import com.lantatec.jzapp.manager.domain.RecordTypeIndexDO;
import java.util.List;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {
    private static final int OUT = 0, IN = 1, AA_OUT = 2, AA_IN = 3;
    private final RecordTypeRepository repo = new RecordTypeRepository();
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void clear() {
        repo.clearRecordTypes(ctx);
    }

    private static RecordType rt(long id, String desc, int cat, boolean sys, int idx, boolean sync, boolean del, String obj) {
        return new RecordType(null, id, desc, cat, sys, 0, idx, 0, 0, sync, del, obj);
    }

    private void add(long id, int cat, boolean sys, int idx, boolean sync, boolean del) {
        repo.insertRecordType(ctx, rt(id, "t" + id, cat, sys, idx, sync, del, "o" + id));
    }

    private static String ids(List<RecordType> types) {
        String r = "";
        for (RecordType t : types) r += t.getRecordTypeID() + " ";
        return r;
    }

    @Test
    public void unknownId() {
        // An unknown id gives not null but a default type with recordTypeID 0 and "一般".
        // getRecordTypeOrDefault with true as its last argument does give null.
        RecordType t = repo.getRecordTypeById(ctx, 99);
        assertEquals(0, t.getRecordTypeID());
        assertEquals("一般", t.getRecordDesc());
        assertNull(repo.getRecordTypeOrDefault(ctx, 99, true));
    }

    @Test
    public void byDesc() {
        add(1, OUT, false, 0, true, false);
        add(2, OUT, false, 1, true, true);
        // Matching needs the exact text and the category: "t" finds nothing, nor does "t1" as
        // income. getRecordTypeByDesc also skips type 2, which is deleted.
        assertEquals(1, repo.findRecordTypeByDesc(ctx, "t1", OUT).getRecordTypeID());
        assertEquals(1, repo.getRecordTypeByDesc(ctx, "t1", OUT).getRecordTypeID());
        assertNull(repo.findRecordTypeByDesc(ctx, "t", OUT));
        assertNull(repo.getRecordTypeByDesc(ctx, "t3", OUT));
        assertNull(repo.findRecordTypeByDesc(ctx, "t1", IN));
        assertNull(repo.getRecordTypeByDesc(ctx, "t2", OUT));
    }

    @Test
    public void saveUpdates() {
        add(1, OUT, false, 0, true, false);
        // This save updates type 1 instead of adding a row. The next save, whose recordTypeID 7
        // matches no row but whose objectID "x" matches, still leaves one row, now read as type 7
        // with "c".
        repo.saveRecordType(ctx, rt(1, "b", OUT, false, 0, true, false, "x"));
        repo.saveRecordType(ctx, rt(7, "c", OUT, false, 0, true, false, "x"));
        assertEquals(1, BaseDao.getDaoSession(ctx).getRecordTypeDao().count());
        assertEquals("c", repo.getRecordTypeById(ctx, 7).getRecordDesc());
    }

    @Test
    public void softDeleteAndUpdateIndex() {
        add(1, OUT, true, 0, true, false);
        add(2, OUT, true, 1, true, false);
        add(3, OUT, false, 2, true, false);
        // Types 1 and 2 are system types, so only 3 stays listed after the soft delete.
        repo.softDeleteSysTypes(ctx);
        assertEquals("3 ", ids(repo.getExpenseTypes(ctx)));
        RecordTypeIndexDO i = new RecordTypeIndexDO();
        i.setRecordTypeID(2);
        i.setIndex(5);
        // After updateIndex type 2 is listed again, and after 3 because its new index 5 exceeds 2.
        repo.updateIndex(ctx, i);
        assertEquals("3 2 ", ids(repo.getExpenseTypes(ctx)));
        assertEquals(5, repo.getRecordTypeById(ctx, 2).getIndex());
    }

    @Test
    public void expenseAndIncome() {
        add(1, AA_OUT, false, 0, true, false);
        add(2, OUT, false, 3, true, false);
        add(3, OUT, false, 1, true, true);
        add(4, AA_IN, false, 2, true, false);
        add(5, IN, false, 1, true, false);
        // Expense lists OUT and AA_OUT, and income lists IN and AA_IN, each by ascending index and
        // without deleted types.
        assertEquals("1 2 ", ids(repo.getExpenseTypes(ctx)));
        assertEquals("5 4 ", ids(repo.getIncomeTypes(ctx)));
    }

    @Test
    public void reindexAndMaxIndex() {
        assertEquals(0, repo.getMaxIndex(ctx, OUT));
        add(1, OUT, false, 5, true, false);
        add(2, OUT, false, 9, true, false);
        add(3, OUT, false, 20, true, true);
        // The deleted type's index 20 is not counted, so the maximum is 9; an empty category gives
        // 0.
        assertEquals(9, repo.getMaxIndex(ctx, OUT));
        List<RecordType> list = repo.getExpenseTypes(ctx);
        list.add(new RecordType());
        // Types take their list positions as indexes, so 1 gets 0 and 2 gets 1. The appended entry
        // is never stored, keeps a null id and leaves the maximum at 1.
        repo.reindexRecordTypes(ctx, list);
        assertNull(list.get(2).getId());
        assertEquals(0, repo.getRecordTypeById(ctx, 1).getIndex());
        assertEquals(1, repo.getMaxIndex(ctx, OUT));
    }

    @Test
    public void indexJson() {
        add(10, OUT, false, 2, true, false);
        add(11, AA_IN, false, 1, true, false);
        add(12, IN, false, 0, true, true);
        String json = repo.getRecordTypeIndexJson(ctx);
        List<RecordTypeIndexDO> items = JSON.parseArray(json, RecordTypeIndexDO.class);
        // Types of all categories come in one list. 11 before 10 fits ascending index with deleted
        // type 12, index 0, left out.
        assertEquals(11, items.get(0).getRecordTypeID());
        assertEquals(1, items.get(0).getIndex());
        assertEquals(10, items.get(1).getRecordTypeID());
        AVUser user = new AVUser("u1", "s1");
        AVRecordTypeIndex ri = new AVRecordTypeIndex();
        AVAccountIndex ai = new AVAccountIndex();
        ri.setData(json);
        ri.setUser(user);
        ai.setData(json);
        ai.setUser(user);
        assertEquals(json, ri.getData());
        assertEquals(json, ai.getData());
        assertSame(user, ri.get("User"));
        assertSame(user, ai.get("User"));
    }

    @Test
    public void unsynced() {
        add(1, OUT, true, 0, false, false);
        add(2, OUT, false, 1, true, false);
        add(3, IN, false, 2, false, false);
        // Only type 3 is both unsynced and not a system type; it is income, so categories are not
        // filtered.
        assertEquals("3 ", ids(repo.getUnsyncedRecordTypes(ctx)));
    }

    @Test
    public void users() {
        UserRepository users = new UserRepository();
        users.insertUser(new User(null, "tom"), ctx);
        users.insertUser(new User(null, ""), ctx);
        assertEquals("tom", users.getUserByName("tom", ctx).getUserName());
        // A null name returns the second user inserted.
        assertEquals("", users.getUserByName(null, ctx).getUserName());
        users.clearUsers(ctx);
        assertEquals(0, BaseDao.getDaoSession(ctx).getUserDao().count());
    }
}

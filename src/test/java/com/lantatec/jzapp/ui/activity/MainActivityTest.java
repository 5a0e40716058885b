/*
 * Robolectric tests that drive MainActivity against the app's greenDAO database. Each test first
 * writes records and account 1's balance through the shared session, then starts the activity,
 * because the fragments load their lists when it starts. The tests then read each list through its
 * adapter and click views built by the adapter's getView. The create and edit tests build
 * CreateOrEditRecordActivity from the intent that MainActivity started, save a form, and hand the
 * result back with receiveResult so the main screen refreshes.
 */
package com.lantatec.jzapp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lantatec.jzapp.R;
import com.lantatec.jzapp.dao.greendao.Account;
import com.lantatec.jzapp.dao.greendao.DaoSession;
import com.lantatec.jzapp.dao.greendao.Record;
import com.lantatec.jzapp.dao.local.BaseDao;
import com.lantatec.jzapp.manager.domain.RecordDetailDO;
import com.lantatec.jzapp.ui.activity.record.CreateOrEditRecordActivity;
import com.lantatec.jzapp.ui.fragment.YearFragment;
import com.lantatec.jzapp.util.DateUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** On a screen tall enough to show every row, as a user sees them all before a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MainActivityTest {
    /**
     * Captured once when the test instance is made; the tests use it only for today's date and the
     * current month.
     */
    private final Calendar now = Calendar.getInstance();
    private DaoSession db;

    @Before
    public void openDatabase() {
        // The assertions expect rows written through this session to show up in the activity's
        // lists.
        db = BaseDao.getDaoSession(RuntimeEnvironment.getApplication());
    }

    @Test
    public void startsWithThreeTabs() {
        ViewPager pager = start().findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("明细", pager.getAdapter().getPageTitle(0));
        assertEquals("账户", pager.getAdapter().getPageTitle(1));
        assertEquals("流水", pager.getAdapter().getPageTitle(2));
    }

    @Test
    public void listsMonthAndDayHeadersThenRecordsNewestFirst() {
        addRecords();
        ListView list = recordList(start());
        // Seven rows from addRecords: this month's header (0), today's header (1), +200 (2) and
        // -30 (3), then last month's header (4), its day header (5) and -50 (6).
        assertEquals(7, list.getAdapter().getCount());
        RecordDetailDO month = row(list, 0), day = row(list, 1), lastMonthDay = row(list, 5);
        assertTrue(month.isMonthFirstDay() && day.isDayFirstDay() && row(list, 4).isMonthFirstDay());
        assertEquals(200, day.getTodayAllInMoney(), 0);
        assertEquals(-30, day.getTodayAllOutMoney(), 0);
        assertEquals(200, row(list, 2).getRecordMoney(), 0);
        assertEquals(-30, row(list, 3).getRecordMoney(), 0);
        assertEquals(-50, row(list, 6).getRecordMoney(), 0);
        // A day header's date is the start of the day, and its records carry the same date even
        // though they were inserted at 11:00 and 12:00.
        assertEquals(DateUtils.dayStart(now.getTime()), day.getRecordDate());
        assertEquals(day.getRecordDate(), row(list, 2).getRecordDate());
        assertEquals(lastMonthDay.getRecordDate(), row(list, 6).getRecordDate());
        assertEquals("200.00 收入", text(list, 1, R.id.in_tv));
        assertEquals("支出 30.00", text(list, 1, R.id.out_tv));
    }

    @Test
    public void iconTapSelectsARowAndASecondTapOrARowTapClearsIt() {
        addRecords();
        ListView list = recordList(start());
        // getView with a null convertView builds a fresh view, so each check rebuilds the row to
        // see the adapter's current selection.
        list.getAdapter().getView(2, null, list).findViewById(R.id.record_icon).performClick();
        assertEquals(View.VISIBLE, button(list, 2, R.id.icon_del));
        assertEquals(View.VISIBLE, button(list, 2, R.id.icon_edit));
        assertEquals(View.INVISIBLE, button(list, 3, R.id.icon_del));
        list.getAdapter().getView(2, null, list).findViewById(R.id.record_icon).performClick();
        assertEquals(View.INVISIBLE, button(list, 2, R.id.icon_del));
        // A third tap selects row 2 again, so that tapping the header at row 4 is what clears it.
        list.getAdapter().getView(2, null, list).findViewById(R.id.record_icon).performClick();
        list.getAdapter().getView(4, null, list).performClick();
        assertEquals(View.INVISIBLE, button(list, 2, R.id.icon_edit));
    }

    @Test
    public void deleteGivesTheMoneyBackAndDropsLoneHeaders() {
        addRecords();
        MainActivity activity = start();
        delete(activity, 6);
        // The deleted record stays in the table with its isDel flag set.
        assertTrue(db.getRecordDao().queryRaw("WHERE RECORD_MONEY = ?", "-50.0").get(0).getIsDel());
        // Balance 120 minus the deleted -50 gives 170. The count then falls from 7 to 4 because
        // last month's headers go with their only record.
        assertEquals("现金  170.00", accountRow(activity));
        assertEquals(4, recordList(activity).getAdapter().getCount());
        delete(activity, 3);
        // With -30 gone, today's expense total is 0. Only the month header, the day header and
        // +200 remain.
        assertEquals(0, row(recordList(activity), 1).getTodayAllOutMoney(), 0);
        assertEquals(3, recordList(activity).getAdapter().getCount());
        delete(activity, 2);
        // Deleting +200 also removes today's headers. Balance 170 + 30 - 200 = 0.
        assertEquals(0, recordList(activity).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.getRecordFragment().getView().findViewById(R.id.empty).getVisibility());
        assertEquals("现金  0.00", accountRow(activity));
    }

    @Test
    public void createsARecordOfTodayAndRefusesAnEmptyAmount() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.create_record);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateOrEditRecordActivity.class.getName(), intent.getComponent().getClassName());
        // With no OLD_RECORD extra, the form opens to create a new record rather than edit one.
        assertFalse(intent.hasExtra("OLD_RECORD"));
        CreateOrEditRecordActivity create = Robolectric.buildActivity(CreateOrEditRecordActivity.class, intent).setup().get();
        create.findViewById(R.id.save_btn).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        assertEquals(0, db.getRecordDao().count());

        // An amount of 25 is stored as -25, dated today, on account 1. Account 1 started at 0
        // here, so the row shows -25.00.
        save(create, "25", "午饭");
        Record record = db.getRecordDao().loadAll().get(0);
        assertEquals(-25, record.getRecordMoney(), 0);
        assertTrue(DateUtils.isToday(record.getRecordDate()));
        assertEquals(1, record.getAccountID());
        // The result reaches MainActivity only through this call, which triggers the refresh.
        // Three rows follow: month header, day header, record.
        shadowOf(activity).receiveResult(intent, shadowOf(create).getResultCode(), null);
        assertEquals("现金  -25.00", accountRow(activity));
        assertEquals(3, recordList(activity).getAdapter().getCount());
    }

    @Test
    public void editSavesTheNewAmountAndMovesTheBalanceByTheDifference() {
        addRecord(-30, now.getTime());
        setBalance(-30);
        MainActivity activity = start();
        ListView list = recordList(activity);
        list.getAdapter().getView(2, null, list).findViewById(R.id.record_icon).performClick();
        list.getAdapter().getView(2, null, list).findViewById(R.id.icon_edit).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainActivity.editRecordRequest.getCode(), started.requestCode);
        CreateOrEditRecordActivity edit = Robolectric.buildActivity(CreateOrEditRecordActivity.class, started.intent).setup().get();
        // The form shows the stored -30 as 30.00.
        assertEquals("30.00", ((EditText) edit.findViewById(R.id.money_et)).getText().toString());

        save(edit, "45", "晚饭");
        Record record = db.getRecordDao().loadAll().get(0);
        assertEquals(-45, record.getRecordMoney(), 0);
        assertEquals("晚饭", record.getRemark());
        // Saving the edit updates the one record instead of adding another.
        assertEquals(1, db.getRecordDao().count());
        shadowOf(activity).receiveResult(started.intent, shadowOf(edit).getResultCode(), null);
        // The balance moves by the difference: -30 + (-45 - -30) = -45.
        assertEquals("现金  -45.00", accountRow(activity));
        assertEquals("一般 45.00", text(recordList(activity), 2, R.id.out_tv));
    }

    @Test
    public void yearTabShowsEachMonthUpToThisOneNewestFirst() {
        addRecord(100, now.getTime());
        MainActivity activity = start();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(2);
        // Idling lets the pager create the third page's fragment view before the fragments are
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof YearFragment) list = fragment.getView().findViewById(R.id.list);
        }
        // One row per month of this year so far, newest first. In March, for example, MONTH is 2,
        // which gives 3 rows.
        assertEquals(now.get(Calendar.MONTH) + 1, list.getAdapter().getCount());
        assertEquals((now.get(Calendar.MONTH) + 1) + "月", text(list, 0, R.id.monthTv));
        assertEquals("100.00", text(list, 0, R.id.inTv));
        assertEquals("100.00", text(list, 0, R.id.leftTv));
        TextView out = list.getAdapter().getView(0, null, list).findViewById(R.id.outTv);
        assertEquals("0.00", out.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.gray_white), out.getCurrentTextColor());
    }

    /** Today: +200 at 12:00 and -30 at 11:00; the 10th of last month: -50; the balance matches. */
    private void addRecords() {
        // This keeps today's date. Only the hour changes, so +200 at 12:00 is newer than -30 at
        // 11:00 and is listed first.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 12);
        addRecord(200, day.getTime());
        day.set(Calendar.HOUR_OF_DAY, 11);
        addRecord(-30, day.getTime());
        // Moves back a month, then sets the 10th. The hour stays at 11.
        day.add(Calendar.MONTH, -1);
        day.set(Calendar.DAY_OF_MONTH, 10);
        addRecord(-50, day.getTime());
        // 200 - 30 - 50 = 120, so the balance matches the three records.
        setBalance(120);
    }

    private void addRecord(double money, Date date) {
        // The null id lets greenDAO assign the key on insert.
        db.getRecordDao().insert(new Record(null, 0L, 1L, money, date, "", false));
    }

    private void setBalance(double balance) {
        // Relies on account 1 existing in a fresh database. accountRow also requires it to be the
        // only account.
        Account account = db.getAccountDao().load(1L);
        account.setBalance(balance);
        db.getAccountDao().update(account);
    }

    private static MainActivity start() {
        // setupActivity runs through create, start and resume, so the fragments have views to
        // query.
        return Robolectric.setupActivity(MainActivity.class);
    }

    private static void save(Activity activity, String money, String remark) {
        ((EditText) activity.findViewById(R.id.money_et)).setText(money);
        ((EditText) activity.findViewById(R.id.remark_et)).setText(remark);
        activity.findViewById(R.id.save_btn).performClick();
        // Runs posted work so that finishing and the result code are set before they are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static void delete(MainActivity activity, int position) {
        ListView list = recordList(activity);
        // The click goes to the delete icon even when the row is not selected, since performClick
        // ignores visibility.
        list.getAdapter().getView(position, null, list).findViewById(R.id.icon_del).performClick();
        // Confirms through the dialog's btn_p button, then idles so that the list and account
        // refresh before the caller reads them.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_p).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView recordList(MainActivity activity) {
        return activity.getRecordFragment().getView().findViewById(R.id.list);
    }

    private static String accountRow(MainActivity activity) {
        ListView list = activity.getAccountFragment().getView().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getCount());
        // Each account row's item is a String of the account name and its balance to two decimals.
        return (String) list.getAdapter().getItem(0);
    }

    private static RecordDetailDO row(ListView list, int position) {
        return (RecordDetailDO) list.getAdapter().getItem(position);
    }

    private static String text(ListView list, int position, int id) {
        // Each call builds a fresh row view, so the text reflects the adapter's data at that
        // moment.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    private static int button(ListView list, int position, int id) {
        return list.getAdapter().getView(position, null, list).findViewById(id).getVisibility();
    }
}

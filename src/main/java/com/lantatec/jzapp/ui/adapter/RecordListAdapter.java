/*
 * Binds a list of RecordDetailDO rows to list items, where some rows are month or day header rows
 * that show a date plus the day's income and expense totals, and the rest are single records with
 * a category icon. Tapping a record's icon stores its position in selectedPosition and redraws the
 * list, so that only that row shows its edit and delete buttons. Delete marks the stored record as
 * deleted and reverses its amount on the account balance. It then lowers the day header's totals,
 * found through dayFirstRecords, and removes the row, plus any headers left with no records, from
 * the shared list. Edit and delete cast the context to MainActivity, so the adapter expects to
 * live inside that activity.
 */
package com.lantatec.jzapp.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.lantatec.jzapp.R;
import com.lantatec.jzapp.util.DateUtils;
import com.lantatec.jzapp.util.IconResources;
import com.lantatec.jzapp.util.ThemeUtil;
import com.lantatec.jzapp.dao.greendao.Record;
import com.lantatec.jzapp.dao.recordtype.RecordDao;
import com.lantatec.jzapp.manager.AccountManager;
import com.lantatec.jzapp.manager.RecordManager;
import com.lantatec.jzapp.manager.domain.RecordDetailDO;
import com.lantatec.jzapp.ui.fragment.EmptyListener;
import com.lantatec.jzapp.ui.activity.MainActivity;
import com.lantatec.jzapp.ui.activity.record.CreateOrEditRecordActivity;
import com.lantatec.jzapp.view.MyRoundColorView;

import androidx.collection.ArrayMap;

import me.drakeet.materialdialog.MaterialDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 显示记账记录的Adapter
 */
public class RecordListAdapter extends BaseAdapter {

    /**
     * Shared with the caller: delete removes entries from this same list, and getCount and getView
     * read it directly.
     */
    private List<RecordDetailDO> records;
    private Context mContext;
    private LayoutInflater inflater;

    private RecordDao recordDao;
    private RecordManager recordManager;
    private AccountManager accountManager;

    private EmptyListener emptyListener;

    /**
     * Maps a record date to its day header row, filled only as getView binds header rows; delete
     * looks up the header by the deleted record's date, so that header must have been bound first.
     */
    private Map<Date, RecordDetailDO> dayFirstRecords;

    /**
     * -1 means no row is selected; otherwise this is the position whose edit and delete buttons
     * are shown.
     */
    private int selectedPosition = -1;// 选中的位置

    public RecordListAdapter(Context context, List<RecordDetailDO> records, EmptyListener emptyListener) {
        this.records = records;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        recordDao = new RecordDao();
        recordManager = new RecordManager(mContext);
        accountManager = new AccountManager(mContext);
        dayFirstRecords = new ArrayMap<>();
        this.emptyListener = emptyListener;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so after a deletion every later row's id shifts down.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final RecordViewHolder holder;
        final View view;
        // Inflates and caches child views only for a new row; recycled rows reuse the holder from
        // the tag, so every field below must be reset on each bind.
        if (convertView == null) {
            holder = new RecordViewHolder();
            view = inflater.inflate(R.layout.record_item, null);
            holder.icon = view.findViewById(R.id.record_icon);
            holder.incomeLayout = view.findViewById(R.id.shouru_ly);
            holder.expenseLayout = view.findViewById(R.id.zhichu_ly);
            holder.outTv = view.findViewById(R.id.out_tv);
            holder.inTv = view.findViewById(R.id.in_tv);
            holder.outRemarkTv = view.findViewById(R.id.out_remark_tv);
            holder.inRemarkTv = view.findViewById(R.id.in_remark_tv);
            holder.dateTv = view.findViewById(R.id.record_date);
            holder.deleteButton = view.findViewById(R.id.icon_del);
            holder.editButton = view.findViewById(R.id.icon_edit);
            holder.divider = view.findViewById(R.id.record_line);
            holder.roundColorView = view.findViewById(R.id.myRound);
            view.setTag(holder);
        } else {
            holder = (RecordViewHolder) convertView.getTag();
            view = convertView;
        }

        final RecordDetailDO record = records.get(position);

        // Only header rows that have been scrolled into view get recorded here.
        if (record.isDayFirstDay()) {
            dayFirstRecords.put(record.getRecordDate(), record);
        }

        // The theme color is applied on every bind because a recycled view may carry an earlier
        // row's state.
        int color = mContext.getResources().getColor(ThemeUtil.getTheme(mContext).getMainColorID());
        holder.divider.setBackgroundColor(color);
        holder.roundColorView.setMyRoundColor(color);
        holder.inTv.setTextColor(color);
        holder.outTv.setTextColor(color);
        holder.inRemarkTv.setTextColor(color);
        holder.outRemarkTv.setTextColor(color);

        // Month headers always keep the income area visible because inTv holds their year text;
        // day headers show it only when the day's income total is positive.
        if (record.getRecordMoney() > 0 || (record.isDayFirstDay() && record.getTodayAllInMoney() > 0)
                || record.isMonthFirstDay()) {
            holder.incomeLayout.setVisibility(View.VISIBLE);
        } else {
            holder.incomeLayout.setVisibility(View.INVISIBLE);
        }
        // Expense totals are stored as negative numbers, so a day header shows this area only when
        // its out total is below zero.
        if (record.getRecordMoney() < 0 || (record.isDayFirstDay() && record.getTodayAllOutMoney() < 0)) {
            holder.expenseLayout.setVisibility(View.VISIBLE);
        } else {
            holder.expenseLayout.setVisibility(View.INVISIBLE);
        }

        if (record.isDayFirstDay() || record.isMonthFirstDay()) {
            holder.icon.setVisibility(View.INVISIBLE);
            holder.roundColorView.setVisibility(View.VISIBLE);
            holder.dateTv.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.roundColorView.setVisibility(View.INVISIBLE);
            holder.dateTv.setVisibility(View.INVISIBLE);
        }

        // Only the selected row shows its buttons; every other row hides them, including recycled
        // views.
        holder.deleteButton.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);
        holder.editButton.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);

        String in = "";
        String out = "";
		/*
		 * 本条记录是支出
		 */
        if (record.getRecordMoney() < 0) {
            // The amount is shown without its sign: a record "Food" of -25 becomes "Food "
            // followed by 25 in the money format string.
            out = record.getRecordDesc()
                    + " "
                    + String.format(mContext.getResources().getString(R.string.record_money_format),
                    Math.abs(record.getRecordMoney()));
            holder.outTv.setText(out);
            holder.outRemarkTv.setText(record.getRemark());
        }

		/*
		 * 本条记录是收入
		 */
        if (record.getRecordMoney() > 0) {
            in = record.getRecordDesc()
                    + " "
                    + String.format(mContext.getResources().getString(R.string.record_money_format),
                    Math.abs(record.getRecordMoney()));
            holder.inTv.setText(in);
            holder.inRemarkTv.setText(record.getRemark());
        } else {
            // Clears the income remark on non-income rows so a recycled view does not keep an
            // earlier row's remark.
            holder.inRemarkTv.setText("");
        }

		/*
		 * 如果是月份的第一个记录，显示年份信息
		 */
        if (record.isMonthFirstDay()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年");
            // The year label is left empty for the current year and shows the "yyyy年" year for any
            // other year.
            holder.inTv.setText(DateUtils.isThisYear(record.getRecordDate()) ? "" : sdf.format(record.getRecordDate()));
        } else {

			/*
			 * 如果是当天第一个收入显示收入总额
			 */
            if (record.getTodayAllInMoney() >= 0 && record.isDayFirstDay()) {
                // Day headers put the day's income total in inTv and blank the expense remark;
                // with a zero total the text is set, but the income area stays hidden by the check
                // above.
                holder.inTv.setText(String.format(mContext.getResources().getString(R.string.record_money_format),
                        Math.abs(record.getTodayAllInMoney())) + " 收入");
                holder.outRemarkTv.setText("");
            }
        }

		/*
		 * 如果是当天第一个支出显示支出总额
		 */
        if (record.getTodayAllOutMoney() <= 0 && record.isDayFirstDay()) {
            // Day headers show the expense total as a positive number: a total of -60 is displayed
            // as "支出 " plus 60.
            out = "支出 "
                    + String.format(mContext.getResources().getString(R.string.record_money_format),
                    Math.abs(record.getTodayAllOutMoney()));
            holder.outTv.setText(out);
            holder.inRemarkTv.setText("");
        }

		/*
		 * 如果是说明是本月的第一个记录，显示月份信息
		 */
        if (record.isMonthFirstDay()) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM月");
            // Month headers label the date column with the month only, e.g. "03月".
            holder.dateTv.setText(sdf.format(record.getRecordDate()));
        } else {
			/*
			 * 如果是说明是当天的第一个记录，显示日期信息
			 */
            if (DateUtils.isToday(record.getRecordDate())) {
                // Rows dated today read "今日"; any other day shows its day of month as "dd日".
                holder.dateTv.setText("今日");
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("dd日");
                holder.dateTv.setText(sdf.format(record.getRecordDate()));
            }
        }
        holder.icon.setImageResource(IconResources.getIconResource(record.getIconId()));

        // Only ordinary record rows get the icon click; header rows hide the icon instead.
        if (!record.isDayFirstDay() && !record.isMonthFirstDay()) {
            holder.icon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A first tap selects this row and redraws so its buttons appear with a
                    // bounce; a second tap on the same row clears the selection.
                    if (selectedPosition != position) {
                        selectedPosition = position;
                        notifyDataSetChanged();
                        YoYo.with(Techniques.BounceInRight).duration(200).playOn(holder.deleteButton);
                        YoYo.with(Techniques.BounceInLeft).duration(200).playOn(holder.editButton);
                    } else {
                        resetSelection();
                    }
                }
            });
        }

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final MaterialDialog dialog = new MaterialDialog(mContext);
                dialog.setTitle(mContext.getResources().getString(R.string.delete_record)).setMessage("")
                        .setPositiveButton(mContext.getResources().getString(R.string.ok), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Deletion is soft: the stored record is flagged as deleted and
                                // saved, not removed from the database.
                                final Record dbRecord = recordDao.getRecordById(mContext, record.getRecordID());
                                dbRecord.setIsDel(true);

                                recordManager.update(dbRecord, new Handler() {
                                    @Override
                                    public void handleMessage(Message msg) {
                                        super.handleMessage(msg);
                                        // After the update callback, the balance is changed by the
                                        // negated amount: deleting a -25 expense adds 25 back to
                                        // the account. Once that callback runs, both fragments are
                                        // flagged to refresh.
                                        accountManager.updateBalance(dbRecord.getAccountID(), -dbRecord.getRecordMoney(),
                                                new Handler() {

                                                    @Override
                                                    public void handleMessage(Message msg) {
                                                        super.handleMessage(msg);
                                                        ((MainActivity) mContext).getRecordFragment().setNeedRefresh(true);
                                                        ((MainActivity) mContext).getAccountFragment().setNeedRefresh(true);
                                                    }

                                                });

                                    }
                                });

                                // The list edits below run right after the update call, without
                                // waiting for either callback.
                                RecordDetailDO dayFirst = dayFirstRecords.get(record.getRecordDate());

                                // Subtracting a negative expense moves the day's out total toward
                                // zero: -60 minus -25 gives -35. For income, 100 minus 40 gives
                                // 60.
                                if (record.getRecordMoney() < 0) {// 支出
                                    // 当天的支出总额减去
                                    dayFirst.setTodayAllOutMoney(dayFirst.getTodayAllOutMoney() - record.getRecordMoney());
                                } else {// 收入
                                    dayFirst.setTodayAllInMoney(dayFirst.getTodayAllInMoney() - record.getRecordMoney());
                                }

                                // When the record is the only one left under its day header (the
                                // header is just above, and the list ends or another header
                                // follows), the header goes too. If the row above that is a month
                                // header and the month also ends here, three rows are removed at
                                // position-2. Each remove shifts later rows up, so [month, day,
                                // record] is cleared by three removals at the same index.
                                if (records.get(position - 1).isDayFirstDay()// 删除之前是日第一项
                                        && (position == records.size() - 1// 删除的是最后一项
                                        || records.get(position + 1).isDayFirstDay()// 删除之后一项是日第一项
                                        || records.get(position + 1).isMonthFirstDay())) {// 删除之后一项是月第一项

                                    if (records.get(position - 2).isMonthFirstDay() && (position == records.size() - 1// 删除的是最后一项
                                            || records.get(position + 1).isMonthFirstDay())) {
                                        // 删除之前第一条是月份
                                        records.remove(position - 2);
                                        records.remove(position - 2);
                                        records.remove(position - 2);
                                    } else {
                                        records.remove(position - 1);
                                        records.remove(position - 1);
                                    }

                                } else {
                                    records.remove(position);
                                }

                                // Tells the owner that no rows remain, so it can show its empty
                                // state.
                                if (records.size() == 0) {
                                    emptyListener.onEmpty();
                                }
                                // Clearing the selection also calls notifyDataSetChanged, which
                                // redraws the list after the removals.
                                resetSelection();
                                dialog.dismiss();
                            }

                        })
                        .setNegativeButton(mContext.getResources().getString(R.string.cancel), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        holder.editButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the stored record, loaded by id, under "OLD_RECORD" and clears the
                // selection before MainActivity opens the editor for a result.
                Intent intent = new Intent(mContext, CreateOrEditRecordActivity.class);
                intent.putExtra("OLD_RECORD", recordDao.getRecordById(mContext,
                        record.getRecordID()));
                resetSelection();
                ((MainActivity) mContext).startActivityForResult(intent, MainActivity.editRecordRequest.getCode());
            }
        });

        // A tap anywhere else on the row clears any selection.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSelection();
            }
        });
        return view;
    }

    // view 复用
    public class RecordViewHolder {
        public TextView dateTv;
        public ImageView icon;
        public View incomeLayout;
        public View expenseLayout;
        public TextView inTv;
        public TextView outTv;
        public TextView inRemarkTv;
        public TextView outRemarkTv;

        public View editButton;
        public View deleteButton;

        // divider
        public View divider;

        public MyRoundColorView roundColorView;

    }

    /**
     * Clears the selection and redraws, which hides every row's edit and delete buttons.
     */
    public void resetSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

}

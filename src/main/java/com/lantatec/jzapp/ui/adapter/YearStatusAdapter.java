/*
 * Lists one row per monthly LineChartDo item, showing the month, income, expense and what is left,
 * in reverse order so that the last item in the list appears first. The theme color is read once
 * in the constructor; income or expense values of zero are drawn in gray instead.
 */
package com.lantatec.jzapp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantatec.jzapp.R;
import com.lantatec.jzapp.util.MoneyFormat;
import com.lantatec.jzapp.util.ThemeUtil;
import com.lantatec.jzapp.manager.domain.LineChartDo;

import java.util.List;

/**
 * 流水走势图列表(年)
 */
public class YearStatusAdapter extends BaseAdapter {

    private List<LineChartDo> items;
    private Context mContext;
    private LayoutInflater inflater;

    @Override
    public Object getItem(int position) {
        return getLineChartItem(position);
    }

    public YearStatusAdapter(Context context, List<LineChartDo> items) {
        this.items = items;
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        // The field's "= 0" initializer runs before the constructor body, so this assignment is
        // the value that is kept.
        mainColor = mContext.getResources().getColor(ThemeUtil.getTheme(context).getMainColorID());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public LineChartDo getLineChartItem(int position) {
        // Reverses the index: with 12 items, position 0 reads index 11 and position 11 reads index
        // 0; getView uses the same mapping.
        return items.get(items.size() - position - 1);
    }


    private int mainColor = 0;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final YearStatusViewHolder holder;
        final View view;
        if (convertView == null) {
            holder = new YearStatusViewHolder();
            view = inflater.inflate(R.layout.item_record_year_status, null);
            holder.monthTv = view.findViewById(R.id.monthTv);
            holder.inTv = view.findViewById(R.id.inTv);
            holder.outTv = view.findViewById(R.id.outTv);
            holder.leftTv = view.findViewById(R.id.leftTv);
            view.setTag(holder);
        } else {
            holder = (YearStatusViewHolder) convertView.getTag();
            view = convertView;
        }
        // Clears any click listener, so recycled rows are never clickable.
        view.setOnClickListener(null);

        // 取出当前的value
        LineChartDo lcd = items.get(items.size() - position - 1);

        // The gray color is fetched on every bind, while the main color is cached in the
        // constructor.
        int gray = mContext.getResources().getColor(R.color.gray_white);

        holder.monthTv.setTextColor(mainColor);

        // 收入为空的置灰
        holder.inTv.setTextColor(lcd.getAllIn() == 0 ? gray : mainColor);

        // 支出为空的置灰
        holder.outTv.setTextColor(lcd.getAllOut() == 0 ? gray : mainColor);

        // Only the month number is shown, with "月" appended.
        holder.monthTv.setText(lcd.getMonth() + "月");
        holder.inTv.setText(MoneyFormat.format(mContext, lcd.getAllIn()));
        holder.outTv.setText(MoneyFormat.format(mContext, lcd.getAllOut()));
        // All three amounts go through MoneyFormat with the context, so they share one money
        // display format.
        holder.leftTv.setText(MoneyFormat.format(mContext, lcd.getAllLeft()));

        return view;
    }

    // view 复用
    public class YearStatusViewHolder {
        public TextView monthTv;
        public TextView inTv;
        public TextView outTv;
        public TextView leftTv;
    }
}

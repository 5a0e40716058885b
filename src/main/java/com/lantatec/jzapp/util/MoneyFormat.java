/*
 * Formats an amount with the record_money_format string resource as the pattern.
 */
package com.lantatec.jzapp.util;

import android.content.Context;

import com.lantatec.jzapp.R;

public class MoneyFormat {
    public static String format(Context context, double money) {
        return String.format(context.getResources().getString(R.string.record_money_format), money);
    }
}

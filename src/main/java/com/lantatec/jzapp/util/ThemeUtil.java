/*
 * Gives the same three colour resource ids on each call; the context is not read.
 */
package com.lantatec.jzapp.util;

import android.content.Context;

import com.lantatec.jzapp.R;
import com.lantatec.jzapp.manager.domain.ThemeDO;

public class ThemeUtil {
    /**
     * 当前主题的颜色资源
     */
    public static ThemeDO getTheme(Context context) {
        return new ThemeDO(R.color.main_color, R.color.main_dark_color, R.color.text_color);
    }
}

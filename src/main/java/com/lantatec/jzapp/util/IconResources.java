package com.lantatec.jzapp.util;

import com.lantatec.jzapp.R;

/**
 * 类别图标，按图标编号取
 */
public class IconResources {
    private static final int[] ICONS = {R.drawable.ic_type_0, R.drawable.ic_type_1, R.drawable.ic_type_2, R.drawable.ic_type_3};

    /**
     * An unknown icon id gets the first icon.
     */
    public static int getIconResource(int iconId) {
        return iconId >= 0 && iconId < ICONS.length ? ICONS[iconId] : ICONS[0];
    }
}

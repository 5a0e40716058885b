package com.lantatec.jzapp.manager.domain

/**
 * 主题：颜色资源id
 */
class ThemeDO(val mainColorID: Int, val mainDarkColorID: Int, val textColorID: Int)

package com.lantatec.jzapp.manager.domain

/**
 * 一个月的收入、支出（正数）与结余
 */
class LineChartDo(val month: Int, val allIn: Double, val allOut: Double, val allLeft: Double)

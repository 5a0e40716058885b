/*
 * Holds the numeric ids stored for record types; CreateOrEditRecordActivity treats ZUICHU and
 * AA_ZHICHU as expenses.
 */
package com.lantatec.jzapp.constants

object RecordDefs {
    /**
     * 类别：支出、收入、AA支出、AA收入
     */
    enum class RecordCategory(val id: Int) { ZUICHU(0), SHOURU(1), AA_ZHICHU(2), AA_SHOURU(3) }

    enum class MemberScope(val id: Int) { ALL(0) }

    enum class CategoryScope(val id: Int) { ALL(0) }
}

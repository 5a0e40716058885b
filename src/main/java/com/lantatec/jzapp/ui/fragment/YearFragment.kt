/*
 * Shows one row per month of this year, up to the current month, from getYearStatus through
 * YearStatusAdapter.
 */
package com.lantatec.jzapp.ui.fragment

import com.lantatec.jzapp.base.BaseFragment
import com.lantatec.jzapp.manager.RecordManager
import com.lantatec.jzapp.ui.adapter.YearStatusAdapter

/**
 * 流水：今年每月的收支
 */
class YearFragment : BaseFragment() {
    override fun load() {
        listView.adapter = YearStatusAdapter(requireContext(), RecordManager(requireContext()).getYearStatus())
    }
}

/*
 * Shows getRecordDetails through RecordListAdapter, which also gets this fragment as
 * EmptyListener. load hides the empty text when rows exist, undoing an earlier onEmpty.
 */
package com.lantatec.jzapp.ui.fragment

import android.view.View
import com.lantatec.jzapp.base.BaseFragment
import com.lantatec.jzapp.manager.RecordManager
import com.lantatec.jzapp.ui.adapter.RecordListAdapter

/**
 * 明细：记账记录列表
 */
class RecordFragment : BaseFragment(), EmptyListener {
    override fun load() {
        val records = RecordManager(requireContext()).getRecordDetails()
        listView.adapter = RecordListAdapter(requireActivity(), records, this)
        if (records.isEmpty()) onEmpty() else emptyView.visibility = View.GONE
    }

    override fun onEmpty() {
        emptyView.visibility = View.VISIBLE
    }
}

/*
 * Lists each account as its name, two spaces and its balance formatted by MoneyFormat, with a new
 * adapter on every load.
 */
package com.lantatec.jzapp.ui.fragment

import android.widget.ArrayAdapter
import com.lantatec.jzapp.base.BaseFragment
import com.lantatec.jzapp.manager.AccountManager
import com.lantatec.jzapp.util.MoneyFormat

/**
 * 账户：每个账户与其余额
 */
class AccountFragment : BaseFragment() {
    override fun load() {
        val rows = AccountManager(requireContext()).getAccounts().map {
            it.accountName + "  " + MoneyFormat.format(requireContext(), it.balance)
        }
        listView.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, rows)
    }
}

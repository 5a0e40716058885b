package com.lantatec.jzapp.manager

import android.content.Context
import android.os.Handler
import com.lantatec.jzapp.dao.greendao.Account
import com.lantatec.jzapp.dao.local.BaseDao

class AccountManager(private val context: Context) {
    private val accountDao = BaseDao.getDaoSession(context).accountDao

    /**
     * Adds money (negative to take it away) to the account's balance, then tells the handler.
     */
    fun updateBalance(accountID: Long, money: Double, handler: Handler) {
        val account = accountDao.load(accountID)
        account.balance += money
        accountDao.update(account)
        handler.sendEmptyMessage(0)
    }

    fun getAccounts(): List<Account> = accountDao.loadAll()
}

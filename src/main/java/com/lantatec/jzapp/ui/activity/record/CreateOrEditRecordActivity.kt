/*
 * Fills the form from a passed Record, or starts empty. On save it writes the record and then
 * moves the account's balance by the change in amount. The amount is typed as a positive number,
 * and its sign comes from the record type's category. The two writes are chained through
 * main-looper handlers, and RESULT_OK is set only after the balance message arrives.
 */
package com.lantatec.jzapp.ui.activity.record

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.EditText
import android.widget.Toast
import com.lantatec.jzapp.R
import com.lantatec.jzapp.base.BaseActivity
import com.lantatec.jzapp.constants.RecordDefs
import com.lantatec.jzapp.dao.greendao.Record
import com.lantatec.jzapp.dao.recordtype.RecordTypeRepository
import com.lantatec.jzapp.manager.AccountManager
import com.lantatec.jzapp.manager.RecordManager
import com.lantatec.jzapp.util.MoneyFormat
import java.util.Date
import kotlin.math.abs

/**
 * 记一笔，或编辑 "OLD_RECORD" 中传来的记录；金额填正数，支出类别存为负数
 */
class CreateOrEditRecordActivity : BaseActivity() {
    private var oldRecord: Record? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentWithStatusSpace(false, R.layout.activity_create_or_edit_record)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setupViews()
    }

    override fun setupViews() {
        // Record is Serializable per the schema; the value is null when the activity was started
        // to create a record.
        oldRecord = intent.getSerializableExtra("OLD_RECORD") as Record?
        oldRecord?.let {
            (findViewCached(R.id.money_et) as EditText).setText(MoneyFormat.format(this, abs(it.recordMoney)))
            (findViewCached(R.id.remark_et) as EditText).setText(it.remark)
        }
        findViewCached(R.id.save_btn)!!.setOnClickListener { save() }
    }

    private fun save() {
        // Empty or non-numeric text gives null and the toast.
        val money = (findViewCached(R.id.money_et) as EditText).text.toString().toDoubleOrNull()
        if (money == null) {
            Toast.makeText(this, R.string.invalid_money, Toast.LENGTH_SHORT).show()
            return
        }
        val accountManager = AccountManager(this)
        // A new record has no recordID, so update inserts it. It goes to the first account loaded,
        // such as the 现金 account BaseDao adds to a new database, and takes recordTypeID 0.
        val record = oldRecord ?: Record(null, 0L, accountManager.getAccounts()[0].accountID, 0.0, Date(), "", false)
        val category = RecordTypeRepository().getRecordTypeById(this, record.recordTypeID).recordType
        val isExpense = category == RecordDefs.RecordCategory.ZUICHU.id || category == RecordDefs.RecordCategory.AA_ZHICHU.id
        val recordMoney = if (isExpense) -money else money
        // A new record starts at 0.0, so the whole amount moves the balance; editing an expense
        // from -30 to -50 gives -20.
        val difference = recordMoney - record.recordMoney
        record.recordMoney = recordMoney
        record.remark = (findViewCached(R.id.remark_et) as EditText).text.toString()
        RecordManager(this).update(record, Handler(Looper.getMainLooper()) {
            accountManager.updateBalance(record.accountID, difference, Handler(Looper.getMainLooper()) {
                setResult(RESULT_OK)
                finish()
                true
            })
            true
        })
    }
}

/*
 * Hosts three tabs in a ViewPager and opens CreateOrEditRecordActivity from the menu. When a
 * started activity returns RESULT_OK, the record and account tabs are flagged. BaseFragment then
 * reloads each tab at once if it is resumed, or else on its next resume.
 */
package com.lantatec.jzapp.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.viewpager.widget.ViewPager
import com.lantatec.jzapp.R
import com.lantatec.jzapp.base.BaseActivity
import com.lantatec.jzapp.ui.activity.record.CreateOrEditRecordActivity
import com.lantatec.jzapp.ui.adapter.TabPagerAdapter
import com.lantatec.jzapp.ui.fragment.AccountFragment
import com.lantatec.jzapp.ui.fragment.RecordFragment
import com.lantatec.jzapp.ui.fragment.YearFragment

class MainActivity : BaseActivity() {
    /**
     * Readable from outside, so tests such as LaunchApp can reach the tab through
     * getRecordFragment.
     */
    lateinit var recordFragment: RecordFragment
        private set
    lateinit var accountFragment: AccountFragment
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentWithHead(R.layout.activity_main)
        setupViews()
    }

    /**
     * Called from onCreate after setContentWithHead, so view_pager is in the layout by then.
     */
    override fun setupViews() {
        recordFragment = RecordFragment()
        accountFragment = AccountFragment()
        // Tabs show in the order added, which sets both the page position and the title.
        val adapter = TabPagerAdapter(supportFragmentManager)
        adapter.addTab(recordFragment, "明细")
        adapter.addTab(accountFragment, "账户")
        adapter.addTab(YearFragment(), "流水")
        (findViewCached(R.id.view_pager) as ViewPager).adapter = adapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.create_record) {
            startActivityForResult(Intent(this, CreateOrEditRecordActivity::class.java), createRecordRequest.code)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked, so any request that ends with RESULT_OK triggers the reload.
        if (resultCode == Activity.RESULT_OK) {
            recordFragment.setNeedRefresh(true)
            accountFragment.setNeedRefresh(true)
        }
    }

    class RequestCode(val code: Int)

    companion object {
        @JvmField
        val editRecordRequest = RequestCode(1)
        @JvmField
        val createRecordRequest = RequestCode(2)
    }
}

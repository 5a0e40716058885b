package com.lantatec.jzapp.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.lantatec.jzapp.R

/**
 * A tab holding one list, loaded when its view is made and again once it is flagged by
 * setNeedRefresh(true): at once when the tab is resumed, else on its next resume.
 */
abstract class BaseFragment : Fragment() {
    protected lateinit var listView: ListView
    protected lateinit var emptyView: TextView

    private var needRefresh = false

    protected abstract fun load()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_list, container, false)
        listView = view.findViewById<ListView>(R.id.list)!!
        emptyView = view.findViewById<TextView>(R.id.empty)!!
        load()
        return view
    }

    override fun onResume() {
        super.onResume()
        refreshIfNeeded()
    }

    fun setNeedRefresh(needRefresh: Boolean) {
        this.needRefresh = needRefresh
        if (isResumed) refreshIfNeeded()
    }

    private fun refreshIfNeeded() {
        if (needRefresh) {
            needRefresh = false
            load()
        }
    }
}

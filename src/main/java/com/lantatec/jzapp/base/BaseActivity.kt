/*
 * Shared base for the app's screens. On create and on every resume it reads the main, dark and
 * text colors from ThemeUtil, then paints the action bar, the status bar and any head view with
 * them. A subclass picks a content method: setContentWithHead or setContentWithStatusSpace. On
 * Android 4.4 these turn on a translucent status bar and make room under it. Either method must
 * run before onResume for the head view to be colored. The home button can set RESULT_OK, hides
 * the keyboard and closes the screen unless that is turned off.
 */
package com.lantatec.jzapp.base

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.lantatec.jzapp.R
import com.lantatec.jzapp.util.DensityUtil
import com.lantatec.jzapp.util.IconResources
import com.lantatec.jzapp.util.PrefHelper
import com.lantatec.jzapp.util.StatusBarColorUtil
import com.lantatec.jzapp.util.StatusBarUtil
import com.lantatec.jzapp.util.ThemeUtil
import com.lantatec.jzapp.manager.domain.ThemeDO
import com.umeng.analytics.MobclickAgent
import com.umeng.message.PushAgent
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

abstract class BaseActivity : AppCompatActivity() {
    /**
     * 主题色值
     */
    protected var mainColor: Int = 0
        private set
    /**
     * 主题深色色值
     */
    private var mainDarkColor: Int = 0
    /**
     * 字体色色值
     */
    protected var textColor: Int = 0
        private set


    /**
     * When true, the home button sets RESULT_OK before closing; changed through setResultOk.
     */
    private var resultOk = false

    /**
     * 状态栏替换view
     */
    private var headView: View? = null

    /**
     * When true, onResume leaves the status bar color alone but still colors the action bar.
     */
    private var skipStatusBar = false

    /**
     * Created on first use by findViewCached and maps each id to its lookup result. A null result
     * is stored, but it is looked up again on the next call.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * 默认finish
     */
    private var finishOnBack = true

    protected fun getThemeDO(): ThemeDO {
       return ThemeUtil.getTheme(this)
    }

    protected fun setResultOk(value: Boolean) {
        resultOk = value
    }

    protected fun getResultOk(): Boolean {
        return resultOk
    }

    /**
     * Passing false stops the home button from finishing the screen; RESULT_OK and hiding the
     * keyboard still happen.
     */
    protected fun setFinishOnBack(value: Boolean) {
        finishOnBack = value
    }

    protected fun setSkipStatusBar(value: Boolean) {
        skipStatusBar = value
    }

    protected abstract fun setupViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PushAgent.getInstance(this).onAppStart()
        // Reading the colors here lets a subclass use them in its own onCreate after calling
        // super. onResume reads them again, so a changed theme shows when this screen comes back.
        mainColor = this.resources.getColor(ThemeUtil.getTheme(this).mainColorID)
        mainDarkColor = this.resources.getColor(ThemeUtil.getTheme(this).mainDarkColorID)
        textColor = this.resources.getColor(ThemeUtil.getTheme(this).textColorID)
    }

    protected fun setContentWithHead(id: Int) {
        // Only API 19 exactly gets the translucent status bar. On other versions the layout's
        // headView is set to GONE so it takes no space.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            setContentView(id)
            // The layout must contain R.id.headView. If it does not, headView stays null and
            // nothing is resized or colored.
            headView = findViewById<View>(R.id.headView)
            val headView = headView
            if (headView != null) {
                headView.visibility = View.VISIBLE
                val params = headView.layoutParams
                // The height is the status bar height plus 56dp. For example, a 72px status bar
                // plus 56dp at density 3 (168px) gives 240px. The params are changed in place
                // before the first layout pass.
                params.height = StatusBarUtil.getStatusBarHeight(this) + DensityUtil.dpToPx(this, 56f)
            }
        } else {
            setContentView(id)
            headView = findViewById<View>(R.id.headView)
            val headView = headView
            // headView stays non-null while GONE, so onResume still sets its background.
            headView?.visibility = View.GONE
        }
    }

    // 在 4.4 上额外给内容顶部留出 56dp 的内边距
    protected fun setContentWithPadding(id: Int) {
        setContentWithStatusSpace(true, id)
    }

    /**
     * On 4.4 the screen is built as a vertical LinearLayout: a spacer as tall as the status bar,
     * then the inflated layout below it.
     */
    protected fun setContentWithStatusSpace(addSpace: Boolean, id: Int) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            val layout = LinearLayout(this)
            layout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            layout.orientation = LinearLayout.VERTICAL

            headView = View(this)
            headView!!.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(this))

            layout.addView(headView)

            // The layout is inflated without a parent, so its root XML layout params are dropped;
            // addView supplies MATCH_PARENT instead.
            val view = View.inflate(this, id, null)
            if (addSpace) {
                // Adds 56dp to the existing top padding. For example, 16px plus 112px at density 2
                // gives 128px.
                view.setPadding(view.paddingLeft, view.paddingTop + DensityUtil.dpToPx(this, 56f), view.paddingRight, view.paddingBottom)
                layout.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            } else {
                layout.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
            setContentView(layout)

        } else {
            // On other versions the layout is used unchanged and headView is not touched.
            setContentView(id)
        }
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onResume(this)
        mainColor = this.resources.getColor(ThemeUtil.getTheme(this).mainColorID)
        mainDarkColor = this.resources.getColor(ThemeUtil.getTheme(this).mainDarkColorID)
        textColor = this.resources.getColor(ThemeUtil.getTheme(this).textColorID)
        // The status bar is colored only when the screen has a support action bar.
        if (supportActionBar != null) {
            supportActionBar!!.setBackgroundDrawable(ColorDrawable(mainColor))

            if (!skipStatusBar) {
                // 设置状态栏颜色

                val immersive = PrefHelper.getValue(this, true, resources.getString(R.string.immersive_status_bar), true) as Boolean

                if (immersive)
                    StatusBarColorUtil.setStatusBarColor(this, mainColor)
                else
                    StatusBarColorUtil.setStatusBarColor(this, mainDarkColor)
            }
        }

        if (headView != null) {
            headView!!.setBackgroundColor(mainColor)
        }
    }

    /**
     * Reads the color through the given context's resources, not this activity's.
     */
    protected fun resolveColor(context: Context, id: Int): Int {
        return context.resources.getColor(id)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The result is set before finish so the caller receives it.
                if (resultOk) {
                    setResult(Activity.RESULT_OK)
                }

                hideKeyboard()
                if (finishOnBack) {
                    finish()
                }
                // Returns true even when finishOnBack is false, so super never handles the home
                // button.
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    protected fun hideKeyboard() {
        // Hiding the keyboard needs the focused view's window token. When nothing has focus,
        // nothing happens.
        val localView = currentFocus
        if (localView != null) {
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(localView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * 吃掉点击事件,避免穿透
     */
    protected val touchListener: View.OnTouchListener = View.OnTouchListener { _, _ -> true }

    protected fun getIconResource(id: Int): Int {
        return IconResources.getIconResource(id)
    }

    fun formatDate(date: Date): String {
        // Formats as month-day, for example 03-05 for March 5, in the default locale and time
        // zone. A new formatter is made on each call.
        val df = SimpleDateFormat("MM-dd")
        return df.format(date)
    }

    fun findViewCached(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache!![id]
        // A miss or a stored null falls back to findViewById, and the result is cached.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }
}

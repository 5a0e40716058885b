/*
 * Draws a filled circle centred in the view, its diameter the shorter side. setMyRoundColor
 * changes the paint, which is black until then, and invalidates so the next draw uses the new
 * colour.
 */
package com.lantatec.jzapp.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 一个实心圆点，颜色由 setMyRoundColor 设置
 */
class MyRoundColorView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setMyRoundColor(color: Int) {
        paint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawCircle(width / 2f, height / 2f, minOf(width, height) / 2f, paint)
    }
}

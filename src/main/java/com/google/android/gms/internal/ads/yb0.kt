package com.google.android.gms.internal.ads

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import databinding.HomeBinding

/** The app's activity_home binding (not an ads class): every view of the layout, a..r in layout order. */
class yb0(
    @JvmField val a: ConstraintLayout, @JvmField val b: TextView, @JvmField val c: View, @JvmField val d: TextView,
    @JvmField val e: View, @JvmField val f: AppCompatImageView, @JvmField val g: LinearLayout, @JvmField val h: TextView,
    @JvmField val i: ConstraintLayout, @JvmField val j: TextView, @JvmField val k: View, @JvmField val l: TextView,
    @JvmField val m: View, @JvmField val n: EditText, @JvmField val o: AppCompatImageView,
    @JvmField val p: AppCompatImageView, @JvmField val q: ConstraintLayout, @JvmField val r: ViewPager2
) : HomeBinding(a, b, c, d, e, f, g, j, k, l, m, n, o, r)

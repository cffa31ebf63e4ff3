// Small replacement for the Koi extensions this app calls: ceil, View.onClick and Context.toast.
package com.mcxiaoke.koi.ext

import android.content.Context
import android.view.View
import android.widget.Toast

fun ceil(value: Double): Double = Math.ceil(value)

fun View.onClick(f: (View) -> Unit) {
    setOnClickListener { f(it) }
}

fun Context.toast(msg: CharSequence) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}

/*
 * Lets callers handle TextWatcher events with optional lambdas. Each override forwards its
 * arguments to the stored function for that event and does nothing while that function is null,
 * and passing null to a setter turns the event off again.
 */
package com.brasano.android.olive.ext

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher接口的具体实现类
 */
class MyTextWatcher : TextWatcher {
    //TextWatcher接口里面的方法都是抽象的，所以当项目里主要是使用TextWatcher接口里的其中一个方法时候，
    //就不用全部实现TextWatcher接口里面的所有方法
    //此处TextWatcher接口里面的所有方法都定义为null
    private var afterTextChangedListener: ((Editable?) -> Unit)? = null
    /**
     * The before and on listeners share one type but get different argument orders: (s, start,
     * count, after) versus (s, start, before, count).
     */
    private var beforeTextChangedListener: ((CharSequence?, Int, Int, Int) -> Unit)? = null
    private var onTextChangedListener: ((CharSequence?, Int, Int, Int) -> Unit)? = null
    /**
     * TextWatcher - afterTextChanged 事件的处理回调
     */
    fun setAfterTextChanged(method: ((Editable?) -> Unit)?) {
        this.afterTextChangedListener = method
    }

    override fun afterTextChanged(s: Editable?) {
        afterTextChangedListener?.invoke(s)
    }

    /**
     * TextWatcher - beforeTextChanged 事件的处理回调
     */
    fun setBeforeTextChanged(method: ((CharSequence?, Int, Int, Int) -> Unit)?) {
        this.beforeTextChangedListener = method
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        beforeTextChangedListener?.invoke(s, start, count, after)
    }
    /**
     * TextWatcher - onTextChanged 事件的处理回调
     */
    fun setOnTextChanged(method: ((CharSequence?, Int, Int, Int) -> Unit)?) {
        this.onTextChangedListener = method
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        // Arguments pass through in the framework's order, so a lambda set here reads its third
        // argument as the length being replaced.
        onTextChangedListener?.invoke(s, start, before, count)
    }

}

/*
 * Read-only compound view that inflates a label and a value view into itself. A text watcher on
 * the value shows the label only while the value is non-empty. The label text doubles as the
 * value's hint. Both can be set from XML attributes or through setLabel and setText.
 */
package com.evnolix.horusreport.customviews

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.horusservices.horusreport.R
import com.evnolix.horusreport.databinding.HorusTextViewBinding

class HorusTextView : RelativeLayout {
    lateinit var binding: HorusTextViewBinding

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        binding= HorusTextViewBinding.inflate(LayoutInflater.from(context), this, true)
        setUpListeners()
        // Listeners go in before attributes, so initial text from XML already decides the label's
        // visibility.
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        if (attrs == null) return
        val a: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.HorusTextView)

        // Index 0 of the HorusTextView styleable is the label and index 1 the initial value; a
        // missing label leaves the default.
        a.getString(0)?.let(this::setLabel)
        binding.valueView.text = a.getString(1)
        a.recycle()
    }
    private fun setUpListeners() {
        binding.valueView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) { }

            override fun afterTextChanged(p0: Editable?) {
                binding.labelView.visibility = if(p0?.toString()!=null && p0.toString().isNotEmpty()) VISIBLE else GONE
            }
        })
    }

    fun setLabel(label: String) {
        binding.labelView.text = label
        binding.valueView.hint = label
    }

    /**
     * Passing null or an empty string hides the label through the watcher, leaving only the hint
     * visible.
     */
    fun setText(text: String?) {
        binding.valueView.text = text
    }
}

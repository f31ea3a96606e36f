/*
 * Compound view that inflates a label, an editable field and a clear button into itself, and
 * supports two-way data binding on a "text" attribute. A text watcher shows the label only while
 * the field holds text, reports each change to attrListener and refreshes the clear button. The
 * clear button shows only when clearable is set, the field is non-empty and it has focus. The
 * companion adapters connect these changes to the binding framework: writeText pushes model values
 * into the view, and the listener set by bindAttrChange makes the framework read them back via
 * readText.
 */
package com.evnolix.horusreport.customviews

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import com.horusservices.horusreport.R
import com.evnolix.horusreport.databinding.HorusMultilineEditTextBinding

class HorusMultilineEditText : RelativeLayout {
    lateinit var binding: HorusMultilineEditTextBinding
    var attrListener: ValueListener? = null
    /**
     * Setting this only invalidates the view; the clear button's visibility is recomputed on the
     * next text or focus change.
     */
    var clearable = false
        set(clearable) {
            field = clearable
            invalidate()
        }

    /**
     * The getter never returns null, and setting it fires the text watcher like user input does.
     */
    var text: String?
        get() = binding.valueEditText.text.toString()
        set(text) {
            binding.valueEditText.setText(text)
        }

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) {
        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        binding= HorusMultilineEditTextBinding.inflate(LayoutInflater.from(context), this, true)
        setUpListeners()
        // Attributes are applied after the listeners, so initial text from XML already updates the
        // label and clear button.
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        if (attrs == null) return
        val a: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.HorusMultilineEditText)

        // Indices are positions within the HorusMultilineEditText styleable: 2 is the label, 3 the
        // initial text, 1 the clearable flag.
        a.getString(2)?.let(this::setLabel)
        binding.valueEditText.setText(a.getString(3))
        clearable = a.getBoolean(1, false)
        a.recycle()
    }
    private fun setUpListeners() {
        binding.valueEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                val value = p0.toString()
                binding.labelTextView.visibility = if (value.isNotEmpty()) VISIBLE else GONE
                attrListener?.onValueChanged(value)
                updateClearButton(binding.valueEditText.isFocused)
            }
        })

        binding.valueEditText.onFocusChangeListener = OnFocusChangeListener { v, hasFocus ->
            updateClearButton(hasFocus)
        }
        binding.clearButton.setOnClickListener {
            binding.valueEditText.setText("")
        }
    }

    private fun updateClearButton(focused: Boolean) {
        binding.clearButton.visibility =
            if (clearable && binding.valueEditText.text.isNotEmpty() && focused) VISIBLE else GONE
    }

    fun setLabel(label: String) {
        binding.labelTextView.text = label
        binding.valueEditText.hint = label
    }

    interface ValueListener {
        fun onValueChanged(value: String)
    }

    companion object {
        @JvmStatic
        @InverseBindingAdapter(attribute = "text")
        fun readText(view: HorusMultilineEditText): String? {
            return view.text
        }

        @JvmStatic
        @BindingAdapter(value = ["textAttrChanged"], requireAll = false)
        fun bindAttrChange(view: HorusMultilineEditText, attrChange: InverseBindingListener) {
            view.attrListener = object : ValueListener {
                override fun onValueChanged(text: String) {
                    attrChange.onChange()
                }
            }
        }
        @JvmStatic
        @BindingAdapter("text")
        fun writeText(view: HorusMultilineEditText, text: String?) {
            val oldValue: String? = view.text
            if (text != oldValue) {
                view.text = text ?: ""
            }
        }
    }

}

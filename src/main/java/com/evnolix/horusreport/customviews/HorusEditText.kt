/*
 * Composite input that inflates a label, an edit field and a clear button, then configures them
 * from XML attributes. On each text change the label shows only while text is non-empty, and the
 * ValueListener is notified. The clear button appears only when the view is clearable, focused and
 * non-empty. Companion adapters give two-way data binding on the text attribute: setValue pushes
 * model values in, and ValueChangeListener signals the binding to read getValue back.
 */
package com.evnolix.horusreport.customviews

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.InverseBindingAdapter
import androidx.databinding.InverseBindingListener
import com.horusservices.horusreport.R
import com.evnolix.horusreport.databinding.HorusEditTextBinding

class HorusEditText : RelativeLayout {

    lateinit var binding: HorusEditTextBinding
    /**
     * Setting clearable only invalidates; the clear button's visibility is recomputed on the next
     * text or focus change.
     */
    var clearable = false
        set(value) {
            field = value
            invalidate()
        }
    var listener: ValueListener? = null
    /**
     * Setting text writes the inner field, which fires afterTextChanged, so the label, listener
     * and clear button all update.
     */
    var text: String
        get() = binding.etValue.text.toString()
        set(value) {
            binding.etValue.setText(value)
        }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateBinding(attrs)
    }

    private fun inflateBinding(attrs: AttributeSet) {
        binding =
            HorusEditTextBinding.inflate(LayoutInflater.from(context), this, true)
        // Listeners are installed before attributes are applied, so the initial XML text already
        // passes through afterTextChanged and sets label visibility.
        setupListeners()
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorusEditText)

            typedArray.getString(R.styleable.HorusEditText_label)?.let { label ->
                setLabel(label)
            }
            binding.etValue.setText(typedArray.getString(R.styleable.HorusEditText_text))
            // With no inputType attribute, plain text with sentence capitalisation is used.
            binding.etValue.inputType = typedArray.getInt(
                R.styleable.HorusEditText_inputType,
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
            )
            // A digits attribute replaces the key listener, limiting input to those characters.
            typedArray.getString(R.styleable.HorusEditText_digits)?.let { digits ->
                binding.etValue.keyListener =
                    DigitsKeyListener.getInstance(digits)
            }

            clearable = typedArray.getBoolean(R.styleable.HorusEditText_clearable, false)

            typedArray.recycle()
        }
    }

    private fun setupListeners() {
        binding.etValue.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString()
                // Example: clearing the field to "" hides the label, and typing one character
                // shows it again.
                binding.tvLabel.visibility = if (text.isNotEmpty()) VISIBLE else GONE
                listener?.onValueChanged(text)
                updateClearButton(binding.etValue.isFocused)
            }
        })
        binding.etValue.onFocusChangeListener =
            OnFocusChangeListener { _, hasFocus -> updateClearButton(hasFocus) }
        // Clearing goes through setText, so afterTextChanged hides the label and clear button and
        // notifies the listener.
        binding.btClear.setOnClickListener { binding.etValue.setText("") }
    }

    private fun updateClearButton(hasFocus: Boolean) {
        val hasText = text.isNotEmpty()
        binding.btClear.visibility = if (clearable && hasText && hasFocus) VISIBLE else GONE
    }

    fun setEditable(editable: Boolean){
        binding.etValue.isEnabled = editable
    }

    fun setLabel(label: String) {
        binding.tvLabel.text = label
        binding.etValue.hint = label
    }

    fun setImeOptions(options: Int) {
        binding.etValue.imeOptions = options
    }

    interface ValueListener {
        fun onValueChanged(value: String)
    }

    companion object {

        @JvmStatic
        @InverseBindingAdapter(attribute = "text")
        fun getValue(view: HorusEditText): String {
            return view.text
        }

        @JvmStatic
        @BindingAdapter(value = ["textAttrChanged"])
        fun bindValue(
            view: HorusEditText,
            attrChange: InverseBindingListener
        ) {
            // This replaces any ValueListener already on the view, because only one listener field
            // exists.
            view.listener =
                ValueChangeListener(
                    attrChange
                )
        }

        @JvmStatic
        @BindingAdapter(value = ["text"])
        fun setValue(view: HorusEditText, value: String?) {
            // Skipping equal text stops the binding's own update from calling setText again, which
            // would reset the cursor and loop back through afterTextChanged.
            if (value != view.text)
                // A null model value is shown as an empty field.
                view.text = value ?: ""
        }

        internal class ValueChangeListener(private val listener: InverseBindingListener) :
            ValueListener {
            /**
             * The value is ignored; the binding reads the current text through getValue after
             * onChange.
             */
            override fun onValueChanged(value: String) {
                listener.onChange()
            }
        }
    }
}

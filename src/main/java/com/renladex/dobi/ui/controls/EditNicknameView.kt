package com.renladex.dobi.ui.controls

import android.content.Context
import android.support.v7.widget.AppCompatEditText
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import com.zenrofen.base.binding.command.Executable

/**
 * The nickname on the account page. It reads as a plain label; a logged-in user taps it to edit,
 * and the Done/Enter key runs the key-down command with the typed name. When the change is
 * reported as successful the field leaves edit mode again.
 */
class EditNicknameView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle)
    : AppCompatEditText(context, attrs, defStyleAttr) {

    private var isLogin = false
    private var keyDownCommand: Executable? = null
    private var changedListener: (() -> Unit)? = null

    init {
        setSingleLine(true)
        imeOptions = EditorInfo.IME_ACTION_DONE
        // The view starts as a plain, unfocusable label.
        stopEditing()

        setOnClickListener {
            // Not being focusable in touch mode marks the view as not editing, so a tap during an
            // edit does not restart it.
            if (isLogin && !isFocusableInTouchMode) {
                startEditing()
            }
        }
        setOnEditorActionListener { _, actionId, event ->
            val isEnter = event != null && event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
            if (actionId == EditorInfo.IME_ACTION_DONE || isEnter) {
                val nickname = getEditNickname()
                keyDownCommand?.let {
                    // The field stays in edit mode after this; it leaves only through
                    // triggerChange or setLogin(false).
                    if (it.canExecute(nickname)) it.execute(nickname)
                }
                // Returning true consumes the action, so the default Done handling does not run.
                true
            } else {
                false
            }
        }
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This also fires for text set by setEditNickname, not only for typing.
                changedListener?.invoke()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    fun setEditNicknameChangedListener(listener: () -> Unit) {
        changedListener = listener
    }

    fun setKeyDownCommand(command: Executable) {
        keyDownCommand = command
    }

    fun getEditNickname(): String = text?.toString() ?: ""

    fun setEditNickname(nickname: String) {
        setText(nickname)
        setSelection(length())
    }

    /**
     * The nickname was saved: edit mode ends.
     */
    fun triggerChange() {
        stopEditing()
    }

    /**
     * Only a logged-in user may edit; logging out also ends an edit in progress.
     */
    fun setLogin(isLogin: Boolean) {
        this.isLogin = isLogin
        if (!isLogin) {
            stopEditing()
        }
    }

    private fun startEditing() {
        isFocusable = true
        isFocusableInTouchMode = true
        isCursorVisible = true
        requestFocus()
        // The cursor goes to the end of the current name.
        setSelection(length())
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }

    private fun stopEditing() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(windowToken, 0)
        clearFocus()
        isCursorVisible = false
        isFocusable = false
        isFocusableInTouchMode = false
    }
}

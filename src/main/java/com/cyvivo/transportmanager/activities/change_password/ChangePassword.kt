/*
 * Validates the three password fields in order and passes a ChangePasswordRequest to
 * ChangePasswordPresenter, which reports back through showProgress, hideProgress, setError and
 * onChangePasswordSuccess. The dialog and the presenter are built in onCreate before any button
 * can be pressed.
 */
package com.cyvivo.transportmanager.activities.change_password

import android.os.Bundle
import android.view.View
import android.widget.EditText

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.models.ChangePasswordRequest
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.validations.Validations

/**
 * Changes the signed-in user's password: the current one, the new one and its confirmation; the
 * screen closes when the server accepts the change.
 */
class ChangePassword : BaseActivity(), View.OnClickListener, ChangePasswordView {
    /**
     * The confirmation field is checked against the new password only; its value is never sent.
     */
    private var oldPassword_et: EditText? = null
    private var password_et: EditText? = null
    private var confirmPassword_et: EditText? = null
    private var mDialog: TransparentProgressDialog? = null
    private var mPresenter: ChangePasswordPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_password)
        mDialog = TransparentProgressDialog(this)
        mPresenter = ChangePasswordPresenter(this, ChangePasswordInteractor())
        initView()
        initListener()
    }

    override fun initView() {
        oldPassword_et = findViewById(R.id.old_password_et)
        password_et = findViewById(R.id.password_et)
        confirmPassword_et = findViewById(R.id.confirm_password_et)
    }

    override fun initListener() {
        findViewById<View>(R.id.img_back).setOnClickListener(this)
        findViewById<View>(R.id.update_btn).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> finish()
            R.id.update_btn -> {
                // Neither password is trimmed, so leading or trailing spaces count as characters.
                val oldPassword = oldPassword_et?.text.toString()
                val password = password_et?.text.toString()
                // The checks run in order and stop at the first failure, which alone gets an
                // error: an empty current password, then a new password rejected by checkPassword,
                // then a confirmation mismatch.
                when {
                    Validations.checkEmpty(oldPassword) ->
                        oldPassword_et?.error = getString(R.string.please_enter_your_current_password_txt)
                    !Validations.checkPassword(password) ->
                        password_et?.error = getString(R.string.please_enter_a_valid_password_txt)
                    // This is an exact text comparison: a new password "abc123" against a
                    // confirmation "abc124" marks the confirm field and sends nothing.
                    password != confirmPassword_et?.text.toString() ->
                        confirmPassword_et?.error = getString(R.string.password_and_confirm_password_does_not_match_txt)
                    else -> mPresenter?.callChangePassword(
                        this,
                        ChangePasswordRequest(old_password = oldPassword, password = password)
                    )
                }
            }
        }
    }

    override fun showProgress() {
        // The isShowing guards keep show and dismiss from repeating on a dialog already shown or
        // hidden.
        if (!mDialog!!.isShowing) mDialog!!.show()
    }

    override fun hideProgress() {
        if (mDialog!!.isShowing) mDialog!!.dismiss()
    }

    override fun onChangePasswordSuccess(message: String?) {
        // Shows the server's message, then closes; refusals go to setError and leave the form
        // open.
        Utils.setSuccessMessage(this, message)
        finish()
    }

    override fun setError(message: String?) {
        Utils.setErrorMessage(this, message)
    }
}

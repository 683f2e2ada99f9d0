/*
 * Runs one screen with three panels (sign-in, sign-up and a four-box verification token) and
 * switches between them by setting their visibility. Every button tap goes through one onClick,
 * which checks the input with Validations and passes accepted values, with this context, to
 * LoginPresenter. Results come back through the LoginView callbacks. onToken stores the received
 * token and opens the token panel, onLoginSuccess opens Dashboard and closes this screen, and
 * setError shows failures. initView must run before initListener, because the listeners are
 * attached to the views that initView looks up.
 */
package com.cyvivo.transportmanager.activities.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.rilixtech.widget.countrycodepicker.CountryCodePicker
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.activities.dashboard.Dashboard
import com.cyvivo.transportmanager.custom_views.OTPTextWatcher
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.validations.Validations

/**
 * Acts as its own click listener for every button, so each tap arrives in onClick and is told
 * apart by view id.
 */
class Login : BaseActivity(), View.OnClickListener, LoginView {
    private lateinit var mContext: Context
    private var mDialog: TransparentProgressDialog? = null
    private var mPresenter: LoginPresenter? = null
    /**
     * Holds the last token passed to onToken or onResendToken; each of those callbacks replaces
     * it.
     */
    private var token: String? = null
    private lateinit var mEtUser: EditText
    private lateinit var mEtPass: EditText
    private lateinit var mBtnLogin: Button
    private lateinit var signUp_btn: Button
    private lateinit var signUp_tv: TextView
    private lateinit var cancel_btn: Button
    private lateinit var verify_btn: Button
    private lateinit var back_btn: Button
    /**
     * The sign-up and token views are looked up in initView, and most uses reach them through safe
     * calls.
     */
    private var customerName_et: EditText? = null
    private var nationality_ccp: CountryCodePicker? = null
    private var emailId_et: EditText? = null
    private var password_et: EditText? = null
    private var token1_et: EditText? = null
    private var token2_et: EditText? = null
    private var token3_et: EditText? = null
    private var token4_et: EditText? = null
    private var resendToken_tv: TextView? = null
    private var signIn_ll: LinearLayout? = null
    private var signUp_ll: LinearLayout? = null
    private var token_ll: LinearLayout? = null
    private var sp_rl: RelativeLayout? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        mContext = this
        // Creates the dialog once; showProgress and hideProgress reuse it.
        mDialog = TransparentProgressDialog(mContext)
        // The presenter gets this activity as its LoginView and a new LoginInteractor.
        mPresenter = LoginPresenter(this, LoginInteractor())
        initView()
        initListener()
    }

    override fun initView() {
        mEtUser = findViewById(R.id.et_email)
        mEtPass = findViewById(R.id.et_pass)
        customerName_et = findViewById(R.id.customer_name_et)
        nationality_ccp = findViewById(R.id.nationality_ccp)
        emailId_et = findViewById(R.id.email_et)
        password_et = findViewById(R.id.password_et)
        token1_et = findViewById(R.id.token1_et)
        token2_et = findViewById(R.id.token2_et)
        token3_et = findViewById(R.id.token3_et)
        token4_et = findViewById(R.id.token4_et)
        signUp_tv = findViewById(R.id.sign_up_tv)
        resendToken_tv = findViewById(R.id.resend_token_tv)
        cancel_btn = findViewById(R.id.cancel_btn)
        signUp_btn = findViewById(R.id.sign_up_btn)
        back_btn = findViewById(R.id.back_btn)
        verify_btn = findViewById(R.id.verify_btn)
        mBtnLogin = findViewById(R.id.btn_login)
        sp_rl = findViewById(R.id.sp_rl)
        signIn_ll = findViewById(R.id.sign_in_ll)
        signUp_ll = findViewById(R.id.sign_up_ll)
        token_ll = findViewById(R.id.token_ll)
        // Always starts on the sign-in panel, whatever state was saved.
        showLogin()
    }

    override fun initListener() {
        mBtnLogin.setOnClickListener(this)
        signUp_tv.setOnClickListener(this)
        cancel_btn.setOnClickListener(this)
        signUp_btn.setOnClickListener(this)
        back_btn.setOnClickListener(this)
        verify_btn.setOnClickListener(this)
        resendToken_tv?.setOnClickListener(this)
        // Each box's watcher gets the box before it and the box after it. The first has no
        // previous box and the last has no next one, so the four boxes form a chain.
        token1_et?.addTextChangedListener(OTPTextWatcher(null, token2_et))
        token2_et?.addTextChangedListener(OTPTextWatcher(token1_et, token3_et))
        token3_et?.addTextChangedListener(OTPTextWatcher(token2_et, token4_et))
        token4_et?.addTextChangedListener(OTPTextWatcher(token3_et, null))
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_login -> {
                // Login
                val username = mEtUser.getText().toString()
                val password = mEtPass.getText().toString()
                // The checks run in order and stop at the first failure, so only one field shows
                // an error at a time. For example, a bad email with an empty password marks only
                // the email field.
                if (!Validations.checkEmailId(username)) {
                    mEtUser.setError(mContext.getResources().getString(R.string.please_enter_a_valid_email_id_txt))
                    return
                }
                if (!Validations.checkPassword(password)) {
                    mEtPass.setError(mContext.getResources().getString(R.string.password_empty))
                    return
                }
                mPresenter!!.callLogin(mContext, username, password)
            }
            R.id.sign_up_tv -> {
                showSignUp()
            }
            R.id.back_btn -> {
                // Going back from the token panel returns to the sign-up form, not to sign-in.
                showSignUp()
            }
            R.id.cancel_btn -> {
                showLogin()
            }
            R.id.verify_btn -> {
                // Builds the code from the four boxes; see getToken for how empty boxes are
                // skipped.
                val token = getToken()
                if (!Validations.checkToken(token)) {
                    Utils.setErrorMessage(
                        mContext,
                        getString(R.string.please_enter_a_valid_token_txt)
                    )
                    return
                }
                if (mPresenter == null) {
                    return
                }
                mPresenter!!.callVerifyToken(mContext, token)
            }
            R.id.sign_up_btn -> {
                // Nationality is taken as the picker's selected country name code.
                val customerName = customerName_et?.text.toString()
                val email = emailId_et?.text.toString()
                val nationality = nationality_ccp?.selectedCountryNameCode
                val password = password_et?.text.toString()
                // Fields are checked as name, then email, then password. The first invalid one
                // gets the error and no request is sent.
                if (!Validations.checkUserName(customerName)) {
                    customerName_et?.error = getString(R.string.please_enter_a_valid_customer_name_txt)
                    return
                }
                if (!Validations.checkEmailId(email)) {
                    emailId_et?.error = getString(R.string.please_enter_a_valid_email_id_txt)
                    return
                }
                if (!Validations.checkPassword(password)) {
                    password_et?.error = getString(R.string.please_enter_a_valid_password_txt)
                    return
                }
                if (mPresenter == null) {
                    return
                }
                mPresenter!!.callRegister(mContext, customerName, email, nationality!!, password)
            }
            R.id.resend_token_tv -> {
                if (mPresenter == null) {
                    return
                }
                // Resend passes no input from the screen, only the context.
                mPresenter!!.callResendToken(mContext)
            }
        }
    }

    override fun showProgress() {
        if (mDialog != null) {
            mDialog!!.show()
        }
    }

    override fun hideProgress() {
        if (mDialog != null) {
            mDialog!!.dismiss()
        }
    }

    override fun setError(message: String) {
        Utils.setErrorMessage(mContext, message)
    }

    override fun onLoginSuccess() {
        startActivity(Intent(mContext, Dashboard::class.java))
        finish()
    }

    /**
     * Keeps the new token but stays on the current panel, unlike onToken.
     */
    override fun onResendToken(token: String, message: String) {
        this.token = token
        Utils.setSuccessMessage(mContext, message)
    }

    override fun onToken(token: String, message: String) {
        this.token = token
        // Switches to the token panel so the code can be typed into the boxes.
        showOTP()
        Utils.setSuccessMessage(mContext, message)
    }

    /**
     * Each of the three show methods sets all four containers, so calling any one of them fully
     * decides what is on screen, whatever the previous state was.
     */
    fun showLogin() {
        signIn_ll?.visibility = View.VISIBLE
        signUp_ll?.visibility = View.GONE
        token_ll?.visibility = View.GONE
        sp_rl?.visibility = View.VISIBLE
    }

    fun showSignUp() {
        // Sign-in is made INVISIBLE rather than GONE, so it still takes up its layout space while
        // the sign-up form is shown.
        signIn_ll?.visibility = View.INVISIBLE
        signUp_ll?.visibility = View.VISIBLE
        token_ll?.visibility = View.GONE
        sp_rl?.visibility = View.GONE
    }

    /**
     * Puts one character per box from the start of the token. A non-empty token needs at least
     * four characters, because get(3) throws on a shorter string. An empty token leaves the boxes
     * unchanged.
     */
    fun setToken(token: String) {
        if (!token.isEmpty()) {
            token1_et?.setText(token.get(0).toString())
            token2_et?.setText(token.get(1).toString())
            token3_et?.setText(token.get(2).toString())
            token4_et?.setText(token.get(3).toString())
        }
    }

    /**
     * Appends each box's text in order, skipping any box that Validations.checkEmpty reports as
     * empty. Gaps therefore close up instead of being kept, and the verify branch passes the
     * joined result to checkToken.
     */
    fun getToken(): String {
        val token1 = token1_et?.text.toString()
        val token2 = token2_et?.text.toString()
        val token3 = token3_et?.text.toString()
        val token4 = token4_et?.text.toString()
        var token = ""
        if (!Validations.checkEmpty(token1)) token += token1
        if (!Validations.checkEmpty(token2)) token += token2
        if (!Validations.checkEmpty(token3)) token += token3
        if (!Validations.checkEmpty(token4)) token += token4
        return token
    }

    fun showOTP() {
        // Like showSignUp, keeps sign-in INVISIBLE rather than GONE, but shows sp_rl again.
        signIn_ll?.visibility = View.INVISIBLE
        signUp_ll?.visibility = View.GONE
        token_ll?.visibility = View.VISIBLE
        sp_rl?.visibility = View.VISIBLE
    }
}

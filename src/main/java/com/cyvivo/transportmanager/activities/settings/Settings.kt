/*
 * Shows a settings screen with the stored user's name, email and profile picture, cards that open
 * the profile, password and sound screens, and a push-notification switch. It is the view of a
 * presenter/interactor pair: each onResume asks SettingsPresenter for fresh user info, and the
 * presenter wraps the request in showProgress and hideProgress. The presenter then saves the
 * returned fields in CommonInfo and calls setUserInfo, which redraws the header from CommonInfo.
 * Errors from either layer arrive through setError as a short toast.
 */
package com.cyvivo.transportmanager.activities.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.BaseActivity
import com.cyvivo.transportmanager.activities.change_password.ChangePassword
import com.cyvivo.transportmanager.activities.edit_profile.EditProfile
import com.cyvivo.transportmanager.activities.sound_settings.SoundSettings
import com.cyvivo.transportmanager.custom_views.TransparentProgressDialog
import com.cyvivo.transportmanager.models.UserInfo
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.CustomCommunicator
import com.cyvivo.transportmanager.utils.Utils
import com.cyvivo.transportmanager.utils.UtilsLatest

import de.hdodenhof.circleimageview.CircleImageView

class Settings : BaseActivity(), View.OnClickListener, SettingsView {
 private var mContext: Context? = null
 private var mImgBack: ImageView? = null
 private var userName_tv: TextView? = null
 private var userAddress_tv: TextView? = null
 private var mCvProfile: CardView? = null
 private var mCvLanguage: CardView? = null
 private var mCvSound: CardView? = null
 private var mCvChangePass: CardView? = null
 private var pushNotification_sc: SwitchCompat? = null
 private var userProfilePic_civ: CircleImageView? = null
 private var mPresenter: SettingsPresenter? = null
 private var mDialog: TransparentProgressDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        // mContext must be set before initView, which uses it to read the saved push-notification
        // flag.
        mContext = this
        initView()
        initListener()
        // The dialog and presenter are built here but first used in onResume, which runs after
        // onCreate, so showProgress and hideProgress can rely on mDialog being non-null.
        mDialog = TransparentProgressDialog(mContext)
        mPresenter = SettingsPresenter(this, SettingsInteractor())
        // The listener is attached after initView has set the switch from storage, so that initial
        // assignment does not write the flag back; each later toggle saves the new state.
        pushNotification_sc?.setOnCheckedChangeListener { buttonView, isChecked ->
            CommonInfo.setPushNotification(
                mContext!!,
                isChecked
            )
        }
    }

    override fun initView() {
        mImgBack = findViewById(R.id.img_back)
        userName_tv = findViewById(R.id.user_name_tv)
        userAddress_tv = findViewById(R.id.user_addess_tv)
        userProfilePic_civ = findViewById(R.id.user_profile_pic_civ)
        mCvProfile = findViewById(R.id.cv_profile)
        mCvChangePass = findViewById(R.id.cv_changePass)
        mCvLanguage = findViewById(R.id.cv_language)
        mCvSound = findViewById(R.id.sound_cv)
        pushNotification_sc = findViewById(R.id.push_notification_sc)
        pushNotification_sc!!.isChecked = CommonInfo.isPushNotification(mContext)
    }

    override fun initListener() {
        mImgBack!!.setOnClickListener(this)
        mCvProfile!!.setOnClickListener(this)
        mCvLanguage!!.setOnClickListener(this)
        mCvChangePass!!.setOnClickListener(this)
        mCvSound!!.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // The header is refetched each time the screen becomes visible, including on return from
        // the screens opened in onClick.
        mPresenter?.callUserInfo(mContext!!)
    }

    fun showUserInfo(){
        // Joins the stored first and last names with one space, so "A" and "B" give "A B"; text
        // comes from CommonInfo, not from the UserInfo passed to setUserInfo.
        userName_tv?.text =
            CommonInfo.getUserName(mContext!!) + " " + CommonInfo.getUserLastName(mContext!!)
        userAddress_tv?.text = CommonInfo.getUserEmail(mContext!!)
        UtilsLatest.setGlideImage(
            mContext,
            CommonInfo.getUserProfilePic(mContext!!),
            userProfilePic_civ,
            1
        )
    }
    override fun onClick(view: View) {
        when (view.id) {
            R.id.img_back -> finish()
            R.id.cv_changePass -> startActivity(Intent(mContext, ChangePassword::class.java))
            R.id.cv_profile -> startActivity(Intent(mContext, EditProfile::class.java))
            R.id.cv_language -> Utils.setErrorMessage(mContext, "Functionality under development")
            R.id.sound_cv -> startActivity(Intent(mContext, SoundSettings::class.java))
        }
    }

    override fun showProgress() {
        // Checking isShowing makes repeated calls harmless, since a show or dismiss that matches
        // the current state is skipped.
        if (!mDialog!!.isShowing) mDialog!!.show()
    }

    override fun hideProgress() {
        if (mDialog!!.isShowing) mDialog!!.dismiss()
    }

    override fun setError(message: String?) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show()
    }

    override fun setUserInfo(userInfo: UserInfo) {
        // The shared communicator is told the profile changed before the header is redrawn from
        // the values the presenter just stored.
        CustomCommunicator.getInstance().setProfileUpdated()
        showUserInfo()
    }

}

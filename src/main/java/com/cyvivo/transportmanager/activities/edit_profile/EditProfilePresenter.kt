/*
 * Checks connectivity, shows progress and asks the interactor to fetch or update the profile, or
 * reports a no-internet error to the view instead of sending anything. On the fetch reply it
 * pushes each option list to the view, then resolves the user's saved currency, category, plan,
 * organisation type, business domain and timezone to indexes in those lists and sends the enriched
 * UserDetails. On a successful update it writes the returned name, last name, email, picture and
 * registration status to CommonInfo before telling the view. A false result in either reply
 * becomes a setError with the server message.
 */
package com.cyvivo.transportmanager.activities.edit_profile

import android.content.Context

import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.UpdateUserRequest
import com.cyvivo.transportmanager.models.UpdateUserResponse
import com.cyvivo.transportmanager.models.UserDetails
import com.cyvivo.transportmanager.models.UserProfileResponse
import com.cyvivo.transportmanager.utils.CommonInfo
import com.cyvivo.transportmanager.utils.Utils

import java.util.ArrayList

class EditProfilePresenter(var mView: EditProfileView?, var mInteractor: EditProfileInteractor?)
    : EditProfileInteractor.onApiListener {

    /**
     * Replaced by each call method; the update branch of onSuccess needs it with !! for the
     * CommonInfo writes, so a reply before any call throws.
     */
    var mContext: Context? = null

    fun callGetProfileApi(mContext: Context) {
        this.mContext = mContext
        // With no view attached the call does nothing: no error, no progress and no request.
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                val message = mContext.resources.getString(R.string.no_internet)
                mView!!.setError(message)
            } else {
                mView!!.showProgress()
                mInteractor!!.callGetProfileApi(mContext, this)
            }
        }
    }

    fun callUpdateProfile(mContext: Context, updateUserRequest: UpdateUserRequest) {
        this.mContext = mContext
        if (mView != null) {
            if (!Utils.isConnected(mContext)) {
                val message = mContext.resources.getString(R.string.no_internet)
                mView!!.setError(message)
            } else {
                mView!!.showProgress()
                mInteractor!!.callUpdateProfileApi(mContext, updateUserRequest,this)
            }
        }
    }

    override fun onSuccess(mResponse: Any, requestTag: String) {
        // Progress is hidden before branching, so it clears for either tag, for a false result and
        // for an unknown tag.
        mView!!.hideProgress()
        when (requestTag) {
            "api/fm/user/view" -> {
                val response=mResponse as UserProfileResponse
                if(response.isResult) {
                    // The option lists go to the view before setUserProfile, whose UserDetails
                    // carries indexes into these same lists; any list missing from the reply
                    // throws here.
                    mView!!.setCustomerCurrencyList(response.currency_list!!)
                    mView!!.setCustomerCategoryList(response.customer_category_list!!)
                    mView!!.setCustomerPlanList(response.customer_plan_list!!)
                    mView!!.setOrganisationTypeList(response.customer_organisation_type_list!!)
                    mView!!.setBusinessDomainNameList(response.customer_business_domain_name_list!!)
                    mView!!.setTimerZoneList(response.customer_timezone_list!!)
                    // Computed only after the lists are sent, and throws on any missing list or
                    // field other than customer_plan.
                    val userDetails = getUserDetails(response)
                    mView!!.setUserProfile(userDetails)
                }else{
                    mView!!.setError(response.message!!)
                }
            }

            "api/fm/user/profileupdate" -> {
                val mResponse = mResponse as UpdateUserResponse
                if (mResponse.result) {
                    val info = mResponse.user
                    val name = info?.user_name
                    // A null name, last name, email or picture throws here, after any earlier
                    // fields in this sequence have already been stored.
                    CommonInfo.setUserName(mContext!!, name!!)
                    CommonInfo.setUserLastName(mContext!!, info?.user_last_name!!)
                    CommonInfo.setUserEmail(mContext!!, info?.user_email!!)
                    CommonInfo.setUserProfilePic(mContext!!, info?.user_profile_pic!!)
                    // Registration status is saved last, just before the view is notified.
                    CommonInfo.setRegistrationStatus(mContext!!,mResponse.is_registered)
                    val message = mResponse.message
                    mView!!.onUpdateUserSuccess(info,message!!)

                }else{
                    val message = mResponse.message
                    mView!!.setError(message!!)
                }
            }
        }
    }

    /**
     * A null message throws at the !! after progress is already hidden.
     */
    override fun onFailure(message: String?) {
        mView!!.hideProgress()
        mView!!.setError(message!!)
    }

    /**
     * Writes the *Pos fields onto the response's own list object and returns that same object
     * rather than a copy. Every list and saved value is required via !! except customer_plan,
     * where null becomes "" and so resolves to index 0.
     */
    private fun getUserDetails(userProfileResponse: UserProfileResponse): UserDetails {
        val userDetails=userProfileResponse.list
        val currencyList=userProfileResponse.currency_list
        val currency=userDetails?.currency
        userDetails?.currencyPos=getCurrencyPos(currencyList!!,currency!!)
        val categoryList=userProfileResponse.customer_category_list
        val category=userDetails?.customer_category
        userDetails?.categoryPos=getCategoryPos(categoryList!!,category!!)
        // Plan lookup reuses getCategoryPos; the search logic is identical for any string list.
        userDetails?.customerPlanPos=getCategoryPos(userProfileResponse.customer_plan_list!!,userDetails?.customer_plan ?: "")
        val organisationTypeList=userProfileResponse.customer_organisation_type_list
        val organisationType=userDetails?.customer_organisation_type
        userDetails?.organisationTypePos=getOrganisationTypePos(organisationTypeList!!,organisationType!!)
        val businessDomainNameList=userProfileResponse.customer_business_domain_name_list
        val businessDomainName=userDetails?.customer_business_domain_name
        userDetails?.businessDomainNamePos=getBusinessDomainNamePos(businessDomainNameList!!,businessDomainName!!)
        val timerZoneList=userProfileResponse.customer_timezone_list
        val timerZone=userDetails?.timezone
        userDetails?.timeZonePos=getTimerZonePos(timerZoneList!!,timerZone!!)
        return userDetails
    }

    /**
     * Linear search for the first element equal to currency. An empty value, an empty list or no
     * match all give 0, so a missing entry cannot be told apart from the first one: with
     * ["USD","EUR"], "EUR" gives 1 and "GBP" gives 0.
     */
    private fun getCurrencyPos(currencyList:ArrayList<String>,currency:String):Int{
        var position=0
        // Skips the search for an empty string; the parameter type is non-null, so null cannot
        // reach here.
        if (!currency.isNullOrEmpty()) {
            val size = currencyList.size
            if (size > 0) {
                var i = 0
                while (true) {
                    if (currencyList[i] == currency) {
                        position = i
                        break
                    } else if (i + 1 >= size) {
                        position = 0
                        break
                    }
                    ++i
                }
            }
        }
        return position
    }

    /**
     * Same first-match search as getCurrencyPos, returning 0 for empty input or no match; also
     * used for the plan list.
     */
    private fun getCategoryPos(categoryList:ArrayList<String>,category:String):Int{
        var position=0
        if (!category.isNullOrEmpty()) {
            val size = categoryList.size
            if (size > 0) {
                var i = 0
                while (true) {
                    if (categoryList[i] == category) {
                        position = i
                        break
                    } else if (i + 1 >= size) {
                        position = 0
                        break
                    }
                    ++i
                }
            }
        }
        return position
    }

    /**
     * Same first-match search as getCurrencyPos over organisation types, with 0 as the fallback.
     */
    private fun getOrganisationTypePos(organisationTypeList:ArrayList<String>,organisationType:String):Int{
        var position=0
        if (!organisationType.isNullOrEmpty()) {
            val size = organisationTypeList.size
            if (size > 0) {
                var i = 0
                while (true) {
                    if (organisationTypeList[i] == organisationType) {
                        position = i
                        break
                    } else if (i + 1 >= size) {
                        position = 0
                        break
                    }
                    ++i
                }
            }
        }
        return position
    }

    /**
     * Same first-match search as getCurrencyPos over business domain names, with 0 as the
     * fallback.
     */
    private fun getBusinessDomainNamePos(businessDomainNameList:ArrayList<String>,businessDomainName:String):Int{
        var position=0
        if (!businessDomainName.isNullOrEmpty()) {
            val size = businessDomainNameList.size
            if (size > 0) {
                var i = 0
                while (true) {
                    if (businessDomainNameList[i] == businessDomainName) {
                        position = i
                        break
                    } else if (i + 1 >= size) {
                        position = 0
                        break
                    }
                    ++i
                }
            }
        }
        return position
    }

    /**
     * Same first-match search as getCurrencyPos over timezones, with 0 as the fallback.
     */
    private fun getTimerZonePos(timerZoneList:ArrayList<String>,timerZone:String):Int{
        var position=0
        if (!timerZone.isNullOrEmpty()) {
            val size = timerZoneList.size
            if (size > 0) {
                var i = 0
                while (true) {
                    if (timerZoneList[i] == timerZone) {
                        position = i
                        break
                    } else if (i + 1 >= size) {
                        position = 0
                        break
                    }
                    ++i
                }
            }
        }
        return position
    }
}

/*
 * Callbacks the presenter drives: progress toggles around each request, then either an error
 * string, the six option lists followed by the profile holding indexes into them, or the updated
 * user with the server message.
 */
package com.cyvivo.transportmanager.activities.edit_profile

import com.cyvivo.transportmanager.models.UserDetails

import java.util.ArrayList

interface EditProfileView {

    fun showProgress()

    fun hideProgress()

    fun setError(message: String)

    /**
     * The *Pos fields on userDetails are indexes into the lists delivered just before, and fall
     * back to 0 when a value is not found.
     */
    fun setUserProfile(userDetails: UserDetails)

    fun setCustomerCurrencyList(currencyList: ArrayList<String>)

    fun setCustomerCategoryList(categoryList: ArrayList<String>)

    fun setCustomerPlanList(customerPlansList: ArrayList<String>)

    fun setOrganisationTypeList(organisationTypeList: ArrayList<String>)

    fun setBusinessDomainNameList(businessDomainNameList: ArrayList<String>)

    fun setTimerZoneList(timeZoneList: ArrayList<String>)

    fun onUpdateUserSuccess(userDetails:UserDetails?,message:String)
}

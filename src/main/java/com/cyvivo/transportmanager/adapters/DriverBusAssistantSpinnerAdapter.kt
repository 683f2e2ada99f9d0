package com.cyvivo.transportmanager.adapters

import android.content.Context
import com.cyvivo.transportmanager.models.UserList

/**
 * Spinner of drivers and bus assistants: the rows of UserListingSpinnerAdapter. EmailDialog's "all"
 * rows carry only user_name, which that adapter shows when a row has no full name.
 */
class DriverBusAssistantSpinnerAdapter(mContext: Context, userLists: List<UserList>) :
    UserListingSpinnerAdapter(mContext, userLists)

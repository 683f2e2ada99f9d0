package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.widget.ArrayAdapter

/**
 * Plain spinner adapter for a list of labels. The layout passed as resource (item_places) is a
 * single TextView, so ArrayAdapter's own row binding is used for the spinner and its drop-down.
 */
class GenderSpinnerAdapter(context: Context?, resource: Int, list: ArrayList<String>) :
    ArrayAdapter<String>(context!!, resource, list)

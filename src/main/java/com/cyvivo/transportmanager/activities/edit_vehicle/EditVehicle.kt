package com.cyvivo.transportmanager.activities.edit_vehicle

import android.os.Bundle
import android.widget.TextView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.activities.add_vehicle.AddVehicle
import com.cyvivo.transportmanager.utils.Constants

/**
 * Edits the vehicle whose id comes under Constants.VEHICLE_ID: the add form, loaded from
 * api/fm/vehicle/info and saved with api/fm/vehicle/update.
 */
class EditVehicle : AddVehicle() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<TextView>(R.id.title_tv).setText(R.string.edit_vehicle_txt)
    }

    override fun getVehicleId(): String = intent.getSerializableExtra(Constants.VEHICLE_ID) as String
}

package com.cyvivo.transportmanager.activities.dispatch_trip

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvivo.transportmanager.activities.add_dispatch_trip.AddDispatchTrip
import com.cyvivo.transportmanager.activities.scheduled_trip.ScheduledTrips
import com.cyvivo.transportmanager.adapters.TripPointsAdapter
import com.cyvivo.transportmanager.models.ViewTripResponse

/**
 * The dispatch trips, opened from the trips overview when the customer's dispatch setting is on:
 * the trip list on the dispatch endpoints. A viewed trip shows its points (start, deliveries, end)
 * in a dialog, and the header's add button opens AddDispatchTrip.
 */
class DispatchTrips : ScheduledTrips() {
    override val isDispatch = true

    override fun onTripDetails(viewTripResponse: ViewTripResponse) {
        val tripPoints_rv = RecyclerView(this)
        tripPoints_rv.layoutManager = LinearLayoutManager(this)
        tripPoints_rv.adapter = TripPointsAdapter(this, viewTripResponse.bus_stops ?: ArrayList())
        AlertDialog.Builder(this).setTitle(viewTripResponse.list?.firstOrNull()?.trip_name)
            .setView(tripPoints_rv).setPositiveButton(android.R.string.ok, null).show()
    }

    override fun onAddTrip() {
        startActivity(Intent(this, AddDispatchTrip::class.java))
    }
}

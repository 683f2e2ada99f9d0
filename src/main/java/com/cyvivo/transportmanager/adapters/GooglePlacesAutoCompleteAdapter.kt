/*
 * Feeds an AutoCompleteTextView with place suggestions. As the user types, placesFilter runs
 * lookUp, which asks placesClient and blocks in await until the reply comes or time runs out.
 * publishResults then replaces the adapter's items with the places found. Both getView and
 * getDropDownView go through bindView, and picking a row puts its fullText into the field.
 */
package com.cyvivo.transportmanager.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.cyvivo.transportmanager.R
import com.cyvivo.transportmanager.models.PlaceDataModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * Suggestions for an AutoCompleteTextView from Places autocomplete. The filter asks placesClient
 * and waits up to 10 s; a failed or timed-out lookup gives no suggestions. Rows show fullText in
 * the layout's searchFullText TextView.
 */
class GooglePlacesAutoCompleteAdapter(context: Context, private val resource: Int, private val placesClient: PlacesClient) :
    ArrayAdapter<PlaceDataModel>(context, resource), Filterable {

    private val placesFilter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // A null constraint skips the client entirely and yields an empty list.
            val found = if (constraint == null) emptyList() else lookUp(constraint.toString())
            val results = FilterResults()
            results.values = found
            results.count = found.size
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            @Suppress("UNCHECKED_CAST")
            val found = results?.values as? List<PlaceDataModel> ?: emptyList()
            // With change notices off, clear and addAll do not each refresh the list. The single
            // notifyDataSetChanged after them shows the new rows and, in ArrayAdapter, turns
            // notices back on.
            setNotifyOnChange(false)
            clear()
            addAll(found)
            notifyDataSetChanged()
        }

        override fun convertResultToString(resultValue: Any?): CharSequence {
            // Picking a suggestion writes its fullText into the field. Any other value falls back
            // to the default conversion.
            return (resultValue as? PlaceDataModel)?.fullText ?: super.convertResultToString(resultValue)
        }
    }

    private fun lookUp(query: String): List<PlaceDataModel> {
        return try {
            val request = FindAutocompletePredictionsRequest.builder().setQuery(query).build()
            val response = await(placesClient.findAutocompletePredictions(request))
            response.autocompletePredictions.map { PlaceDataModel(it.getFullText(null).toString()) }
        } catch (e: Exception) {
            if (e is InterruptedException) {
                // CountDownLatch.await clears the interrupt flag when it throws, so it is set
                // again here for the thread running the filter.
                Thread.currentThread().interrupt()
            }
            emptyList()
        }
    }

    // Waits for the client on whichever thread runs the filter (Tasks.await refuses the main
    // thread, where Robolectric filters); the client completes the task on its own thread.
    private fun await(task: Task<FindAutocompletePredictionsResponse>): FindAutocompletePredictionsResponse {
        val done = CountDownLatch(1)
        // The listener runs on whichever thread completes the task and releases the latch.
        task.addOnCompleteListener(Executor { it.run() }, OnCompleteListener { done.countDown() })
        // After 10 seconds the wait gives up, and lookUp catches the TimeoutException.
        if (!done.await(10, TimeUnit.SECONDS)) {
            throw TimeoutException("Places autocomplete timed out")
        }
        // The task is complete at this point. A failed task throws here instead of returning,
        // which lookUp also catches.
        return task.result
    }

    override fun getFilter(): Filter = placesFilter

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindView(position, convertView, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return bindView(position, convertView, parent)
    }

    private fun bindView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is reused when given. The layout must contain searchFullText, and a
        // missing item leaves the text empty.
        val view = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)
        view.findViewById<TextView>(R.id.searchFullText).text = getItem(position)?.fullText
        return view
    }
}

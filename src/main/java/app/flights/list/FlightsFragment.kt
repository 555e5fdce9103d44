/*
 * Shows the flights of one itinerary, or of one day of it, as a list, together with when that
 * itinerary's flights were last updated. newInstance puts both ids in the fragment arguments, and
 * onCreateView reads them, sets up the views and starts two database reads through the
 * FlightsActivity host. The first flight result builds the adapter and hands the list to the host
 * listener; later results only refresh the adapter, and each result also reloads the itinerary
 * date. Every subscription goes into one CompositeDisposable, which is cleared when the view is
 * destroyed.
 */
package app.flights.list

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.appex.smoothred.R
import app.db2.DbItinerary
import app.entity.DbFlight
import observers.SingleObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.Single
import galsatia.pgs.com.galsatia.features.flights.view.list.FlightsActivity
import galsatia.pgs.com.galsatia.utils.android.ui.LastUpdateView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.logging.Logger

class FlightsFragment : Fragment(), FlightsAdapter.FlightClickListener {
    /**
     * Holds every subscription made by loadFlights and loadItinerary; it is cleared rather than
     * disposed in onDestroyView, so it can still take new subscriptions when the view is created
     * again.
     */
    private val disposables = CompositeDisposable()
    private var listener: FlightsFragmentListener? = null
    private var itineraryId: Long? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var lastUpdateView: LastUpdateView
    /**
     * Null until the first flight result arrives, and null again after onDestroyView; this is what
     * makes onSuccess either build a new adapter or update the existing one.
     */
    private var adapter: FlightsAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View =
            inflater.inflate(R.layout.fragment_flights, container, false)
        val bundle: Bundle? = arguments
        // A missing arguments bundle leaves the id null; when the bundle is present, getLong
        // returns 0 if the key is absent.
        itineraryId =
            if (bundle != null) bundle.getLong(ITINERARY_ID_BUNDLE_KEY) else null
        if (itineraryId == null) {
            Logger.logException(Exception("Required parameters are null"))
            // Returns before the lateinit views are assigned and before any load starts.
            return view
        }
        recyclerView = view.findViewById<RecyclerView>(R.id.flights_recycler_view)
        recyclerView.setLayoutManager(LinearLayoutManager(getContext()))
        lastUpdateView = view.findViewById<LastUpdateView>(R.id.flights_last_update_view)
        loadFlights()
        loadItinerary()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        adapter = null
    }

    fun loadFlights() {
        val dailyId: Long? = arguments?.getLong(DAILY_ID_BUNDLE_KEY)
        val single: Single<List<DbFlight>>
        // A positive day id limits the list to that day's flights
        single = if (dailyId != null && dailyId > 0) {
            (activity as FlightsActivity).galsatiaDatabase.flightDao().observeFlightsByDailyId(dailyId)
        } else {
            (activity as FlightsActivity).galsatiaDatabase.flightDao().getFlightsOrderedSingle(itineraryId!!)
        }
        // The read runs on the io scheduler and its result comes back on the main thread, where
        // the views are touched.
        single.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<List<DbFlight>>() {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(dbFlights: List<DbFlight>) {
                    if (adapter == null) {
                        adapter = FlightsAdapter(dbFlights, this@FlightsFragment)
                        recyclerView.setAdapter(adapter)
                        // The host hears about the list only when the adapter is built, which
                        // happens once per view.
                        listener?.onFlightsLoaded(dbFlights)
                    } else {
                        adapter?.updateFlights(dbFlights)
                        adapter?.notifyDataSetChanged()
                    }
                    // Runs after every flight result, so when the view is created the itinerary is
                    // read twice: once from onCreateView and once here.
                    loadItinerary()
                }
            })
    }

    private fun loadItinerary() {
        (activity as FlightsActivity).galsatiaDatabase.itineraryDao().observeById(itineraryId!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : SingleObserver<DbItinerary>() {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onSuccess(itinerary: DbItinerary) {
                    lastUpdateView.setLastUpdated(itinerary.flightsUpdateDate)
                }
            })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Activity) {
            // The host activity is cast directly, so it has to implement FlightsFragmentListener.
            listener = activity as FlightsFragmentListener
        }
    }

    override fun onFlightClick(dbFlight: DbFlight) {
        listener?.onFlightSelected(dbFlight)
    }

    interface FlightsFragmentListener {
        fun onFlightSelected(dbFlight: DbFlight)
        fun onFlightsLoaded(dbFlights: List<DbFlight>)
    }

    companion object {
        private const val ITINERARY_ID_BUNDLE_KEY = "ITINERARY_ID_BUNDLE_KEY"
        private const val DAILY_ID_BUNDLE_KEY = "DAILY_ID_BUNDLE_KEY"

        /**
         * Create new instance of FlightsFragment for the given itinerary
         *
         * @param itineraryId    required
         * @param dayId          if greater than 0, only flights for that day will be shown
         * @return FlightsFragment
         */
        fun newInstance(itineraryId: Long, dayId: Long): FlightsFragment {
            val flightsFragment = FlightsFragment()
            val args = Bundle()
            args.putLong(ITINERARY_ID_BUNDLE_KEY, itineraryId)
            args.putLong(DAILY_ID_BUNDLE_KEY, dayId)
            // The framework keeps the arguments when the fragment is recreated, and onCreateView
            // reads the ids back from them.
            flightsFragment.setArguments(args)
            return flightsFragment
        }
    }
}

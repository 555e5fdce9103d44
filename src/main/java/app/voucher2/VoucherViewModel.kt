/*
 * Loads a voucher list, one voucher's items and a screen title with RxJava on the I/O scheduler,
 * then publishes the results as LiveData on the main scheduler. Each loader disposes its previous
 * subscription first, so only the latest request of each kind delivers, and onCleared disposes all
 * three. Every failure goes to errors with the general loading string resource. The voucher list
 * comes from zipping the vouchers with a background image that fills in missing voucher images.
 */
package app.voucher2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import assets.Asset
import util.Optional
import app.content.sync.ButtonLocation
import app.content.sync.ContentRepository
import app.content.sync.GalsatiaRepository
import app.db2.DbItinerary
import app.util.Event
import app.util.SchedulerProvider
import com.appex.smoothred.R
import directoryitem.ActivityGroup
import directoryitem.ItineraryItem
import directoryitem.Voucher
import directoryitem.fromPair
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import app.screens.Screen

class VoucherViewModel(
    private val schedulersProvider: SchedulerProvider,
    private val directoriesRepository: ContentRepository,
    private val galsatiaRepository: GalsatiaRepository
): ViewModel() {

    /**
     * There is one subscription per loader kind, so a new screen load does not cancel an in-flight
     * voucher load.
     */
    private var loadDisposable: Disposable? = null
    private var screenDisposable: Disposable? = null
    private var voucherDisposable: Disposable? = null

    private val _vouchers = MutableLiveData<List<Voucher>>()
    val vouchers: LiveData<List<Voucher>> = _vouchers

    private val _screenTitle = MutableLiveData<String>()
    val screenTitle: LiveData<String> = _screenTitle

    /**
     * All three loaders post the same message resource here, so the Int does not tell which load
     * failed.
     */
    private val _errors = MutableLiveData<Event<Pair<Int, Throwable>>>()
    val errors: LiveData<Event<Pair<Int, Throwable>>> = _errors

    private val _voucherResult = MutableLiveData<Event<ActivityGroup>>()
    val voucherResult: LiveData<Event<ActivityGroup>> = _voucherResult

    override fun onCleared() {
        loadDisposable?.dispose()
        screenDisposable?.dispose()
        voucherDisposable?.dispose()
        super.onCleared()
    }

    /**
     * Pairs the passed voucher with each emission of its directory items, found by voucher id and
     * itinerary id under the voucher button location; onVoucherLoaded turns that pair into an
     * ActivityGroup.
     */
    fun loadVoucher(voucherItem: Voucher) {
        voucherDisposable?.dispose()
        voucherDisposable = directoriesRepository.observeDirectoryItems(
            voucherItem.id,
            ButtonLocation.TYPE_VOUCHER,
            voucherItem.itineraryId
        ).map { items -> voucherItem to items }
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe(this::onVoucherLoaded, this::onVoucherError)
    }

    fun loadScreen(screen: Screen) {
        screenDisposable?.dispose()
        screenDisposable = galsatiaRepository.getScreenData(screen)
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe(this::onScreenLoaded, this::onScreenError)
    }

    /**
     * Both sources must succeed: if either fails, zip fails and onVouchersError runs, so no list
     * is posted even when the vouchers alone loaded.
     */
    fun loadVouchers(id: Long) {
        loadDisposable?.dispose()
        loadDisposable = Single.zip(
            directoriesRepository.observeVouchers(id),
            galsatiaRepository.getBackgroundImage(id),
            VouchersZipper()
        )
            .subscribeOn(schedulersProvider.ioScheduler)
            .observeOn(schedulersProvider.mainScheduler)
            .subscribe(this::onVouchersLoaded, this::onVouchersError)
    }

    /**
     * Forwards to the repository unchanged; by default the label function yields null for every
     * itinerary.
     */
    fun trackEvent(categoryId: Int, actionId: Int, label: (DbItinerary) -> String? = NullLabelFunction, value: Long? = null) {
        directoriesRepository.trackEvent(categoryId,
            actionId, label, value)
    }

    private fun onVoucherLoaded(result: Pair<Voucher, List<app.attachment.Attachment>>) {
        _voucherResult.value = Event(result.fromPair())
    }

    private fun onVoucherError(throwable: Throwable) {
        _errors.value = Event(R.string.error_general_loading to throwable)
    }

    /**
     * An empty Optional leaves the previous title in place rather than clearing it.
     */
    private fun onScreenLoaded(screenTitle: Optional<String>) {
        val title = screenTitle.get()
        if (title != null) {
            _screenTitle.value = title
        }
    }

    private fun onScreenError(throwable: Throwable) {
        _errors.value = Event(R.string.error_general_loading to throwable)
    }

    private fun onVouchersLoaded(vouchers: List<Voucher>) {
        _vouchers.value = vouchers
    }

    private fun onVouchersError(throwable: Throwable) {
        _errors.value = Event(R.string.error_general_loading to throwable)
    }

    // Vouchers without an image of their own get the background image
    class VouchersZipper : BiFunction<List<Voucher>, Optional<Asset>, List<Voucher>> {
        /**
         * Mutates and returns the same Voucher instances. For example, a voucher with hasImage
         * false gets the background's localPath, or an empty string when no asset is present, and
         * is marked hasImage true either way.
         */
        override fun apply(directoryItems: List<Voucher>, background: Optional<Asset>): List<Voucher> {
            return directoryItems.map { item ->
                if (!item.hasImage) {
                    item.imagePath = background.get()?.localPath ?: ""
                    item.hasImage = true
                }
                item
            }
        }
    }

    /**
     * Accepting a nullable DbItinerary still lets this object serve as trackEvent's default for
     * its (DbItinerary) -> String? parameter.
     */
    object NullLabelFunction : (DbItinerary?) -> String? {
        override fun invoke(instance: DbItinerary?): String? = null
    }
}

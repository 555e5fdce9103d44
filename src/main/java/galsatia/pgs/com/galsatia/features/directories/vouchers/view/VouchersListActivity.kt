/*
 * Shows the voucher list screen. onCreate inflates the layout, styles the toolbar, registers
 * LiveData observers, attaches a VoucherAdapter to the recycler view and then loads data. loadData
 * fetches the header image through an Rx Single and asks VoucherViewModel for the vouchers and the
 * screen. The observers then fill the adapter, set the title, toast errors and open chosen items.
 * Subscriptions go into one CompositeDisposable, which onDestroy clears.
 */
package galsatia.pgs.com.galsatia.features.directories.vouchers.view

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.NotificationBaseActivity
import com.appex.smoothred.R
import com.bumptech.glide.RequestBuilder
import app.ui.binding.VouchersListBinding
import dev.chrisbanes.insetter.applyInsetter
import directoryitem.open
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import app.logging.Logger
import observers.BaseSingleObserver
import app.ui2.ToolbarStyler
import app.screens.Screen
import app.util.EventObserver
import app.util.ViewModelInjectionFactory
import app.voucher.SpacingItemDecoration
import app.voucher.VoucherAdapter
import app.voucher2.VoucherViewModel

class VouchersListActivity : NotificationBaseActivity() {

    companion object {
        /**
         * Starts the screen with an explicit intent that carries no extras.
         */
        fun start(context: Context) {
            Intent(context, VouchersListActivity::class.java).apply {
                context.startActivity(this)
            }
        }
    }

    private lateinit var binding: VouchersListBinding

    @javax.inject.Inject lateinit var viewModelInjectionFactory: ViewModelInjectionFactory<VoucherViewModel>

    /**
     * The injected factory builds this lazily on first access, so viewModelInjectionFactory must
     * be set before viewModel is first read.
     */
    val viewModel: VoucherViewModel by viewModels { viewModelInjectionFactory }

    private lateinit var itemAdapter: VoucherAdapter

    private lateinit var compositeDisposable: CompositeDisposable

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Lets the window draw behind the system bars; the insetter in setupToolbar pads the
        // content back clear of them.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = VouchersListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()

        // Must exist before loadData runs, because loadHeaderImage adds its subscription to it.
        compositeDisposable = CompositeDisposable()

        // These are registered before itemAdapter is assigned. LiveData only delivers once the
        // activity is started, and by then onCreate has set the adapter.
        observeViewModel()

        itemAdapter = VoucherAdapter(viewModel)

        val spacingItemDecoration: RecyclerView.ItemDecoration = SpacingItemDecoration(
            this, R.dimen.vouchers_list_column_padding
        )
        binding.recyclerView.addItemDecoration(spacingItemDecoration)
        binding.recyclerView.adapter = itemAdapter

        loadData()
    }

    override fun onDestroy() {
        // Disposes the header image subscription so a late result is not drawn into a destroyed
        // view.
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        viewModel.trackEvent(
            R.string.ga_event_category_screen_view,
            R.string.ga_voucher_list_activity_name
        )
    }

    fun loadHeaderImage() {
        // The image is fetched on the io scheduler and delivered on the main thread, where the
        // Glide request is loaded into the header ImageView.
        itineraryHolder.getImage()
            .observeBackground(true, this)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : BaseSingleObserver<RequestBuilder<Drawable>>() {
                override fun onSubscribe(d: Disposable) {
                    compositeDisposable.add(d)
                }

                override fun onSuccess(fileDrawableRequestBuilder: RequestBuilder<Drawable>) {
                    fileDrawableRequestBuilder.into(binding.headerImage)
                }
            })
    }

    fun loadData() {
        loadHeaderImage()
        viewModel.loadVouchers(
            itineraryHolder.itineraryId
        )
        viewModel.loadScreen(Screen.VOUCHERS)
    }

    fun setupToolbar() {
        setSupportActionBar(binding.toolbar.toolbar)
        // Not null here because setSupportActionBar was just called with the toolbar.
        ToolbarStyler.setHomeAsUpEnabled(supportActionBar!!)

        // pad the content for the navigation and status bars
        binding.contentContainer.applyInsetter {
            type(navigationBars = true, statusBars = true) {
                padding()
            }
        }
    }

    fun observeViewModel() {
        viewModel.vouchers.observe(this, Observer { vouchers -> itemAdapter.replaceVouchers(vouchers) })
        viewModel.screenTitle.observe(this, Observer { screenTitle -> title = screenTitle })
        viewModel.errors.observe(this, EventObserver { throwable ->
            Toast.makeText(this, getString(throwable.first), Toast.LENGTH_SHORT).show();
            Logger.i(throwable.second)
        })
        viewModel.voucherResult.observe(this, EventObserver { dashboardItem ->
            dashboardItem.open(
                this
            )
        })
    }
}

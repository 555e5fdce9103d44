/*
 * Lists the current itinerary's documents for one category, either travel or destination, over a
 * background image from the itinerary, and lets the user share several of them at once. onCreate
 * builds the views and the toolbar, starts loading the background and the title, then calls
 * loadDocuments. loadDocuments reads the rows off the main thread and stores the result in
 * documents. showShareDialog and shareSelectedFiles then read that list by position. Each
 * subscription is added to disposables, and onDestroy disposes of them all.
 */
package galsatia.pgs.com.galsatia.features.documents.activity

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.ui2.ToolbarStyler
import com.appex.smoothred.R
import com.bumptech.glide.RequestBuilder
import androidx.core.view.WindowCompat
import app.db2.DbDocument.DocumentType
import app.db2.DbDocument.DocumentType.DESTINATION
import app.db2.DbDocument.DocumentType.TRAVEL
import assets.Asset
import documents.adapter.DocumentsAdapter
import documents.adapter.FilesToShareAdapter
import util.Optional
import util.OptionalFactory
import observers.BaseObserver
import observers.BaseSingleObserver
import dev.chrisbanes.insetter.applyInsetter
import io.reactivex.schedulers.Schedulers
import app.ui.binding.ActivityDocumentsBinding
import app.itinerary4.Document
import app.itinerary4.DocumentUtils
import io.reactivex.Single
import app.screens.Screen
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import app.logging.Logger
import app.ui.base.WindowBaseActivity
import app.share.ShareHelper
import app.ui.ext.bindItineraryTitle

class DocumentsActivity : WindowBaseActivity() {
    /**
     * Set in onCreate from the launching intent, before loadDocuments and onResume read it.
     */
    lateinit var category: DocumentType
    private lateinit var binding: ActivityDocumentsBinding

    var adapter: DocumentsAdapter? = null
    /**
     * Stays null until loadDocuments succeeds. The list adapter and the share dialog are both
     * built from this list in its order, so a row index there is an index here.
     */
    var documents: List<Document>? = null

    /**
     * Holds every subscription this activity starts, so onDestroy can cancel database and image
     * work that is still pending.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Draws content behind the system bars; the insetter set up in setupToolbar pads the
        // content back out.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        binding = ActivityDocumentsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        // Builds the background image request on the io scheduler and applies it to the background
        // view on the main thread.
        itineraryHolder.getImage().observeBackground(true, this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseObserver<RequestBuilder<Drawable>>() {
                    override fun onSuccess(fileDrawableRequestBuilder: RequestBuilder<Drawable>) {
                        fileDrawableRequestBuilder.into(binding.documentsBackground)
                    }

                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }
                })

        val categoryExtra = intent.getSerializableExtra("category")
        // A missing extra or a value of another type falls back to DESTINATION. For example,
        // start(context, TRAVEL) gives TRAVEL and Screen.TRAVEL_DOCUMENTS, and every other
        // category picks Screen.DESTINATION_DOCUMENTS.
        category = categoryExtra as? DocumentType ?: DESTINATION
        val screen = if (category == TRAVEL) Screen.TRAVEL_DOCUMENTS else Screen.DESTINATION_DOCUMENTS
        this.bindItineraryTitle(itineraryHolder, galsatiaDatabase.screenLabelDao(), screen, disposables)

        // Runs after category is assigned, because the query filters by it.
        loadDocuments()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.share_white, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops the callbacks of pending work from reaching views after the activity is
        // gone.
        disposables.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.action_share -> {
                showShareDialog()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Records a screen view on every resume, with the event name chosen by category.
        firebaseManager.trackItineraryEvent(
                R.string.ga_event_category_screen_view,
                if (category == TRAVEL) R.string.ga_travel_documents_activity_name else R.string.ga_destination_documents_activity_name,
                null
        )
    }

    fun setupToolbar() {
        setSupportActionBar(binding.includeToolbar.toolbar)
        ToolbarStyler.setHomeAsUpEnabled(supportActionBar!!)

        // Pads the content below the status bar and above the navigation bar
        binding.contentContainer.applyInsetter {
            type(false, true, true, false, false, false, false, false) {
                padding()
            }
        }
    }

    /**
     * Looks up the asset by id on the io scheduler. It is wrapped in Optional because an RxJava 2
     * Single cannot emit null. If no asset exists, nothing opens and no message is shown.
     */
    fun openDocument(id: Long, documentName: String) {
        Single.fromCallable {
            OptionalFactory.of(galsatiaDatabase.assetDao().getById(id))
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSingleObserver<Optional<Asset>>() {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(asset: Optional<Asset>) {
                        asset.orNull()?.let { assetInstance ->
                            DocumentUtils.openDocument(this@DocumentsActivity, assetInstance, documentName, itineraryHolder.currentItineraryId())
                        }
                    }
                })
    }

    /**
     * Does nothing while documents is still null. Otherwise it shows a dialog listing the document
     * names in list order. Send shares the checked rows and then closes the dialog, and All and
     * Clear check or uncheck every row.
     */
    fun showShareDialog() {
        documents?.let {
            val documentArray = it.map { it.name }
            val view = layoutInflater.inflate(R.layout.view_documents_share_list, null, false)
            val adapter = FilesToShareAdapter(this, documentArray)
            val listView = view.findViewById<ListView>(R.id.documentsShareListView)
            listView.adapter = adapter
            listView.onItemClickListener = adapter

            val multiSelectDialog = AlertDialog.Builder(this)
                    .setTitle(R.string.document_share_title)
                    .setView(view)
                    .create()

            view.findViewById<View>(R.id.sendButton).setOnClickListener {
                shareSelectedFiles(adapter)
                multiSelectDialog.dismiss()
            }

            view.findViewById<View>(R.id.allButton).setOnClickListener {
                adapter.setAllChecked(true)
            }

            view.findViewById<View>(R.id.clearButton).setOnClickListener {
                adapter.setAllChecked(false)
            }

            multiSelectDialog.show()
        }
    }

    /**
     * Walks the dialog rows and maps row i to documents[i]. A selected document with a web URL is
     * shared as text. Otherwise its asset's local path, if there is one, becomes a file Uri. Each
     * selected document also gets a numbered line in the body. For example, selecting a document
     * with a URL and then one with a local file gives "1. <name> <url>" and "2. <name>". That
     * leaves one Uri, so the file goes through sharePdf with both lines as text.
     */
    fun shareSelectedFiles(adapter: FilesToShareAdapter) {
        val body = StringBuilder()
        val internalUris = ArrayList<Uri>()
        var hasShareWebUrl = false
        var shareCount = 0
        val adapterCount = adapter.count
        for (i in 0 until adapterCount) {
            if (!adapter.getItem(i).selected) {
                continue
            }
            val document = documents!![i]
            val webpageUrl = document.webpageUrl
            if (!webpageUrl.isNullOrEmpty()) {
                hasShareWebUrl = true
                trackWebUrlShare(webpageUrl)
            } else {
                document.asset?.localPath?.let {
                    internalUris.add(Uri.parse(it))
                    trackDocumentShare(document.asset?.fileName ?: "")
                }
            }
            // Counts every selected document, including one with neither a URL nor a local path.
            // Such a document still appears in the text but adds no file.
            ++shareCount
            body.append(shareCount).append(". ").append(document.name)
            if (!webpageUrl.isNullOrEmpty()) {
                body.append(" ").append(webpageUrl)
            }
            body.append('\n')
        }

        when {
            // Files come first: one Uri goes through sharePdf and several through shareFiles, and
            // URL lines ride along in the body. Text alone is shared only when no file was
            // collected. If nothing was selected or nothing could be shared, the code logs an
            // exception and shows a toast.
            internalUris.size > 0 -> if (internalUris.size == 1) {
                ShareHelper.sharePdf(this, body, internalUris[0])
            } else {
                ShareHelper.shareFiles(this, body, internalUris)
            }
            hasShareWebUrl -> ShareHelper.shareText(this, body)
            else -> {
                Logger.logException(Exception("no internalUris"))
                Toast.makeText(this, getString(R.string.no_files_selected_to_share), Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun trackDocumentShare(label: String) {
        // The label joins the itinerary's refNumberPrefix and the file name. A null itinerary puts
        // the text "null" before the comma.
        firebaseManager.trackItineraryEventWithLabel(R.string.ga_event_category_share, R.string.ga_event_action_share_document, { itinerary -> "${itinerary?.refNumberPrefix}, $label" })
    }

    fun trackWebUrlShare(label: String) {
        firebaseManager.trackItineraryEventWithLabel(R.string.ga_event_category_share, R.string.ga_event_action_share_web_url, { itinerary -> "${itinerary?.refNumberPrefix}, $label" })
    }

    /**
     * Runs on the io scheduler and makes one asset query per document row that has an assetId.
     * Rows without one get a null asset. On success the list is stored first, then the adapter is
     * built from it and serves as both the list's adapter and its click listener.
     */
    fun loadDocuments() {
        Single.fromCallable {
            galsatiaDatabase.documentDao().getDocuments(itineraryHolder.currentItineraryId(), category)
                    .map { dbDocument ->
                        val asset = dbDocument.assetId?.let { assetId ->
                            galsatiaDatabase.assetDao().getById(assetId)
                        }
                        DocumentUtils.toDocument(dbDocument, asset)
                    }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : BaseSingleObserver<List<Document>>() {
                    override fun onSubscribe(d: Disposable) {
                        disposables.add(d)
                    }

                    override fun onSuccess(dbDocuments: List<Document>) {
                        documents = dbDocuments
                        adapter = DocumentsAdapter(this@DocumentsActivity, documents!!)

                        binding.documentList.adapter = adapter
                        binding.documentList.onItemClickListener = adapter
                    }
                })
    }

    companion object {

        fun start(context: Context, category: DocumentType) {
            val intent = Intent(context, DocumentsActivity::class.java)
            // Passes the category as a serializable extra, which onCreate reads back under the
            // same key.
            intent.putExtra("category", category)
            context.startActivity(intent)
        }
    }
}

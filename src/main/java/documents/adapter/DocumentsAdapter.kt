/*
 * Lists documents by name and opens one when it is tapped. The adapter supplies rows and also
 * handles item clicks, so it has to be registered with the list in both roles. getView, getItem,
 * getCount and onItemClick all index the same mDocumentList by position. A tap opens the
 * document's web page through UrlOpener when it has one, and otherwise asks the DocumentsActivity
 * to open its asset by id.
 */
package documents.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.TextView
import app.itinerary4.Document
import app.links.UrlOpener
import app.ui.binding.DocumentListElementBinding
import galsatia.pgs.com.galsatia.features.documents.activity.DocumentsActivity

class DocumentsAdapter(private val activity: DocumentsActivity, private val mDocumentList: List<Document>) : BaseAdapter(), AdapterView.OnItemClickListener {
    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        var view: View
        val holder: DocumentHolder
        // The binding is inflated only for new rows; recycled rows get their holder back from the
        // tag.
        if (convertView == null) {
            holder = DocumentHolder()
            val binding = DocumentListElementBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            view = binding.root
            holder.titleView = binding.textView
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as DocumentHolder
        }
        holder.titleView!!.text = getItem(position).name
        return view
    }

    override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
        val document = mDocumentList[position]
        // A non-empty web page URL wins over an asset, and an empty URL counts as missing; a
        // document with neither does nothing when tapped.
        if (!document.webpageUrl.isNullOrEmpty()) {
            UrlOpener.openUrl(activity, document.webpageUrl!!, document.name)
        } else if (document.asset != null) {
            activity.openDocument(document.asset.id, document.name)
        }
    }

    override fun getItem(position: Int): Document {
        return mDocumentList[position]
    }

    override fun getCount(): Int {
        return mDocumentList.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    class DocumentHolder {
        var titleView: TextView? = null
    }
}

/*
 * Backs a single-choice list of clients in a dialog, where each row shows a client's full name
 * next to a radio button. It keeps one selected index that is set from outside, and getView checks
 * the radio button of the row whose position matches it. Rows reuse recycled views through a
 * tag-stored holder, so findViewById runs only when a row view is first inflated.
 */
package app.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.RadioButton
import android.widget.TextView
import app.db2.DbClient
import com.appex.smoothred.R

class ClientsListAdapter(
    clients: List<DbClient>,
    activity: Activity
) : BaseAdapter() {

    private var clients: ArrayList<DbClient> = ArrayList()
    private val inflater: LayoutInflater
    /**
     * -1 means no client is selected yet.
     */
    private var selectedPosition: Int = -1

    init {
        // The cast throws ClassCastException unless the passed list is an ArrayList at runtime.
        this.clients = clients as ArrayList<DbClient>
        this.inflater = activity.layoutInflater
    }

    override fun getCount() = clients.size

    override fun getItem(position: Int) = clients[position]

    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val holder: Holder
        val view: View
        if (convertView == null) {
            holder = Holder()
            view = inflater.inflate(R.layout.dialog_clients_list_item, parent, false)
            // The holder is stored in the view's tag so that a recycled view can find its child
            // views again without searching.
            view.tag = holder
            holder.radioButton = view.findViewById(R.id.radioButton)
            holder.textView = view.findViewById(R.id.textView)
        } else {
            holder = convertView.tag as Holder
            view = convertView
        }
        val item = getItem(position) as DbClient
        holder.textView!!.text = item.fullName
        holder.radioButton!!.isChecked = position == selectedPosition
        return view
    }

    class Holder {
        var textView: TextView? = null
        var radioButton: RadioButton? = null
    }

    /**
     * Only stores the index, so rows show the new selection only once getView runs again for them.
     */
    fun setSelectedPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
    }

    /**
     * Needs a valid selection first: with the initial -1 or an index beyond the list, the list
     * access throws.
     */
    fun getSelectedClient(): DbClient {
        return clients[selectedPosition]
    }
}

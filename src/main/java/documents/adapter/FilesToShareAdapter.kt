/*
 * Shows file names, each with a checkbox, and tracks which files are selected. The constructor
 * wraps every name in a FileItem that starts unselected. The selection state lives only in these
 * items, and getView copies it onto the checkbox each time a row is bound. Row taps and
 * setAllChecked change the state and then call notifyDataSetChanged so the visible rows redraw.
 */
package documents.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.TextView
import com.appex.smoothred.R

class FilesToShareAdapter(activity: Activity, filesList: List<String>) : BaseAdapter(), AdapterView.OnItemClickListener {
    private val files = ArrayList<FileItem>()
    private val inflater: LayoutInflater

    /**
     * Names keep their order, and duplicate names become separate items with their own selection.
     */
    init {
        for (name in filesList) {
            files.add(FileItem(name, false))
        }
        inflater = activity.layoutInflater
    }

    fun setAllChecked(selected: Boolean) {
        for (file in files) {
            file.selected = selected
        }
        notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: FileHolder
        if (convertView == null) {
            holder = FileHolder()
            view = inflater.inflate(R.layout.item_pdf_share_list_element, parent, false)
            view.tag = holder
            holder.checkBox = view.findViewById(R.id.checkbox)
            holder.textView = view.findViewById(R.id.textview)
        } else {
            view = convertView
            holder = view.tag as FileHolder
        }
        holder.textView!!.text = getItem(position).name
        // The checked state is set on every bind, because a recycled row keeps the previous file's
        // checkbox state.
        holder.checkBox!!.isChecked = getItem(position).selected
        return view
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // A tap flips only this item's state, for example from unselected to selected.
        getItem(position).selected = !getItem(position).selected
        notifyDataSetChanged()
    }

    override fun getItem(position: Int): FileItem {
        return files[position]
    }

    override fun getCount(): Int {
        return files.size
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class FileItem(val name: String, var selected: Boolean)

    class FileHolder {
        var checkBox: CheckBox? = null
        var textView: TextView? = null
    }
}

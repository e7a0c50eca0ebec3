/*
 * Shows the cached items in a three-column grid, filtered to all, videos only or photos only
 * according to filterType. The inflated view is kept and reused when the view is recreated, and
 * each onResume rebuilds the filtered list from ItemCache but refreshes the adapter only when the
 * item count changes. A flag in the companion object lets other code ask for a back-placement ad
 * on the next resume.
 */
package app.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdInstance
import app.ads.AdManager
import app.ads.AdPlacements
import app.download.items.ItemCache
import app.download.items.db.InsItem
import com.priverex.igdownloader.free.R

class MediaListFragment : Fragment() {

    companion object {
        /**
         * Shared by every instance; the first resume that sees it set clears it, so the ad is
         * tried once per request.
         */
        var needsReload = false
    }
    private var rootView: View? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var tvEmpty: TextView

    private var adapter: GalleryAdapter? = null
    @JvmField
    var currentList: List<InsItem>? = null
    @JvmField
    var filterName: String = ""
    var filterType: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated only once; later calls return the same view, though the view lookups and the
        // adapter are rebuilt each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_list, container, false)
        }
        rootView?.let { view ->
            tvEmpty = view.findViewById(R.id.tv_empty)
            recyclerView = view.findViewById(R.id.recycler_view)

            recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
            val adp = GalleryAdapter(requireContext())
            adapter = adp
            // A recreated view starts from the list already shown, since onResume only refreshes
            // on a change in item count.
            adp.items = currentList

            adp.onItemClick = OpenItemFunction(this)
            recyclerView.adapter = adp

        }
        return rootView
    }

    override fun onResume() {
        super.onResume()

        // filterType 0 keeps all items, 1 keeps videos, and any other value keeps photos;
        // filterName is set to match.
        val newList = when (filterType) {
            0 -> {
                filterName = "all"
                ItemCache.items
            }
            1 -> {
                filterName = "video"
                ItemCache.items?.filter { it.isVideo }
            }
            else -> {
                filterName = "photo"
                ItemCache.items?.filter { !it.isVideo }
            }
        }

        // Only sizes are compared: a null list counts as 0, and a list replaced by another of
        // equal length is not redrawn.
        if ((currentList?.size ?: 0) != (newList?.size ?: 0)) {
            // An empty result shows the empty label; currentList and the adapter items follow the
            // new list either way.
            if (newList.isNullOrEmpty()) {
                tvEmpty.visibility = View.VISIBLE
            } else {
                tvEmpty.visibility = View.GONE
            }
            currentList = newList
            adapter?.let {
                it.items = newList
                it.notifyDataSetChanged()
            }
        }
        if (needsReload) {
            needsReload = false
            val adResult = AdManager.pollAd(AdPlacements.BACK)
            if (adResult is AdInstance) {
                adResult.show(requireActivity())
            }
        }
    }
}

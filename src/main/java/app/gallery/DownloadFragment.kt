/*
 * Builds the downloads tab from one MediaListFragment per title, each given its position as
 * filterType, shown in the pager through GalleryPagerAdapter, with TabLayoutMediator linking tabs
 * to pages. On every resume it asks AdManager to preload the PROFILE placement; when the answer is
 * a success and the fragment is still resumed, it takes one ad and binds it into the liveAd views
 * if it is a native ad.
 */
package app.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.ads.AdManager
import app.ads.AdPlacements
import app.ads.NativeAdBinder
import app.databinding.TabsLayoutBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.priverex.igdownloader.free.R

/**
 * The downloads tab: the all, video and photo lists in a pager under their tabs, and the PROFILE
 * native ad.
 */
class DownloadFragment : Fragment() {
    /**
     * Tab titles by position; the position is also each list's filterType.
     */
    @JvmField
    val titles = intArrayOf(R.string.tab_all, R.string.tab_video, R.string.tab_photo)
    /**
     * Set in onCreateView; the ad callback in onResume reads it, so it must not run before the
     * view exists.
     */
    private lateinit var binding: TabsLayoutBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TabsLayoutBinding.inflate(inflater, container, false)
        val fragments = ArrayList<Fragment>()
        // Positions 0, 1, 2 give filterType 0, 1, 2, the same order as titles.
        titles.indices.forEach { fragments.add(MediaListFragment().apply { filterType = it }) }
        // The lists are made anew with each view, so the pager keeps no saved pages of its own.
        binding.pager.isSaveEnabled = false
        binding.pager.adapter = GalleryPagerAdapter(fragments, this)
        // SheetCallback is the tab configuration strategy, called for each page position when the
        // mediator attaches.
        TabLayoutMediator(binding.tabs, binding.pager, SheetCallback(this)).attach()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        AdManager.preloadAd(AdPlacements.PROFILE) { loaded ->
            val ad = if (loaded && isResumed) AdManager.pollAd(AdPlacements.PROFILE) else null
            // A non-native ad, or none, leaves the ad view as it was.
            if (ad is NativeAdBinder) {
                binding.liveAd.apply {
                    nativeAdView.isVisible = true
                    ad.setAdView(nativeAdView)
                    ad.bindHeadline(liveHeadline)
                    ad.bindBody(liveBody)
                    ad.bindMedia(liveMedia)
                    ad.bindIcon(liveIcon)
                    ad.bindCallToAction(liveCta)
                    // bindAd comes last, once the ad view and every part are set.
                    ad.bindAd()
                }
            }
        }
    }
}

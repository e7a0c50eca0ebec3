/*
 * Shows a full-screen pager over the shared media list, opening at the page passed as
 * "startIndex". Photos become zoomable PhotoView pages, and videos show a thumbnail whose play
 * button gets a PlayClickListener. On Android Q and later Glide loads each item's content uri, and
 * on earlier versions its file path. Creating the screen preloads a BACK-placement ad, and each
 * resume starts a LookAdJob. Going back marks MediaListFragment for reload and logs "view_back".
 */
package com.priverex.igdownloader.free.ui.profile

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.PagerAdapter
import app.ads.AdManager
import app.ads.AdPlacements
import app.analytics.AnalyticsLogger
import app.databinding.ViewPagerLayoutBinding
import app.download.items.db.InsItem
import app.gallery.MediaListFragment
import app.gallery.PlayClickListener
import app.gallery.LookAdJob
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.priverex.igdownloader.free.R

/**
 * [看大图]
 *
 */
class LookActivity : AppCompatActivity(), View.OnClickListener {
    companion object {
        /**
         * Shared list the pager reads. Callers must set it before starting this screen, and
         * onDestroy clears it unless the screen is being recreated.
         */
        @JvmField
        var mediaList: List<InsItem>? = null
    }

    /**
     * Assigned in onCreate before the adapter or any listener can use it.
     */
    lateinit var binding: ViewPagerLayoutBinding

    var startIndex: Int = 0;
    var timestamp: Long = 0L

    /**
     * Reached by the system back action and also from onClick, so both routes set the reload flag
     * and log the event.
     */
    override fun onBackPressed() {
        MediaListFragment.needsReload = true
        AnalyticsLogger.logEvent("view_back", null)
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        // Only a view with id img_back triggers back, and every other click is ignored.
        if (v?.id == R.id.img_back) {
            onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        binding = ViewPagerLayoutBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        binding.image.setOnClickListener(this)
        // Without the extra the pager opens on the first page.
        startIndex = intent.getIntExtra("startIndex", 0)
        binding.viewPager.adapter = MediaPagerAdapter(this)
        binding.viewPager.currentItem = startIndex

        // Only preloaded here; this screen never shows the ad.
        AdManager.preloadAd(AdPlacements.BACK, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Kept while the screen is recreated for a configuration change; a pager rebuilt after it is
        // cleared reports zero pages, because getCount falls back to 0.
        if (!isChangingConfigurations) mediaList = null
    }

    override fun onResume() {
        super.onResume()
        // The screen is already resumed inside onResume, so the block starts right away. A new
        // LookAdJob runs every time the screen comes back to the foreground.
        lifecycleScope.launchWhenResumed {
            LookAdJob(this@LookActivity).run()
        }
    }

    private inner class MediaPagerAdapter(private val context: Context) : PagerAdapter() {
        /**
         * Read once per adapter to pick which field of each item Glide loads.
         */
        private val isQ: Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val item = mediaList!![position]
            val data = if (isQ) item.uri else item.path

            var view = if (item.isVideo) {
                // Inflated with no parent, so the root layout params in layout_video are not
                // applied, and the pager gives the page its own params on addView.
                LayoutInflater.from(context).inflate(R.layout.layout_video, null).apply {
                    Glide.with(context).load(data).into(findViewById<ImageView>(R.id.img_video))
                    findViewById<ImageView>(R.id.img_play)
                        .setOnClickListener(PlayClickListener(this@LookActivity, data))
                }
            } else {
                val photoView = PhotoView(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // FIT_CENTER shows the whole image scaled inside the page, and PhotoView
                    // handles zoom from there.
                    scaleType = ImageView.ScaleType.FIT_CENTER
                }
                Glide.with(context).load(data).into(photoView)
                photoView
            }
            // The page view itself is returned as the page key, which is why isViewFromObject
            // compares by identity and destroyItem casts the key back to a View.
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
        }

        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view == any
        }

        override fun getCount(): Int {
            // A null list gives zero pages, so instantiateItem is never asked for a position.
            return mediaList?.size ?: 0;
        }

    }
}

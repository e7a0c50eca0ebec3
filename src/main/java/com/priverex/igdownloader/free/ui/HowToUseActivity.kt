/*
 * Shows the how-to-use screen from its view binding and passes back-button clicks to a listener
 * that holds this activity.
 */
package com.priverex.igdownloader.free.ui

import android.os.Bundle
import app.listener.base.EdgeToEdgeActivity
import app.ui.action.HowToUseBackClickListener
import com.priverex.igdownloader.free.databinding.ActivityHowToUseBinding

class HowToUseActivity : EdgeToEdgeActivity() {

    private lateinit var binding: ActivityHowToUseBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHowToUseBinding.inflate(layoutInflater)
        val root = binding.root
        setContentView(root)
        // The binding has to be inflated and set as content before listeners can be attached to
        // its views.
        binding.back.setOnClickListener(HowToUseBackClickListener(this))
    }
}

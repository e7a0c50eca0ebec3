/*
 * Abstract fragment that forwards activity results and lifecycle events to a presenter supplied by
 * the subclass. Resume calls handleCancel, while both pause and stop call handleBack, so a
 * fragment going to the background reaches handleBack twice. Other lifecycle callbacks only check
 * that the presenter is non-null.
 */
package app.listener.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Objects

abstract class BasePresenterFragment<Presenter : ActivityHandler<*>> : BaseFragment() {

    /**
     * Read in every lifecycle callback, so it must be available from onCreate onward.
     */
    abstract val presenter: Presenter


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.handleResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails fast when no presenter is available
        Objects.requireNonNull(presenter)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Objects.requireNonNull(presenter)
        // Returns no view, so subclasses that show a layout must override this.
        return null
    }

    override fun onStart() {
        super.onStart()
        Objects.requireNonNull(presenter)
    }

    override fun onResume() {
        super.onResume()
        presenter.handleCancel()
    }

    override fun onPause() {
        super.onPause()
        presenter.handleBack()
    }

    override fun onStop() {
        super.onStop()
        presenter.handleBack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Objects.requireNonNull(presenter)
    }

    override fun onDestroy() {
        super.onDestroy()
        Objects.requireNonNull(presenter)
    }

}

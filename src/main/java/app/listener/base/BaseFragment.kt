/*
 * Empty abstract Fragment base that the presenter-backed fragments extend.
 */
package app.listener.base

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment()

/*
 * Shows one guide image whose drawable resource id comes from the "GUID_IMG_ID" argument,
 * inflating a layout that holds a single ImageView.
 */
package com.renladex.dobi.ui.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.renladex.dobi.R

class GuideImgFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_guide_img, container, false)
        val iv = view.findViewById<ImageView>(R.id.iv)
        // Throws if the fragment has no arguments; a missing key gives Bundle's default of 0.
        iv.setImageResource(arguments!!.getInt("GUID_IMG_ID"))
        return view
    }

}

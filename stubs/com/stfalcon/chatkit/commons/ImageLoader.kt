// Stand-in for ChatKit's ImageLoader (com.stfalcon.chatkit, not served): loads an avatar into a view.
package com.stfalcon.chatkit.commons

import android.widget.ImageView

fun interface ImageLoader {
    fun loadImage(imageView: ImageView, url: String?, payload: Any?)
}

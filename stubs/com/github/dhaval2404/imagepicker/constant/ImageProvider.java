// Stand-in for dhaval2404 ImagePicker ImageProvider (not served here): where the image comes from; only the gallery here.
package com.github.dhaval2404.imagepicker.constant;

public enum ImageProvider {
    GALLERY
}

/*
 * Holds one device entry read through Gson, with each nullable string field bound to the JSON key
 * named in its SerializedName annotation and left null when that key is absent.
 */
package com.lordafen.scandata

import com.google.gson.annotations.SerializedName

data class AepsDeviceList(
    @SerializedName("name")
    var name: String? = null,

    @SerializedName("desc")
    var desc: String? = null,

    @SerializedName("requestaeps")
    var requestaeps: String? = null,

    @SerializedName("request2fa")
    var request2fa: String? = null,

    @SerializedName("requestekyc")
    var requestekyc: String? = null,

    @SerializedName("image")
    var image: String? = null,

   @SerializedName("rdservicepackage")
   var rdservicepackage: String? = null
)

/*
 * Serializable data class with six String fields and one Int field, attendcount; generated
 * equality compares all seven.
 */
package com.mj.digitalreader.network

import java.io.Serializable

data class Y21GetBookListModel(var bookid : String, var recomname : String, var recomvideo : String,
                               var cover : String, var title : String, var attendcount : Int, var recomreason : String
):Serializable

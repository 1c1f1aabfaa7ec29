/*
 * Immutable holder of one chosen photo file, given at construction.
 */
package com.renladex.data.messageEvent

import java.io.File

class PhotoChooseEvent {
    val choosePhotoFile : File
   constructor( choosePhotoFile : File){
       this.choosePhotoFile = choosePhotoFile
   }
}

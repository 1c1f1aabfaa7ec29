/*
 * Lets a host take or pick a photo and receive the resulting file as a PhotoChooseEvent on
 * LiveDataEventBus, with an optional square crop step. A companion show method adds a view-less
 * instance carrying arguments. onViewCreated reads them and, once permissions are granted, starts
 * either the camera or a GET_CONTENT picker. onActivityResult either posts the image straight away
 * or sends it through startCrop, whose result returns under request code 3 and posts cropImgPath.
 * fileName is assigned in onViewCreated and must be set before either lazy file property is first
 * read, because both build their path from it.
 */
package com.renladex.dobi.ui.fragments

import android.app.Activity.RESULT_OK
import android.content.ContentUris
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.zenrofen.base.utils.LiveDataEventBus
import com.zenrofen.base.utils.extend.logd
import com.zenrofen.base.utils.log
import com.zenrofen.base.utils.postEvent
import com.renladex.data.messageEvent.PhotoChooseEvent

import java.io.File
import java.io.IOException

class PhotoFragment : Fragment() {
    /**
     * Set from arguments in onViewCreated; reading cameraOutputImage or cropImgPath before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var fileName: String
    private var cropEnabled: Boolean = false
    /**
     * Crop output size in pixels, passed as outputX and outputY; Bundle.getInt gives 0 when the
     * argument is absent.
     */
    private var cropWidth: Int = 0
    private var cropHeight: Int = 0
    /**
     * Resolved once, on first use. It uses the external storage root when mounted, otherwise the
     * app's internal files directory, under a "dobi" folder. cropEnabled is read at that moment
     * too.
     */
    private val cameraOutputImage: File by lazy {
        val storePath = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            Environment.getExternalStorageDirectory()
        } else {
            context!!.filesDir
        }

        // If mkdirs cannot create the folder, createNewFile in takePhoto throws IOException, which
        // takePhoto catches and logs.
        val appDir = File(storePath, "dobi").apply {
            if (!exists()) {
                mkdirs()
            }
        }
        // With crop on, the camera shot is an intermediate file named after fileName with a
        // "camera_" prefix, so fileName is kept for the cropped result and a recreated fragment
        // still finds the shot.
        File(appDir, if (cropEnabled) "camera_$fileName" else fileName)
    }
    /**
     * Crop destination in the activity's external cache directory. It is handed to the crop
     * activity as a file URI in EXTRA_OUTPUT and posted when the crop returns.
     */
    private val cropImgPath: File
            by lazy {
                File(activity!!.externalCacheDir, fileName)
            }

    /**
     * Queries uri with selection and returns the DATA column of the first row, or null when there
     * is no cursor or no row. For example, selection "_id=42" on the external images URI gives
     * that image's file path.
     */
    private fun getDataColumn(uri: Uri, selection: String?): String? {
        val context = context!!
        var path: String? = null
        val column = MediaStore.Images.Media.DATA

        val cursorU = context.contentResolver.query(uri, null, selection, null, null)
        cursorU?.let {
            if (cursorU.moveToFirst()) {
                val column_index = cursorU.getColumnIndex(column)
                path = cursorU.getString(column_index)
            }
            // The cursor is closed whether or not a row was found.
            cursorU.close()
        }
        return path
    }

    /**
     * Recreates cropImgPath as an empty file, then starts the crop action on file with a 1:1
     * aspect ratio, cropWidth x cropHeight output and JPEG format.
     */
    private fun startCrop(file: File) {
        try {
            if (cropImgPath.exists()) {
                cropImgPath.delete()
            }
            cropImgPath.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val intent = Intent("com.android.camera.action.CROP")
        val inputUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileProvider.getUriForFile(context!!, "${activity!!.packageName}.fileProvider", file)
        } else {
            Uri.fromFile(file)
        }
        val outputUri = Uri.fromFile(cropImgPath)
        intent.setDataAndType(inputUri, "image/*")
        intent.putExtra("crop", "true")
        intent.putExtra("aspectX", 1)
        intent.putExtra("aspectY", 1)
        intent.putExtra("outputX", cropWidth)
        intent.putExtra("outputY", cropHeight)
        intent.putExtra("scale", true)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra("noFaceDetection", true)

        // Request code 3 equals PHOTO_CROP, which is how onActivityResult recognises the crop
        // result.
        startActivityForResult(intent, 3)
    }

    /**
     * Returns only the permissions not yet granted, in input order; the array is empty when all
     * are granted.
     */
    private fun getMissingPermissions(vararg permissions: String): Array<String> {
        val list = arrayListOf<String>()
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context!!, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission)
            }
        }
        return list.toTypedArray()
    }

    /**
     * True only when every given permission is granted, and true when none are given.
     */
    private fun hasPermissions(vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context!!, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /**
     * Deletes and recreates cameraOutputImage so the camera writes into a fresh file, then starts
     * capture with that file as EXTRA_OUTPUT under TAKE_PHOTO.
     */
    private fun takePhoto() {

        try {
            if (cameraOutputImage.exists()) {
                cameraOutputImage.delete()
            }
            cameraOutputImage.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
            log(e)
        }

        val intent = Intent("android.media.action.IMAGE_CAPTURE")

        // Below API 24 the plain file URI is passed; from 24 on, a FileProvider content URI with
        // authority packageName + ".fileProvider" is used.
        val imageUri = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Uri.fromFile(cameraOutputImage)
        } else {
            FileProvider.getUriForFile(context!!, context!!.packageName + ".fileProvider", cameraOutputImage)
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        startActivityForResult(intent, TAKE_PHOTO)
    }

    /**
     * Any app that returns an image through GET_CONTENT can answer; its result comes back under
     * PICK_PHOTO.
     */
    private fun pickImage() {
        val intent = Intent("android.intent.action.GET_CONTENT")
        intent.type = "image/*"
        startActivityForResult(intent, PICK_PHOTO)
    }

    /**
     * Any result other than RESULT_OK is ignored, so a cancelled capture, pick or crop posts
     * nothing. On success, the final file is either posted or passed to startCrop when cropEnabled
     * is set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                TAKE_PHOTO -> {
                    if (cropEnabled) {
                        startCrop(cameraOutputImage)
                    } else {
                        LiveDataEventBus.postEvent(PhotoChooseEvent(cameraOutputImage))
                    }
                }
                // Turns the picked URI into a file path before cropping or posting; a null intent
                // or URI ends with nothing posted.
                PICK_PHOTO -> data?.data?.let { uri ->
                    val imagePath: String?
                    if (DocumentsContract.isDocumentUri(context, uri)) {
                        val docId = DocumentsContract.getDocumentId(uri)
                        // Media document ids have the form "image:42", so the part after the colon
                        // is the row _id queried as _ID=42. A download id must parse as a Long,
                        // otherwise the path is null.
                        imagePath = when {
                            "com.android.providers.media.documents" == uri.authority -> {
                                val id = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }[1]
                                val selection = MediaStore.Images.Media._ID + "=" + id
                                getDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection)
                            }
                            "com.android.providers.downloads.documents" == uri.authority -> docId.toLongOrNull()?.let { getDataColumn(ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), it), null) }
                            else -> null
                        }
                    } else if ("content".equals(uri.scheme, ignoreCase = true)) {
                        // A plain content URI is resolved through its own DATA column.
                        imagePath = getDataColumn(uri, null)
                    } else if ("file".equals(uri.scheme, ignoreCase = true)) {
                        imagePath = uri.path
                    } else {
                        // Any other scheme ends without posting.
                        return
                    }
                    // An unresolved or empty path also ends without posting.
                    if (imagePath.isNullOrEmpty()) {
                        return
                    }
                    if (cropEnabled) {
                        startCrop(File(imagePath!!))
                    } else {
                        LiveDataEventBus.postEvent(PhotoChooseEvent(File(imagePath)))
                    }
                }
                // The crop output is read from cropImgPath, the file startCrop passed as
                // EXTRA_OUTPUT.
                PHOTO_CROP -> {
                    LiveDataEventBus.postEvent(PhotoChooseEvent(cropImgPath))
                }
            }
        }
    }

    /**
     * The fragment has no UI; an empty View only gives it a view lifecycle, so onViewCreated runs
     * and starts the flow.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return View(inflater.context)
    }

    override fun onDestroyView() = super.onDestroyView()

    /**
     * STATE_LAUNCHED is the only saved state. fileName and the crop settings are read again from
     * arguments after recreation, so cameraOutputImage resolves to the same path.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_LAUNCHED, true)
    }

    /**
     * Both request codes reuse the TYPE_ constants from onViewCreated. Capture continues when
     * CAMERA is granted; pick continues only when every requested permission was granted. A denial
     * leaves the fragment without launching anything.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        logd("onRequestPermissionsResult")
        when (requestCode) {
            TYPE_CAPTURE -> {
                if (hasPermissions(android.Manifest.permission.CAMERA)) {
                    takePhoto()
                }
            }
            TYPE_PICK -> {
                if (grantResults.all { it == PackageManager.PERMISSION_GRANTED })
                    pickImage()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments!!.apply {
            // Without INTENT_FILENAME, the current time in milliseconds becomes the name, with no
            // extension; both show methods always supply one.
            fileName = getString(INTENT_FILENAME, System.currentTimeMillis().toString())
            cropEnabled = getBoolean(INTENT_CROP_ENABLE)
            cropWidth = getInt(INTENT_CROP_WIDTH)
            cropHeight = getInt(INTENT_CROP_HEIGHT)
            // The type decides whether the camera or the picker starts as soon as the view first
            // exists; a restored fragment waits for the pending result instead.
            if (savedInstanceState?.getBoolean(STATE_LAUNCHED) != true) when (getInt(INTENT_TYPE)) {
                TYPE_CAPTURE -> {
                    // Capture needs CAMERA and WRITE_EXTERNAL_STORAGE; only the missing ones are
                    // requested, with TYPE_CAPTURE as the request code.
                    if (hasPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        takePhoto()
                    } else {
                        requestPermissions(getMissingPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE), TYPE_CAPTURE)
                    }
                }
                TYPE_PICK -> {
                    if (hasPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        pickImage()
                    } else {
                        requestPermissions(getMissingPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), TYPE_PICK)
                    }
                }
            }
        }
    }

    companion object {
        private const val INTENT_TYPE = "INTENT_TYPE"
        private const val INTENT_FILENAME = "INTENT_FILENAME"
        private const val INTENT_CROP_ENABLE = "INTENT_CROP_ENABLE"
        private const val INTENT_CROP_WIDTH = "INTENT_CROP_WIDTH"
        private const val INTENT_CROP_HEIGHT = "INTENT_CROP_HEIGHT"
        private const val STATE_LAUNCHED = "STATE_LAUNCHED"
        /**
         * TYPE_ values pick the flow and double as permission request codes, while TAKE_PHOTO,
         * PICK_PHOTO and PHOTO_CROP are activity request codes. They share values 1 and 2 but are
         * handled in separate callbacks.
         */
        private const val TYPE_CAPTURE = 1
        private const val TYPE_PICK = 2
        private const val TAKE_PHOTO = 1
        private const val PICK_PHOTO = 2
        private const val PHOTO_CROP = 3

        /**
         * Adds a capture instance over android.R.id.content, tagged with the class name plus
         * TAKE_PHOTO. cropHeight defaults to cropWidth, so a single size gives a square crop.
         */
        fun showCapture(fragmentManager: FragmentManager, fileName: String = "${System.currentTimeMillis()}.jpg", cropEnabled: Boolean = false, cropWidth: Int = 0, cropHeight: Int = cropWidth) {
            val tag = "${PhotoFragment::class.java.name}$TAKE_PHOTO"
            // An existing instance with this tag is hidden and detached if attached, then shown
            // and attached in one transaction. It keeps its original arguments, so the new
            // parameters are not applied.
            fragmentManager.findFragmentByTag(tag)?.let { fragment ->
                fragmentManager.beginTransaction().apply {
                    if (!fragment.isDetached) {
                        hide(fragment)
                        detach(fragment)
                    }
                }.show(fragment).attach(fragment).commit()
                return
            }
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state, where commit would throw IllegalStateException.
            fragmentManager.beginTransaction().add(android.R.id.content, PhotoFragment().apply {
                arguments = buildArguments(TYPE_CAPTURE, fileName, cropEnabled, cropWidth, cropHeight)
            }, tag).commitAllowingStateLoss()
        }

        /**
         * Works like showCapture but starts the picker and is tagged with TYPE_PICK, so a capture
         * instance and a pick instance can exist side by side.
         */
        fun showCrop(fragmentManager: FragmentManager, cropFileName: String = "${System.currentTimeMillis()}.jpg", cropEnabled: Boolean = false, cropWidth: Int = 0, cropHeight: Int = cropWidth) {
            val tag = "${PhotoFragment::class.java.name}$TYPE_PICK"
            fragmentManager.findFragmentByTag(tag)?.let { fragment ->
                fragmentManager.beginTransaction().apply {
                    if (!fragment.isDetached) {
                        hide(fragment)
                        detach(fragment)
                    }
                }.show(fragment).attach(fragment).commit()
                return
            }
            fragmentManager.beginTransaction().add(android.R.id.content, PhotoFragment().apply {
                arguments = buildArguments(TYPE_PICK, cropFileName, cropEnabled, cropWidth, cropHeight)
            }, tag).commitAllowingStateLoss()
        }

        /**
         * Packs the flow type and crop settings under the keys that onViewCreated reads back.
         */
        private fun buildArguments(type: Int, fileName: String, cropEnabled: Boolean = false, cropWidth: Int = 0, cropHeight: Int = cropWidth): Bundle {
            return Bundle().apply {
                putInt(INTENT_TYPE, type)
                putString(INTENT_FILENAME, fileName)
                putBoolean(INTENT_CROP_ENABLE, cropEnabled)
                putInt(INTENT_CROP_WIDTH, cropWidth)
                putInt(INTENT_CROP_HEIGHT, cropHeight)
            }
        }
    }
}

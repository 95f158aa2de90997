/*
 * Shows a patient's QR code images. A tap enlarges the shown image full screen, and a long press
 * saves the first image as a JPEG and opens a share chooser. onCreateView injects the query
 * handler, analytics and scheduler, logs the view, then runs the QR query on a new thread and
 * handles the resulting list on the UI thread. That list is stored in currentBitmaps for the share
 * and paging code, so sharing returns early until a non-empty list arrives, and paging needs at
 * least two images. The patient id comes from a Bundle built by CreateBundle.
 */
package com.lanritor.zalrovia.presentation.tracking.tray.qrcode

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import zalrovia.batman.dd1380library.id.PatientId
import butterknife.ButterKnife
import com.lanritor.zalrovia.R
import com.lanritor.zalrovia.di.ZalroviaApplication
import com.lanritor.zalrovia.domain.interactor.query.GeneratePatientQRCodeQuery
import com.lanritor.zalrovia.domain.interactor.query.GeneratePatientQRCodeQueryHandler
import com.lanritor.zalrovia.presentation.SchedulerProvider
import com.lanritor.zalrovia.presentation.analytics.FirebaseZalroviaAnalytics
import com.bluelinelabs.conductor.Controller
import com.jakewharton.rxbinding2.view.RxView
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

class QRCodeDrawerView(args : Bundle) : Controller(){

    /**
     * Read at construction, and the cast throws if the Bundle has no PatientId under
     * PATIENT_ID_ARGS.
     */
    private val patientId = args.getSerializable(PATIENT_ID_ARGS) as PatientId

    /**
     * Empty until the query emits, and stays empty when no QR code was made.
     */
    private var  currentBitmaps : List<Bitmap> = emptyList()

    private var isImageFitToScreen : Boolean = false

    @Inject
    lateinit var generatePatientQRCodeQueryHandler : GeneratePatientQRCodeQueryHandler
    @Inject
    lateinit var firebaseZalroviaAnalytics: FirebaseZalroviaAnalytics
    @Inject
    lateinit var schedulerProvider : SchedulerProvider

    override fun onCreateView(inflater: LayoutInflater,container: ViewGroup): View {
        val view = inflater.inflate(R.layout.qr_code_view, container,false)
        ButterKnife.bind(this,view)

        // Injection must come before the analytics and query calls below, because they use these
        // lateinit fields.
        activity!!.application.let {
            (it as ZalroviaApplication).patientTrackingComponent.inject(this)
        }

        firebaseZalroviaAnalytics.logView("Generate_QR_Code_View")

        //Query for the patient's QR code images
        val query = GeneratePatientQRCodeQuery(patientId, "")

        // subscribeOn moves the query onto a new thread no matter where it sits in the chain,
        // while observeOn runs the subscriber on the UI thread, where views may be touched. A
        // non-empty result shows only the first bitmap, reveals the long-hold hint and hides the
        // loading panel.
        generatePatientQRCodeQueryHandler.query(query)
                .observeOn(schedulerProvider.getUIThread())
                .subscribeOn(schedulerProvider.getNewThread())
                .subscribe { t ->
                    currentBitmaps = t
                    // Update UI
                    if (!t.isEmpty()) {
                        (view!!.findViewById(R.id.qr_code_status) as TextView).text = "       "
                        (view.findViewById(R.id.qr_code_image) as ImageView).setImageBitmap(t[0])
                        (view.findViewById(R.id.long_hold_text) as TextView).visibility = View.VISIBLE
                        (view.findViewById(R.id.no_qr_code) as TextView).visibility = View.GONE
                        (view.findViewById(R.id.loading_panel) as RelativeLayout).visibility = View.GONE
                    } else {
                        // An empty list clears the image, shows the no-code label and hides the
                        // loading panel, leaving the status text as it was.
                        Toast.makeText(applicationContext, "No DD1380 QR Code available.", Toast.LENGTH_SHORT).show()
                        (view!!.findViewById(R.id.qr_code_image) as ImageView).setImageBitmap(null)
                        (view.findViewById(R.id.no_qr_code) as TextView).visibility = View.VISIBLE
                        (view.findViewById(R.id.loading_panel) as RelativeLayout).visibility = View.GONE
                    }
                }

        // A tap opens a fullscreen Holo dialog holding a copy of the shown image, and tapping the
        // enlarged image dismisses the dialog.
        RxView.clicks(view.findViewById(R.id.qr_code_image)).subscribe {
            val builder = AlertDialog.Builder(
                    activity, android.R.style.Theme_Holo_NoActionBar_Fullscreen)
            val imageView = ImageView(activity);
            //Make sure QR is fully visible
            val display = activity!!.windowManager.defaultDisplay
            // Width and height both take the display height, which gives a square, and FIT_CENTER
            // keeps the bitmap centred inside it.
            imageView.layoutParams = LinearLayout.LayoutParams(display.height, display.height)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            // No drawable while the query runs or when it made no QR code: nothing to enlarge.
            var drawable = (view.findViewById(R.id.qr_code_image) as ImageView).drawable as? BitmapDrawable ?: return@subscribe
            // The last argument, false, turns off filtering, so pixels are sampled rather than
            // blended when scaled.
            imageView.setImageBitmap(Bitmap.createScaledBitmap(drawable.bitmap,display.height,display.height,false))
            builder.setView(imageView)
            val dialog = builder.create()
            imageView.setOnClickListener {
                dialog.dismiss()
            }
            dialog.show()
        }

        // A long press saves and shares currentBitmaps[0], not necessarily the image the view is
        // showing.
        RxView.longClicks(view.findViewById(R.id.qr_code_image)).subscribe {
            shareQRCode()
        }



        return view
    }


    /**
     * Writes the first QR bitmap to external storage, then opens a chooser for an image/jpeg
     * ACTION_SEND intent that points at that file.
     */
    private fun shareQRCode() {
        // Nothing to share while the query runs or when it made no QR code.
        if (currentBitmaps.isEmpty()) return
        var uniqueId = patientId.unique
        val share = Intent(Intent.ACTION_SEND)
        share.setType("image/jpeg")

        val bytes = ByteArrayOutputStream()
        // Compresses to JPEG at quality 100 in memory first, so the file write below is a single
        // byte array.
        currentBitmaps[0].compress(Bitmap.CompressFormat.JPEG, 100, bytes)

        // The path is external storage, then Zalrovia/Patient Data/, then a folder named for
        // today's date in MM-dd-yyyy, then a folder and file named from the last four characters
        // of patientId.unique. For unique "AB1234" the path ends in 1234/1234_QR.jpg. substring
        // throws if unique has fewer than four characters.
        val patientDataFolder = Environment.getExternalStorageDirectory().toString() + "/" + "Zalrovia/Patient Data/"+"/" + SimpleDateFormat("MM-dd-yyyy").format(Date()) +"/" +
                "" + uniqueId.substring(uniqueId.length-4,uniqueId.length) + "/" +"" + uniqueId.substring(uniqueId.length-4,uniqueId.length) + "_QR.jpg"
        val file = File(patientDataFolder)

        try {
            // mkdirs creates any missing folders, and createNewFile does nothing if the file
            // already exists, in which case FileOutputStream overwrites its contents.
            file.parentFile.mkdirs()
            file.createNewFile()
            val fo = FileOutputStream(file)
            fo.write(bytes.toByteArray())
            fo.close()

        } catch (e: IOException) {
            // The catch only reports the error, and execution goes on to the share intent either
            // way.
            e.printStackTrace()
            Toast.makeText(activity, "Failed to create image", Toast.LENGTH_SHORT).show();
        }

        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file)) //Pass uri here
        startActivity(Intent.createChooser(share, "Share QR Code"))
    }

    /**
     * Advances to the next image when there are at least two. It reads the number before " / " in
     * the status label as the current 1-based position n, takes n % size as the next 0-based
     * index, and writes that index + 1 over the size. With 3 images, "2 / 3" shows index 2 and
     * becomes "3 / 3", while "3 / 3" wraps to index 0 and becomes "1 / 3". toInt throws if the
     * label does not begin with an integer.
     */
    private fun nextQrImage(){
        if(currentBitmaps.size > 1){
            val qrImageNumberLabel = view!!.findViewById(R.id.qr_code_status) as TextView

            val s = qrImageNumberLabel.text.toString()

            val currentQrImage = s.split(" / ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0].toInt()

            val currentQrImageIndex = currentQrImage % currentBitmaps.size // Modulo to wrap around

            (view!!.findViewById(R.id.qr_code_image) as ImageView).setImageBitmap(currentBitmaps[currentQrImageIndex])

            // Increase the count to reflect current qr image is placed
            (view!!.findViewById(R.id.qr_code_status) as TextView).text = "" + (currentQrImageIndex + 1) + " / " + currentBitmaps.size

        }
    }

    companion object {

        /**
         * Builds the arguments the constructor reads, storing the PatientId under PATIENT_ID_ARGS.
         */
        fun CreateBundle(patientId: PatientId) : Bundle {
            val args = Bundle()
            args.putSerializable(PATIENT_ID_ARGS, patientId)

            return args
        }

        private const val PATIENT_ID_ARGS = "patient_id"

        val TAG = "QRCodeDrawerView"
    }

}

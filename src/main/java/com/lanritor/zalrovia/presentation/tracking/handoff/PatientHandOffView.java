/*
 * Runs a patient hand-off screen as a Conductor controller, inflating either an SITV or a MIST
 * layout based on the injected view model. onCreateView injects dependencies, binds views and
 * wires listeners in initialize, then passes itself and the patient id to viewModel.initialize. QR
 * bitmaps and errors arrive through view-model streams. Public update methods turn a DD1380
 * document, a patient model and trend data into summary text, stability toggles and a body
 * drawing. setPatientDocument and setPatientTrends must run before updateVitalTextView, which
 * reads those fields rather than a parameter. NFC writing uses the string that prepareBeam stores,
 * and sharing writes a screenshot and the QR image to files.
 */
package com.lanritor.zalrovia.presentation.tracking.handoff;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import zalrovia.batman.dd1380library.dd1380.DD1380Document;
import zalrovia.batman.dd1380library.dd1380.DD1380MechanismOfInjury;
import zalrovia.batman.dd1380library.dd1380.DD1380Med;
import zalrovia.batman.dd1380library.dd1380.DD1380Treatments;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380Treatment;
import zalrovia.batman.dd1380library.dd1380.valueobject.DD1380VitalsRow;
import zalrovia.batman.dd1380library.dd1380.valueobject.InfoDocumentationTimeKt;
import zalrovia.batman.dd1380library.id.PatientId;
import zalrovia.batman.exportlibrary.share.DrawView;
import zalrovia.batman.patientlibrary.PatientModel;
import zalrovia.batman.patientlibrary.PatientVital;
import zalrovia.batman.patientlibrary.VitalWithRank;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.entity.Vital;
import com.lanritor.zalrovia.domain.interactor.command.patient.ArchivePatientCommand;
import com.lanritor.zalrovia.domain.notification.NotificationPublisherKt;
import com.lanritor.zalrovia.domain.notification.QRCodeMinimizedNotification;
import com.lanritor.zalrovia.infrastructure.nfc.NfcListener;
import com.lanritor.zalrovia.infrastructure.nfc.NfcUtils;
import com.lanritor.zalrovia.presentation.Optional;
import com.lanritor.zalrovia.presentation.dialogs.ConfirmationDialogKt;
import com.lanritor.zalrovia.presentation.dialogs.DocumentType;
import com.lanritor.zalrovia.presentation.dialogs.ShowPDFsDialogKt;
import com.lanritor.zalrovia.presentation.misc.Dialogs;
import com.lanritor.zalrovia.presentation.misc.NumPad;
import com.lanritor.zalrovia.presentation.patienttrends.PatientTrendsModel;
import com.bluelinelabs.conductor.Controller;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class PatientHandOffView extends Controller {

    public static final String PATIENT_NAME_KEY = "patient_name";
    public static final String PATIENT_LOCAL_NAME_KEY = "patient_local_name";

    /**
     * Bundle key that createArgs uses to store the PatientId and that the constructor reads back.
     */
    public static final String PATIENT_ID_KEY = "patient_id";
    /**
     * Read from the arguments bundle, then passed to viewModel.initialize, onPrint and
     * ArchivePatientCommand.
     */
    protected PatientId patientId;

    /**
     * Null until setPatientDocument is called; updateVitalTextView dereferences this field
     * directly.
     */
    private DD1380Document patientDocument;
    /**
     * Null until setPatientTrends is called; updateVitalTextView reads its vitals list.
     */
    private PatientTrendsModel patientTrends;
    /**
     * True while the QR panel is shown and false while the body drawing is shown. The toggle
     * button flips it, the QR error handler checks it, and shareHandOff forces it on for the
     * screenshot.
     */
    private boolean showQRCode = true;
    /**
     * Set false by a QR error and true by a QR result. When the toggle switches back to the QR
     * panel, it decides whether the "no QR code" text appears.
     */
    private boolean qrCodeFound = true;
    /**
     * Read from default shared preferences under "callsign", or empty when unset, and put in front
     * of the action bar subtitle.
     */
    private String callsign;
    /**
     * Stays null until the prepareBeam subscription emits; the write-NFC button passes its current
     * value to prepareMessage.
     */
    private String nfcPatientString = null;
    /**
     * Looked up only for the MIST layout, so it stays null under SITV; updateMistOnlyData
     * dereferences both buttons.
     */
    Button ageButton;
    Button timeButton;
    /**
     * Holds the subscription to the latest NFC write outcome. It is replaced on each write click
     * and disposed when the write-error dialog is dismissed.
     */
    Disposable errorDisposable;
    /**
     * Holds the subscription to QR-minimized notifications; created in onCreateView and disposed
     * in onDestroyView.
     */
    private Disposable qrMinimizedDisposable;

    /**
     * Null until the inject call in onCreateView, so nothing may touch it earlier.
     */
    @Inject
    PatientHandOffViewModel viewModel;
    @Inject
    NfcListener nfcListener;
    @BindView(R.id.print_button)
    ImageButton printButton;
    @BindView(R.id.archive_button)
    ImageButton archiveButton;
    @BindView(R.id.vital_text_view)
    TextView vitalTextView;
    @BindView(R.id.injury_text_view)
    TextView injuryTextView;
    @BindView(R.id.treatment_text_view)
    TextView treatmentTextView;
    @BindView(R.id.stable_button)
    ToggleButton stableButton;
    @BindView(R.id.unstable_button)
    ToggleButton unstableButton;
    @BindView(R.id.draw_view)
    DrawView drawView;
    @BindView(R.id.toggleButton)
    ImageButton toggleButton;
    @BindView(com.lanritor.zalrovia.R.id.qr_code_image)
    ImageView qrCodeImage;
    @BindView(com.lanritor.zalrovia.R.id.no_qr_code)
    TextView noQrCodeTextView;
    @BindView(com.lanritor.zalrovia.R.id.bodyImage)
    ImageView bodyImage;
    @BindView(R.id.shareButton)
    ImageButton shareButton;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.write_nfc_button)
    Button writeNfcButton;

    /**
     * getSerializable returns null for a missing key, which leaves patientId null; a value of
     * another type fails the cast.
     */
    public PatientHandOffView(Bundle bundle) {
        this.patientId = (PatientId) bundle.getSerializable(PATIENT_ID_KEY);
    }

    /**
     * Builds the bundle in the form the constructor expects.
     */
    public static Bundle createArgs(PatientId patientId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PATIENT_ID_KEY, patientId);
        return bundle;
    }

    /**
     * Sets the patient's DD1380
     *
     * @param document The dd1380
     */
    public void setPatientDocument(DD1380Document document) {
        // Only updateVitalTextView reads this field; the other update methods take the document as
        // an argument.
        this.patientDocument = document;
    }

    /**
     * Sets the patient's trend data
     *
     * @param trends the patient's trend data
     */
    public void setPatientTrends(PatientTrendsModel trends) {
        this.patientTrends = trends;
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {

        ((ZalroviaApplication) getActivity().getApplication()).getPatientTrackingComponent().inject(this);

        View view;

        // Only possible after the injection above. The MIST layout is the one whose age and time
        // buttons initialize looks up.
        if (viewModel.isSITV()) {
            view = inflater.inflate(R.layout.patient_sitv_view, container, false);
        } else {
            view = inflater.inflate(R.layout.patient_mist_view, container, false);
        }

        // The key is looked up with an empty default, so a missing callsign yields a subtitle that
        // begins with " - Handoff - ".
        this.callsign = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("callsign", "");

        // Binding must come before initialize, which sets listeners on the bound views.
        ButterKnife.bind(this, view);

        initialize(view);

        // Runs after the QR streams are subscribed in initialize and after views are bound,
        // because the view model gets this controller to update.
        viewModel.initialize(this, patientId);

        // Listens to app-wide published notifications and keeps only QRCodeMinimizedNotification.
        // It moves to the main thread before building a dialog, since the notification may be
        // published on another thread.
        qrMinimizedDisposable = NotificationPublisherKt.getOnNotificationPublished()
                                                       .filter(notification -> notification instanceof QRCodeMinimizedNotification)
                                                       .observeOn(AndroidSchedulers.mainThread())
                                                       .subscribe(notification -> {
                                                           // Explains to the user how vitals were thinned so
                                                           // the QR payload would fit.
                                                           new AlertDialog.Builder(getActivity())
                                                                   .setTitle("QR Code Minimized")
                                                                   .setMessage(
                                                                           "There was too much data to fit in a QR Code. The following steps were performed to shrink the data:\n1. Vitals have been shrunk according to the following:\n" +
                                                                           "\ta. 1 Vital every 15 minutes for the first hour\n" +
                                                                           "\tb. 1 vital every 30 minutes for the second hour\n" +
                                                                           "\tc. 1 vital every hour past the second hour")
                                                                   .setPositiveButton("OK", null)
                                                                   .show();
                                                       });

        return view;
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);

        // Disposes only a live subscription and then nulls the field, so a later destroy does not
        // dispose it again.
        if(qrMinimizedDisposable != null && !qrMinimizedDisposable.isDisposed()) {
            qrMinimizedDisposable.dispose();
            qrMinimizedDisposable = null;
        }

        // Stops any NFC beam that prepareBeam set up for this screen.
        nfcListener.cancelBeam();
    }

    /**
     * Wires the view-model streams and every click handler. It must run after ButterKnife binding,
     * because it dereferences the bound views.
     */
    private void initialize(View view) {

        // Only the first bitmap in each emitted list is displayed.
        viewModel.onQRCodeResult()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((bitmaps) -> {
                    progressBar.setVisibility(View.INVISIBLE);
                    qrCodeImage.setImageBitmap(bitmaps.get(0));
                    qrCodeFound = true;
                    // The share button starts disabled and is enabled only once a QR bitmap has
                    // arrived.
                    shareButton.setEnabled(true);
                    // Besides opening the full-screen view, this listener acts as a marker:
                    // shareHandOff checks hasOnClickListeners to decide whether to attach the QR
                    // image.
                    qrCodeImage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder qrCodeAlertBuilder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Holo_NoActionBar_Fullscreen);
                            ImageView imageView = new ImageView(getActivity());
                            Display display = getActivity().getWindowManager().getDefaultDisplay();
                            // Builds a square sized to the display height; on a display 1920
                            // pixels tall the image is 1920 by 1920.
                            imageView.setLayoutParams(new LinearLayout.LayoutParams(display.getHeight(), display.getHeight()));
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            // Scales whatever bitmap is on the image view now, with filtering off,
                            // so the QR modules keep hard edges instead of being blurred.
                            imageView.setImageBitmap(Bitmap.createScaledBitmap(((BitmapDrawable) qrCodeImage.getDrawable()).getBitmap(), display.getHeight(), display.getHeight(), false));
                            qrCodeAlertBuilder.setView(imageView);
                            final AlertDialog qrCodeDialog = qrCodeAlertBuilder.create();
                            imageView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the enlarged code closes the dialog.
                                    qrCodeDialog.dismiss();
                                }
                            });

                            qrCodeDialog.show();
                        }
                    });

                });


        viewModel.onQRCodeError()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((error) -> {
                    // The error handler clears the image but shows the "no QR code" text only when
                    // the QR panel is visible. Otherwise qrCodeFound makes it appear when the
                    // toggle switches back.
                    qrCodeFound = false;
                    progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(getApplicationContext(), "Error creating DD1380 QR Code", Toast.LENGTH_SHORT).show();
                    qrCodeImage.setImageBitmap(null);
                    if (showQRCode) noQrCodeTextView.setVisibility(View.VISIBLE);
                });

        printButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                viewModel.onPrint(patientId);
            }
        });

        archiveButton.setOnClickListener(v -> {
            // The view model decides what follows; showArchiveConfirmation is the dialog path it
            // can call back into.
            viewModel.onArchive();
        });

        stableButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forcing checked undoes the ToggleButton's own flip, so tapping an
                // already-checked button leaves it checked. The pair stays mutually exclusive, and
                // 0 is sent for stable.
                stableButton.setChecked(true);
                unstableButton.setChecked(!stableButton.isChecked());
                viewModel.updatePatientStability(0);
            }
        });

        unstableButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the stable handler; 1 is sent for unstable, matching updateStability's
                // mapping.
                unstableButton.setChecked(true);
                stableButton.setChecked(!unstableButton.isChecked());
                viewModel.updatePatientStability(1);
            }
        });

        drawView.setOnTouchListener(null);

        toggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the mode and the button's activated state together. Starting from the QR
                // panel, one click shows the drawing and body image, and a second click restores
                // the QR panel.
                showQRCode = !showQRCode;
                toggleButton.setActivated(!toggleButton.isActivated());
                if (showQRCode) {
                    // Shown only when the last QR attempt failed.
                    noQrCodeTextView.setVisibility(qrCodeFound ? View.INVISIBLE : View.VISIBLE);
                    qrCodeImage.setVisibility(View.VISIBLE);
                    drawView.setVisibility(View.INVISIBLE);
                    bodyImage.setVisibility(View.INVISIBLE);
                } else {
                    noQrCodeTextView.setVisibility(View.INVISIBLE);
                    qrCodeImage.setVisibility(View.INVISIBLE);
                    drawView.setVisibility(View.VISIBLE);
                    bodyImage.setVisibility(View.VISIBLE);
                }
            }
        });

        // Stays disabled until the first QR result arrives.
        shareButton.setEnabled(false);
        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHandOff();
            }
        });

        writeNfcButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order: NFC hardware first, then the enabled setting. Either
                // failure stops before any dialog or write is set up.
                if (!nfcListener.doesNfcExist()) {
                    Toast.makeText(getActivity(), "Your Device does not have NFC Capabilities", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!NfcUtils.isNfcEnabled(getActivity())) {
                    showNfcDisabledDialog();
                    return;
                }

                // The dialog is shown before the message is prepared so it can be dismissed when
                // the write finishes.
                AlertDialog dialog = showNfcWriteDialog();

                nfcListener.prepareMessage(nfcPatientString);

                // Disposing the previous outcome subscription stops an earlier click's handler
                // from reacting to this write.
                if (errorDisposable != null) {
                    errorDisposable.dispose();
                }
                // Success and error are merged so that either one dismisses the write dialog. On
                // error, doOnNext first opens the error dialog. Dismissing the write dialog also
                // fires its listener, which calls cancelWrite.
                errorDisposable = Observable.merge(
                        nfcListener.onNfcWritten()
                        , nfcListener.onNfcWriteError().doOnNext(s -> showNfcWriteErrorDialog())
                )
                        .subscribe(s -> {
                            dialog.dismiss();
                        });
            }
        });

        // Only the MIST layout has these buttons.
        if (!viewModel.isSITV()) {
            ageButton = (Button) view.findViewById(R.id.age_button);
            timeButton = (Button) view.findViewById(R.id.time_button);
            timeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The pattern is the library's date and time formats joined by a space.
                        // updateMistOnlyData writes the button text in the same shape, so parsing
                        // round-trips.
                        SimpleDateFormat format = new SimpleDateFormat(InfoDocumentationTimeKt.getINFO_DOC_DATE_FORMAT() + " " + InfoDocumentationTimeKt.getINFO_DOC_TIME_FORMAT());
                        // If the button text does not match the pattern, ParseException is caught
                        // and logged and no picker opens.
                        Date date = format.parse(timeButton.getText().toString());
                        Dialogs.showSelectDateTime(getActivity(), date).subscribe(newDate -> {
                            timeButton.setText(format.format(newDate));
                            // The button and the view model get the same formatted string.
                            viewModel.updatePatientDateTime(format.format(newDate));
                        });
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Cancel and any dismissal both call cancelWrite, including the dismissal the write
     * subscription triggers after success. The dialog is returned so the caller can dismiss it.
     */
    public AlertDialog showNfcWriteDialog() {
        AlertDialog alert = new AlertDialog.Builder(getActivity())
                .setTitle("Write TCCC to NFC Tag")
                .setMessage("Hold NFC tag to back of device, usually near the camera, until the device vibrates")
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        nfcListener.cancelWrite();
                    }
                })
                .show();
        // The listener is attached after show(), which returned the dialog. It covers back presses
        // and programmatic dismissal as well as Cancel.
        alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                nfcListener.cancelWrite();
            }
        });
        return alert;
    }

    public void showNfcWriteErrorDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("NFC Write Error")
                .setMessage("The NFC you are writing to is too small for the patient data")
                .setPositiveButton("OK", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        // Dismissing the error dialog ends the merged write-outcome subscription,
                        // so further write events are ignored until the next click.
                        if (errorDisposable != null && !errorDisposable.isDisposed())
                            errorDisposable.dispose();
                    }
                })
                .show();
    }

    public void showNfcDisabledDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("NFC is Not Enabled")
                .setMessage("NFC is Not enabled on this device. Enable it in the settings.")
                .setPositiveButton("Enable in Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_NFC_SETTINGS exists only from Jelly Bean; older releases fall
                        // back to the general wireless settings screen.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            startActivity(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS));
                        } else {
                            startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        System.out.println();
                    }
                })
                .show();

    }

    /**
     * Captures the whole window as a screenshot with the subtitle blanked and the QR panel forced
     * visible. It saves the screenshot as JPEG at the view model's path, adds the QR image when
     * one was produced, and offers both through a share chooser.
     */
    public void shareHandOff() {
        try {

            ArrayList<Uri> list = new ArrayList<>();
            View v = getActivity().getWindow().getDecorView().getRootView();
            // The subtitle holds the callsign and patient name set by updateVitalTextView. It is
            // blanked for the capture and restored right after.
            String previousSubtitle = getActivity().getActionBar().getSubtitle().toString();
            getActivity().getActionBar().setSubtitle("");
            boolean unclicked = false;
            // When the drawing is showing, a programmatic click switches to the QR panel for the
            // capture, and unclicked records that a second click must switch it back.
            if (!showQRCode) {
                toggleButton.performClick();
                unclicked = true;
            }
            v.setDrawingCacheEnabled(true);
            // createBitmap copies the cache, so the drawing cache can be turned off right after
            // without losing the image.
            Bitmap bmp = Bitmap.createBitmap(v.getDrawingCache());
            v.setDrawingCacheEnabled(false);
            if (unclicked) {
                toggleButton.performClick();
            }
            getActivity().getActionBar().setSubtitle(previousSubtitle);

            Uri patientImageUri;
            File patientImageFile = new File(viewModel.getHandOffImageFileName());
            // Creates any missing parent directories before the stream opens the file.
            patientImageFile.getParentFile().mkdirs(); // create necessary directories
            FileOutputStream patientImageFileOut = new FileOutputStream(patientImageFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, patientImageFileOut);
            patientImageFileOut.flush();
            patientImageFileOut.close();
            patientImageUri = Uri.fromFile(patientImageFile);

            if (Build.VERSION.SDK_INT >= 24) {
                patientImageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", patientImageFile);
            }
            list.add(patientImageUri);

            // A click listener exists only after onQRCodeResult has delivered a bitmap, so this
            // gates attaching the QR image.
            if (qrCodeImage.hasOnClickListeners()) {
                Bitmap qrBitmap = ((BitmapDrawable) qrCodeImage.getDrawable()).getBitmap();
                // Scaling to the bitmap's own width and height produces a same-sized bitmap, which
                // is then compressed.
                Bitmap scaledqrBitmap = Bitmap.createScaledBitmap(qrBitmap, qrBitmap.getWidth(), qrBitmap.getHeight(), false);
                ByteArrayOutputStream byteQrResults = new ByteArrayOutputStream();
                // The JPEG is encoded into memory first and then written to the file in one write.
                scaledqrBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteQrResults);
                Uri patientQrImageUri;
                File patientQrImageFile = new File(viewModel.getHandOffQRCodeFileName());
                try {
                    patientQrImageFile.getParentFile().mkdirs(); // create necessary directories
                    patientQrImageFile.createNewFile();
                    FileOutputStream patientQrImageFileOut = new FileOutputStream(patientQrImageFile);
                    patientQrImageFileOut.write(byteQrResults.toByteArray());
                    patientQrImageFileOut.flush();
                    patientQrImageFileOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "Failed to create image", Toast.LENGTH_SHORT).show();
                }

                patientQrImageUri = Uri.fromFile(patientQrImageFile);
                if (Build.VERSION.SDK_INT >= 24) {
                    patientQrImageUri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", patientQrImageFile);
                }

                list.add(patientQrImageUri);
            }

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);

            // ACTION_SEND_MULTIPLE takes its attachments as a parcelable list under EXTRA_STREAM.
            shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list);
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            // A wildcard type lets any target that accepts files appear in the chooser.
            shareIntent.setType("*/*");

            startActivity(Intent.createChooser(shareIntent, "Share Files"));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Lists each flagged mechanism in a fixed order, separated by commas, or "None" when no flag
     * is set. For example, Blunt and GSW set gives "Blunt, GSW".
     */
    public void updateInjuryTextView(DD1380Document patientDocument) {
        String moi = "";
        DD1380MechanismOfInjury moiObject = patientDocument.getMoi();

        // Each later entry adds ", " only when text already exists, so the first flag found never
        // gets a leading comma.
        if (moiObject.getInjury().getArtillery()) {
            moi += "Artillery";
        }
        if (moiObject.getInjury().getBlunt()) {
            if (!moi.isEmpty()) moi += ", ";
            moi += "Blunt";
        }
        if (moiObject.getInjury().getBurn()) {
            if (!moi.isEmpty()) moi += ", ";
            moi += "Burn";
        }
        if (moiObject.getInjury().getFall()) {
            if (!moi.isEmpty()) moi += ", ";
            moi += "Fall";
        }
        if (moiObject.getInjury().getGrenade()) {
            if (!moi.isEmpty()) moi += ", ";
            moi += "Grenade";
        }
        if (moiObject.getInjury().getGsw()) {
            if (!moi.isEmpty()) moi += ", ";
            moi += "GSW";
        }
        if (moiObject.getInjury().getLandmine()) {
            if (!moi.isEmpty()) moi += ", ";
            moi += "Landmine";
        }
        if (moiObject.getInjury().getMvc()) {
            if (!moi.isEmpty()) moi += ", ";
            moi += "MVC";
        }
        if (moiObject.getInjury().getRpg()) {
            if (!moi.isEmpty()) moi += ", ";
            moi += "RPG";
        }
        if (moiObject.getInjury().getIed()) {
            if (!moi.isEmpty()) moi += ", ";
            moi += "IED";
        }
        if (moiObject.getInjury().getPenetrating()) {
            if (!moi.isEmpty()) moi += ", ";
            moi += "Penetrating";
        }
        if (moiObject.getInjury().getOther()) {
            if (!moi.isEmpty()) moi += ", ";
            moi += "Other";
        }
        if (moi.isEmpty()) moi = "None";

        injuryTextView.setText(moi);
    }

    /**
     * Counts the drawing labels that equal "TQ" exactly. A label list with two "TQ" entries and
     * one other label gives 2.
     */
    private int getTqCount(DD1380MechanismOfInjury moi) {
        int count = 0;
        for (String label : moi.getDrawing().getLabelList()) {
            if (label.equals("TQ"))
                count++;
        }
        return count;
    }

    /**
     * Builds a comma-separated summary of counts, flags and free-text fields through the
     * addTreatment overloads, in a fixed order. It then appends a separator and the timed meds
     * list, or shows "None" if both are empty.
     */
    public void updateTreatmentTextView(DD1380Document patientDocument) {
        StringBuilder builder = new StringBuilder();

        DD1380Treatments treatmentsObject = patientDocument.getTreatments();
        DD1380Med medsObject = patientDocument.getMed();

        /* TREATMENTS */
        //TQ
        addTreatment("TQ", getTqCount(patientDocument.getMoi()), builder);
        addTreatment("TQ-Extremity", treatmentsObject.getTourniquetTreatment().getExtremity(), builder);
        addTreatment("TQ-Juncitonal", treatmentsObject.getTourniquetTreatment().getJunctional(), builder);
        addTreatment("TQ-Truncal", treatmentsObject.getTourniquetTreatment().getTruncal(), builder);
        // The free-text tourniquet type is added as-is when non-empty. With two TQ labels, one
        // extremity tourniquet and type "X", the text so far is "TQ x2, TQ-Extremity x1, X".
        addTreatment(treatmentsObject.getTourniquetTreatment().getToruniquetType(), builder);
        //Dressing
        addTreatment("Hemostatic", treatmentsObject.getDressing().getHemostatic(), builder);
        addTreatment("Pressure", treatmentsObject.getDressing().getPressure(), builder);
        addTreatment("Other", treatmentsObject.getDressing().getOther(), builder);
        addTreatment(treatmentsObject.getDressing().getType(), builder);
        //Incision
        addTreatment("Intact", treatmentsObject.getIncision().getIntact(), builder);
        addTreatment("NPA", treatmentsObject.getIncision().getNpa(), builder);
        addTreatment("CRIC", treatmentsObject.getIncision().getCric(), builder);
        addTreatment("ET-Tube", treatmentsObject.getIncision().getEttube(), builder);
        addTreatment("SGA", treatmentsObject.getIncision().getSga(), builder);
        addTreatment(treatmentsObject.getIncision().getType(), builder);
        //Needle
        addTreatment("O2", treatmentsObject.getNeedle().getO2(), builder);
        addTreatment("Needle-D", treatmentsObject.getNeedle().getNeedleD(), builder);
        addTreatment("Finger Thor", treatmentsObject.getNeedle().getFingerThor(), builder);
        addTreatment("Chest-Tube", treatmentsObject.getNeedle().getChestTube(), builder);
        addTreatment("Chest-Seal", treatmentsObject.getNeedle().getChestSeal(), builder);
        addTreatment(treatmentsObject.getNeedle().getType(), builder);

        /* MEDICATIONS */
        addTreatment("Combat-Pill-Pack", medsObject.getDescription().getCombatPillPack(), builder);
        addTreatment("Splint", medsObject.getDescription().getSplint().getSplint(), builder);
        // Counted once if either eye has a shield.
        addTreatment("Eye Shield",
                medsObject.getDescription().getEyeShield().getLeftEyeShield() ||
                        medsObject.getDescription().getEyeShield().getRightEyeShield(),
                builder
        );
        addTreatment("Hypothermia Prevention", medsObject.getDescription().getHypothermia(), builder);
        addTreatment(medsObject.getDescription().getNotes(), builder);

        String treatmentsMeds = getTreatmentListString(patientDocument);

        // The separator goes in only when summary items exist. With items but no timed entries the
        // text ends with the separator line, and with neither the result is "None".
        if (builder.length() > 0) {
            builder.append("\n-----------------------------------------------------------\n");
        }
        String treatmentList = builder.append(treatmentsMeds).toString();

        if (treatmentList.isEmpty()) treatmentList = "None";

        treatmentTextView.setText(treatmentList);
    }

    /**
     * Only positive counts are added, as "name xN"; for example, a count of 3 gives "Pressure x3".
     */
    private void addTreatment(String string, Integer treatment, StringBuilder builder) {
        if (treatment > 0) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(string + " x" + treatment);
        }
    }


    /**
     * A flag adds just its label when true.
     */
    private void addTreatment(String string, Boolean treatment, StringBuilder builder) {
        if (treatment) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(string);
        }
    }

    /**
     * Free-text values are added verbatim, and empty strings are skipped.
     */
    private void addTreatment(String string, StringBuilder builder) {
        if (!string.isEmpty()) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(string);
        }
    }

    protected void showArchiveConfirmation(String patientName) {
        ConfirmationDialogKt.showConfirmationDialog(
                getActivity(),
                "Archive Patient",
                "Are you sure you would like to archive patient " + patientName,
                "Yes",
                "No"
        )
                .subscribe(button -> {
                    // Archives only when the dialog emits true for "Yes"; "No" does nothing.
                    if (button) {
                        viewModel.onArchiveSuccess(new ArchivePatientCommand(patientId));
                    }
                });
    }

    @Override
    public boolean handleBack() {
        // Returning false reports the back press as unhandled, which leaves it to the router or
        // activity.
        return false;
    }

    /**
     * Gathers fluids, blood products, analgesics, antibiotics and other meds into one list and
     * sorts it by DD1380Treatment's natural ordering. Each entry becomes a line "date time, name,
     * route, volume". The "MEDS:" heading is added only when at least one line exists.
     */
    private String getTreatmentListString(DD1380Document patientDocument) {
        DD1380Treatments treatmentsObject = patientDocument.getTreatments();
        DD1380Med medsObject = patientDocument.getMed();

        List<DD1380Treatment> combinedList = new ArrayList<>();
        combinedList.addAll(treatmentsObject.getFluids());
        combinedList.addAll(treatmentsObject.getBloodProducts());
        combinedList.addAll(medsObject.getAnalgesicTreatments());
        combinedList.addAll(medsObject.getAntibioticTreatments());
        combinedList.addAll(medsObject.getOtherTreatments());

        Collections.sort(combinedList);

        String combinedText = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(InfoDocumentationTimeKt.getINFO_DOC_DATE_FORMAT() + " " + InfoDocumentationTimeKt.getINFO_DOC_TIME_FORMAT());
        for (DD1380Treatment med : combinedList) {
            if (!combinedText.isEmpty()) combinedText += "\n";
            combinedText += simpleDateFormat.format(med.getTime()) + ", " + med.getName() + ", " + med.getRoute() + ", " + med.getVolume();
        }

        return !combinedText.isEmpty() ? "MEDS:\n" + combinedText : combinedText;
    }

    /**
     * Stability 0 checks stable and 1 checks unstable. A null value, or any other number, leaves
     * both toggles as they are.
     */
    public void updateStability(PatientModel patientModel) {
        if(patientModel.getStability() != null) {
            if (patientModel.getStability() == 0) {
                stableButton.setChecked(true);
                unstableButton.setChecked(false);
            }
            if (patientModel.getStability() == 1) {
                stableButton.setChecked(false);
                unstableButton.setChecked(true);
            }
        }
    }

    /**
     * Takes vitals from three sources in order. The model's own vitals are used only when HR,
     * SpO2, resp and both BP values are all non-null; otherwise the last trend vital is used. The
     * last DD1380 row then replaces either one if nothing was chosen yet or if its time is later
     * than the trend timestamp.
     */
    public void updateVitalTextView(PatientModel patientModel) {
        PatientVital patientVitals = null;
        if (patientModel.getVitals().getHr() != null &&
                patientModel.getVitals().getSpo2() != null &&
                patientModel.getVitals().getResp() != null &&
                patientModel.getVitals().getBpd() != null &&
                patientModel.getVitals().getBps() != null) {
            patientVitals = patientModel.getVitals();
        }
        // Epoch zero is the baseline when there are no trend vitals, so any document row dated
        // after it replaces the model's complete vitals. For example, with no trends, a row from
        // today wins over the patient model.
        Date time = new Date(0);
        List<Vital> vitals = patientTrends.getVitals();
        String extraBpTitle = "";
        if (vitals.size() > 0) {
            // Treats the last list element as the most recent reading.
            Vital mostRecentVital = vitals.get((vitals.size()) - 1);
            if (patientVitals == null) {
                patientVitals = new PatientVital(
                        new VitalWithRank<>(mostRecentVital.getHr()),
                        new VitalWithRank<>(mostRecentVital.getSpo2()),
                        new VitalWithRank<>(mostRecentVital.getResp()),
                        new VitalWithRank<>(mostRecentVital.getBps()),
                        new VitalWithRank<>(mostRecentVital.getBpd()),
                        mostRecentVital.getEtco2() != null ? new VitalWithRank<>(mostRecentVital.getEtco2().floatValue()) : new VitalWithRank<>(-1f),
                        new VitalWithRank<>(mostRecentVital.getEcg()),
                        true
                );

            }
            // Recorded even when the model's vitals were kept, so a document row only replaces
            // them when it is newer than this reading.
            time = mostRecentVital.getTimestamp();
        }

        List<DD1380VitalsRow> docVitals = patientDocument.getSignsAndSymptoms().getRows();
        if (docVitals.size() > 0) {
            DD1380VitalsRow mostRecentVital = docVitals.get((docVitals.size()) - 1);
            if (patientVitals == null || mostRecentVital.getTime().after(time)) {
                patientVitals = new PatientVital(
                        new VitalWithRank<>(mostRecentVital.getPulse()),
                        new VitalWithRank<>(mostRecentVital.getSpo2()),
                        new VitalWithRank<>(mostRecentVital.getResp()),
                        new VitalWithRank<>(mostRecentVital.getBp().getSystolic()),
                        new VitalWithRank<>(mostRecentVital.getBp().getDiastolic()),
                        mostRecentVital.getEtco2() != null ? new VitalWithRank<>(mostRecentVital.getEtco2().floatValue()) : new VitalWithRank<>(-1f),
                        null,
                        true
                );
                // The BP method text is carried only when the document row supplies the vitals,
                // and it is appended after the reading.
                extraBpTitle = " " + mostRecentVital.getBp().getMethod();
            }
        }

        String vitalText = "No vitals recorded";

        if (patientVitals != null) {
            String hr = "--";
            // Each value shows "--" when its wrapper or value is null or equals -1.
            if (patientVitals.getHr() != null && patientVitals.getHr().getValue() != null && patientVitals.getHr().getValue() != -1)
                hr = patientVitals.getHr().getValue().toString();

            String spo2 = "--";
            if (patientVitals.getSpo2() != null && patientVitals.getSpo2().getValue() != null && patientVitals.getSpo2().getValue() != -1)
                spo2 = patientVitals.getSpo2().getValue().toString();

            String resp = "--";
            if (patientVitals.getResp() != null && patientVitals.getResp().getValue() != null && patientVitals.getResp().getValue() != -1)
                resp = patientVitals.getResp().getValue().toString();

            String systolic = "--";
            if (patientVitals.getBps() != null && patientVitals.getBps().getValue() != null && patientVitals.getBps().getValue() != -1)
                systolic = patientVitals.getBps().getValue().toString();
            String diastolic = "--";
            if (patientVitals.getBpd() != null && patientVitals.getBpd().getValue() != null && patientVitals.getBpd().getValue() != -1)
                diastolic = patientVitals.getBpd().getValue().toString();

            String bp = systolic + "/" + diastolic + extraBpTitle;
            // When both BP numbers are missing but a method exists, the method alone is shown;
            // "--/-- M" becomes "M".
            bp = systolic.equals("--") && diastolic.equals("--") && !extraBpTitle.trim().isEmpty() ? extraBpTitle.trim() : bp;

            String etco2 = "--";
            if (patientVitals.getEtco2() != null && patientVitals.getEtco2().getValue() != null && patientVitals.getEtco2().getValue() != -1)
                etco2 = String.format("%.01f", patientVitals.getEtco2().getValue());


            // Produces text such as "HR: 80, SpO2: 98, Resp: 16, BP: 120/80, EtCO2: 35.0".
            vitalText = "HR: " + hr + ", " + "SpO2: " + spo2 + ", " + "Resp: " + resp + ", " + "BP: " + bp + ", " + "EtCO2: " + etco2;
        }

        vitalTextView.setText(vitalText);

        // shareHandOff clears this subtitle for its screenshot and restores it afterwards.
        getActivity().getActionBar().setSubtitle(callsign + " - Handoff - " + patientModel.getName().getLocalName());
    }

    public void updateDrawView(DD1380Document patientDocument) {
        // Hands the drawing's shapes, colours and labels to the read-only draw view, turns labels
        // on, and invalidates to force a redraw.
        drawView.setPointShapeList(patientDocument.getMoi().getDrawing().getShapes());
        drawView.setColorList(patientDocument.getMoi().getDrawing().getColorList());
        drawView.setLabelList(patientDocument.getMoi().getDrawing().getLabelList());
        drawView.setShowLabels(true);
        drawView.invalidate();
    }

    /**
     * Needs the MIST layout, because ageButton and timeButton are null under SITV.
     */
    public void updateMistOnlyData(final PatientModel patientModel, DD1380Document patientDocument) {
        // Writes date and time joined by a space, the shape the time button's click handler parses
        // back.
        timeButton.setText(patientDocument.getInfo().getTimeInfo().getDate() + " " + patientDocument.getInfo().getTimeInfo().getTime());

        // Shows the placeholder "Age" until the model has an age.
        ageButton.setText(patientModel.getAge() == null ? "Age" : patientModel.getAge());
        ageButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Seeds the pad with the model's age, or empty when none is set. An entered value
                // updates the button and the view model, and cancelling changes nothing.
                new NumPad('~', true, 4).show(getActivity(), patientModel.getAge() == null ? "" : patientModel.getAge(), NumPad.HIDE_INPUT, new NumPad.NumPadInterface() {
                    @Override
                    public String numPadInputValue(String value) {
                        ageButton.setText(value);
                        viewModel.updateAge(value);
                        return value;
                    }

                    @Override
                    public String numPadCanceled() {
                        return null;
                    }
                });
            }
        });
    }

    public Single<Optional<DocumentType>> showPdfConfirmationDialog(boolean maceDocument, boolean burnDocument) {
        // Delegates to the shared PDF dialog; the Single emits an Optional holding the chosen
        // document type, if any.
        return ShowPDFsDialogKt.showPDFDialog(getActivity(), maceDocument, burnDocument, "Print Receipt");
    }

    public void prepareBeam() {
        viewModel.generatePatientByteString()
                .subscribe(byteString -> {
                    // Prefixes the view model's byte string with "P" and keeps it for the
                    // write-NFC button, while also handing it to the beam.
                    nfcPatientString = "P" + byteString;
                    nfcListener.prepareBeam(nfcPatientString);
                });
    }
}

/*
 * Builds one settings screen from the preference XML named by the fragment's "file" argument, then
 * attaches validation, click and change handlers to each preference by key. onCreate injects
 * dependencies, loads the XML and walks the top-level and nested preferences through
 * addPreferenceListener, which holds nearly all the behaviour. A shared-preference listener turns
 * the sample-interval minutes and seconds into a trend-log interval command. Login settings chain
 * several password dialogs through PasswordEnteredListener callbacks and loginSignupCommands. The
 * MediaPlayer created in onAttach is released in onDetach, and the write-settings permission round
 * trip uses request code 100 between showSettingsMessageDialog and onActivityResult.
 */
package com.lanritor.zalrovia.presentation.settings;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import zalrovia.batman.dd1380library.dd1380.valueobject.SocialSecurity;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.domain.entity.Sensor;
import com.lanritor.zalrovia.domain.entity.User;
import com.lanritor.zalrovia.domain.interactor.command.UpdateTrendsLogTimeCommand;
import com.lanritor.zalrovia.domain.interactor.command.UpdateTrendsLogTimeCommandHandler;
import com.lanritor.zalrovia.domain.interactor.command.sensor.DetachSensorFromPatientCommand;
import com.lanritor.zalrovia.domain.interactor.command.sensor.DetachSensorFromPatientCommandHandler;
import com.lanritor.zalrovia.domain.interactor.old.PatientTrackingIO;
import com.lanritor.zalrovia.domain.repository.SensorRepository;
import com.lanritor.zalrovia.domain.valueobject.Password;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaIO;
import com.lanritor.zalrovia.presentation.dialogs.MasterQuadrantsDialogKt;
import com.lanritor.zalrovia.presentation.dialogs.NoticesDialogKt;
import com.lanritor.zalrovia.presentation.dialogs.ShowDocumentVitalsHeadersDialogKt;
import com.lanritor.zalrovia.presentation.dialogs.ToolbarSettingsDialogKt;
import com.lanritor.zalrovia.presentation.dialogs.TrackedVitalsHeaderSettingsDialogKt;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginSignupCommands;
import com.lanritor.zalrovia.presentation.misc.Dialogs;
import com.lanritor.zalrovia.presentation.tracking.PatientVitalHeaders;
import com.lanritor.zalrovia.view.misc.EditTextPopUpKeyboard;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.inject.Inject;

/**
 * Hosted by an activity whose action bar shows the subtitle and back arrow; dependencies come from
 * the application component, not from constructor arguments.
 */
public class SettingsFragment extends PreferenceFragment {

	/**
	 * All injected fields are null until inject(this) runs in onCreate, so no listener or dialog
	 * that uses them may be wired before that call.
	 */
	@Inject UpdateTrendsLogTimeCommandHandler updateTrendsLogTimeCommandHandler;
	@Inject LoginSignupCommands loginSignupCommands;
	@Inject DetachSensorFromPatientCommandHandler detachSensorFromPatientCommandHandler;
	@Inject SensorRepository sensorRepository;
	@Inject PatientTrackingIO io;
	@Inject ZalroviaIO zalroviaIO;

	/**
	 * Keys compared against Preference.getKey() and against stored SharedPreferences entries; they
	 * must match the keys in the preference XML files for the handlers to be attached.
	 */
	private final String SAMPLE_INTERVAL_TAG = "vital_sample_interval";
	private final String SAMPLE_INTERVAL_MIN = "vital_sample_minutes";
	private final String SAMPLE_INTERVAL_SEC = "vital_sample_seconds";
	private final String LOWER_HR_THRESH = "lower_hr_threshold";
	private final String UPPER_HR_THRESH = "upper_hr_threshold";
	private final String LOWER_OS_THRESH = "lower_spo2_threshold";
	private final String LOWER_RR_THRESH = "lower_rr_threshold";
	private final String UPPER_RR_THRESH = "upper_rr_threshold";
	private final String PLAY_SOUND_ON_NOTIFICATION = "alert_sound";
	private final String VIBRATE_ON_NOTIFICATION = "alert_vibrate";
	private final String ALERT_INTERVAL = "alert_interval";
	private final String IP_ADDRESS = "ip_address";
	private final String TUTORIAL_MODE = "tutorial_mode";
	private final String ROTATE_DISPLAY = "rotate_display";
	private final String BATWATCH_ALTITUDE_MODE = "launch_batwatch_in_altitude_mode";
	private final String SEND_PATIENTS_TO_BATWATCH = "send_patients_to_batwatch";
	private final String GARMIN_PACKAGE_INSTALLED = "garmin_package_installed";
	private final String SHOW_BRIGHTNESS_SETTING = "show_toolbar_brightness";
	private final String DEMO_MODE = "demo_mode";
	private final String HAS_SHOWN_FUNCTION_BAR_TUTORIAL = "has_shown_function_bar_tutorial";
	private final String HAS_SHOWN_MED_CARD_TUTORIAL = "has_shown_med_card_tutorial";
	private final String HAS_SHOWN_PATIENT_ARCHIVE_TUTORIAL = "has_shown_patient_archive_tutorial";
	private final String HAS_SHOWN_TCCC_DOCUMENT_TUTORIAL = "has_shown_tccc_tutorial";
	private final String HAS_SHOWN_VITALS_TRACKING_TUTORIAL = "has_shown_vitals_tracking_tutorial";
	private final String REQUIRE_LOGIN_PASSWORD = "require_login";
	private final String CHANGE_PASSWORD = "change_password";
	private final String CHANGE_RECOVERY_QUESTION = "change_recovery_question";
	private final String COT_PORT = "cot_port";
	private final String CHANGE_NAME = "change_responder_name";
	private final String CHANGE_LAST4 = "change_responder_last4";
	private final String DELETE_ANALYTICS = "delete_analytics";
	private final String SEND_ANALYTICS = "send_analytics";
	/**
	 * Byte size of both the read buffer and the BufferedInputStream buffer used by zip.
	 */
	private final int BUFFER_SIZE = 10000;
	private final String VITAL_DISPLAY = "vital_display";
	private final String VITAL_DISPLAY_GRID = "vital_display_grid";
	private final String TCCC_VITAL_DISPLAY = "tccc_vitals_display";
	private final String TOOLBAR_DISPLAY = "toolbar_display";
	private final String NOTICES_DISPLAY = "notices_display";
	private final String MASTER_QUADRANT_DISPLAY = "master_quadrant_display";
	/**
	 * Created in onAttach and released and set to null in onDetach; the delayed pause in the sound
	 * preview checks for null because it may run after release.
	 */
	MediaPlayer player;
	/**
	 * Bound to the activity's main looper, so delayed work such as the demo-sensor cleanup and the
	 * sound-preview pause runs on the UI thread.
	 */
	Handler mHandler;
	/**
	 * Read from default shared preferences in onCreate and put in front of every action-bar
	 * subtitle, giving for example "Alpha - Vitals Settings".
	 */
	String callsign = "";


	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Loads the notification sound once per attach so the audio-alert preview can replay it
		// without preparing it again.
		player = MediaPlayer.create(activity, R.raw.new_notification);
		mHandler = new Handler(activity.getMainLooper());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // The callsign is read and dependencies injected before super.onCreate and before any
        // preference is loaded, because addPreferenceListener reads injected fields such as
        // loginSignupCommands.
        callsign = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("callsign", "");
		((ZalroviaApplication) getActivity().getApplication()).getApplicationComponent().inject(this);

		super.onCreate(savedInstanceState);

		//get argument
		if(getArguments() != null) {
			// A non-null argument bundle must carry a "file" string; each of the six recognised
			// values loads one XML resource and sets a matching subtitle.
			String preferenceFrgament = getArguments().getString("file");

			// The checks are independent ifs, but at most one can match; an unrecognised value
			// loads nothing, which leaves getPreferenceScreen() null below.
			if (preferenceFrgament.equals("vitals")) {
				addPreferencesFromResource(R.xml.vitals_notification_settings);
				getActivity().getActionBar().setSubtitle(callsign + " - Vitals Settings");
			}

			if (preferenceFrgament.equals("display")) {
				addPreferencesFromResource(R.xml.display_settings);
				getActivity().getActionBar().setSubtitle(callsign + " - Display Settings");
			}

			if (preferenceFrgament.equals("login")) {
				addPreferencesFromResource(R.xml.login_settings);
				getActivity().getActionBar().setSubtitle(callsign + " - Login Settings");
			}

			if (preferenceFrgament.equals("miscellaneous")) {
				addPreferencesFromResource(R.xml.miscellaneous_settings);
				getActivity().getActionBar().setSubtitle(callsign + " - Miscellaneous Settings");
			}

			if (preferenceFrgament.equals("sharing")) {
				addPreferencesFromResource(R.xml.patient_sharing_settings);
				getActivity().getActionBar().setSubtitle(callsign + " - NetworkSharing and Sharing Settings");
			}

			if (preferenceFrgament.equals("devices")) {
				addPreferencesFromResource(R.xml.device_connection_settings);
				getActivity().getActionBar().setSubtitle(callsign + " - Device Connection Settings");
			}
		}

		// Null when there were no arguments or the file value matched no case, in which case no
		// listeners are attached at all.
		PreferenceScreen root = getPreferenceScreen();

		if(root != null) {

			//show back arrow in action bar
			try {
				// The NullPointerException catch covers an activity that has no action bar; the
				// screen still loads without the back arrow.
				getActivity().getActionBar().setHomeButtonEnabled(true);
				getActivity().getActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_36dp);
				getActivity().getActionBar().setDisplayHomeAsUpEnabled(true);
			}catch(NullPointerException e){
				e.printStackTrace();
			}

			// Only two levels are visited: a top-level PreferenceScreen has each of its direct
			// children wired, while any other top-level preference fails the cast and is handled
			// in the catch block.
			for (int i = 0; i < root.getPreferenceCount(); i++) {
				try {

					PreferenceScreen child = (PreferenceScreen) root.getPreference(i);
					for (int j = 0; j < child.getPreferenceCount(); j++) {
						addPreferenceListener(child.getPreference(j));
					}

				} catch (ClassCastException ClassCastExceptione) {

					// Only top-level preferences get the IP-address title and the enable check
					// below; the same keys nested inside a sub-screen get just their listeners.
					Preference preference = root.getPreference(i);

					//show the device ip address in the title
					if (IP_ADDRESS.equals(preference.getKey()))
						preference.setTitle(preference.getTitle() + ": " + getIPAddress(true));


					//find if garmin package is installed, disable if it's not
					if (BATWATCH_ALTITUDE_MODE.equals(preference.getKey()) || SEND_PATIENTS_TO_BATWATCH.equals(preference.getKey())) {
						// Both preferences stay disabled unless the installed-package flag in
						// shared preferences is true; a missing flag reads as false.
						preference.setEnabled(getPreferenceManager().getSharedPreferences().getBoolean(GARMIN_PACKAGE_INSTALLED, false));
					}

					addPreferenceListener(preference);
				}
			}
		}

		// Registered here and unregistered in onDestroy; the listener field is already set because
		// field initializers run when the fragment is constructed.
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(listener);
	}

	@Override
	public void onDestroy() {

		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(listener);
		super.onDestroy();
	}

	/**
	 * Recomputes the trend-log interval in milliseconds whenever either part changes, e.g. min
	 * "1.5" and sec "30" give (1.5*60+30)*1000 = 120000; with neither stored, the defaults "1" and
	 * "0" give 60000. The change listeners below reject empty or non-numeric text, so stored
	 * values parse, and the int cast drops any fraction of a millisecond.
	 */
	SharedPreferences.OnSharedPreferenceChangeListener listener = (prefs, key) -> {

		if(key.equals(SAMPLE_INTERVAL_MIN) || key.equals(SAMPLE_INTERVAL_SEC)) {
			float min = Float.parseFloat(prefs.getString(SAMPLE_INTERVAL_MIN, "1"));
			float sec = Float.parseFloat(prefs.getString(SAMPLE_INTERVAL_SEC, "0"));

			int interval = (int) ((min * 60 + sec) * 1000);
			// subscribe() with no handlers runs the command and ignores its result and any error.
			updateTrendsLogTimeCommandHandler.execute(new UpdateTrendsLogTimeCommand(interval)).subscribe();
		}
	};

	/**
	 * Walks every network interface and returns the first non-loopback address whose text contains
	 * no colon, which separates IPv4 from IPv6 text; any exception, or no match, gives an empty
	 * string.
	 */
	public static String getIPAddress(boolean useIPv4) {
		try {
			List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
			for (NetworkInterface intf : interfaces) {
				List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
				for (InetAddress addr : addrs) {
					if (!addr.isLoopbackAddress()) {
						String sAddr = addr.getHostAddress();
						boolean isIPv4 = sAddr.indexOf(':') < 0;
						if (isIPv4)
							return sAddr;
					}
				}
			}
		} catch (Exception ex) { }

		return "";
	}

	/**
	 * Attaches handlers by key; a preference with no key is skipped, and a key that matches no
	 * branch gets no handler. Returning false from a change listener keeps the old value, and
	 * returning false from a click listener leaves the click unconsumed.
	 */
	public void addPreferenceListener(Preference preference) {
		String key = preference.getKey();
		if(key == null)
			return;

		if (key.equals(ALERT_INTERVAL) ||
							key.equals(SAMPLE_INTERVAL_MIN) ||
							key.equals(SAMPLE_INTERVAL_SEC)) {

			preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// The new value is cast to String, so these keys must be text-entry
					// preferences; an empty string is rejected before parsing.
					String num = (String) newValue;
					if(num.length() == 0) {
						makeToast("You must enter a valid number");
						return false;
					}
					try {
						// Per-key lower bounds: minutes at least .01, seconds at least 0, alert
						// interval at least .1. For example "0.005" minutes is rejected, while "0"
						// seconds is accepted.
						float value = Float.valueOf(num);
						if (preference.getKey().equals(SAMPLE_INTERVAL_MIN))
							if (value < .01) {
								makeToast("Sample Interval cannot be less than .01");
								return false;
							}

						if (preference.getKey().equals(SAMPLE_INTERVAL_SEC))
							if (value < 0) {
								makeToast("Sample Interval cannot be negative");
								return false;
							}

						if (preference.getKey().equals(ALERT_INTERVAL))
							if (value < .1) {
								makeToast("Sample Interval cannot be less than .1");
								return false;
							}
					}catch(NumberFormatException e) {
						makeToast("You must enter a valid number");
						return false;
					}

					return true;
				}
			});
		}

		if (key.equals(DEMO_MODE)) {
			preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// Only switching demo mode off triggers cleanup; the work is posted 1 ms later
					// on the main handler, so it runs after this change has been accepted.
					boolean demoModeOn = (boolean) newValue;
					if (!demoModeOn) {
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Demo sensors are collected into a separate list before any is
								// removed, so no deletion happens while sensors() is being
								// iterated; each one is detached from its patient before it is
								// deleted.
								List<Sensor> demoSensors = new ArrayList<>();
								for(Sensor sensor : sensorRepository.sensors()) {
									if(sensor.getSensorType().equals("DEMO_SENSOR")) demoSensors.add(sensor);
								}
								for(Sensor sensor : demoSensors) {
									detachSensorFromPatientCommandHandler.execute(new DetachSensorFromPatientCommand(sensor.getId()));
									sensorRepository.deleteSensor(sensor.getId());
								}
							}
						}, 1);
					}
					return true;
				}
			});
		}

		if(key.equals(PLAY_SOUND_ON_NOTIFICATION)) {
			preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// Reads the stored value, which already reflects this click's toggle. If it is
					// now on, a confirmation dialog decides the final state: "Turn on" plays a
					// preview and keeps it on, and "Cancel" writes false and unchecks the box. If
					// it is now off, false is written directly.
					if (Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(preference.getKey(), false))) {

						new AlertDialog.Builder(getActivity())
								.setTitle("Audio Alert")
								.setMessage("Turning on Audio Notifications overrides current volume settings when the alert sounds.\nIt will not override \"Do not disturb\" mode.")
								.setPositiveButton("Turn on", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										// Rewinding first makes each preview start from the
										// beginning; pausing after 1000 ms instead of stopping
										// keeps the player prepared for the next preview.
										player.seekTo(0);
										player.start();
										mHandler.postDelayed(new Runnable() {

												@Override
												public void run() {
													if (player != null) player.pause();
												}
											}, 1000);
										// Both the stored value and the checkbox are set, so the
										// shown state matches what is persisted after the dialog
										// closes.
										PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(preference.getKey(), true).apply();
										((CheckBoxPreference) preference).setChecked(true);
									}
								})
								.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(preference.getKey(), false).apply();
										((CheckBoxPreference) preference).setChecked(false);
									}
								})
								.show();
					}
					else {
						PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(preference.getKey(), false).apply();
						((CheckBoxPreference) preference).setChecked(false);
					}
					return true;
				}
			});
		}

		if(key.equals(VIBRATE_ON_NOTIFICATION)) {

			preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					if ((boolean) newValue) {
						Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
						// Vibrates only when the option is being turned on: no delay, then 250 ms
						// on, 250 off, 250 on, 250 off, with -1 meaning the pattern does not
						// repeat.
						vibrator.vibrate(new long[]{0, 250, 250, 250, 250}, -1);
					}
					return true;
				}
			});
		}

		if(key.equals(ROTATE_DISPLAY)) {
			preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// Flips the stored orientation flag on every click and applies it at once: a
					// stored true (or nothing stored) becomes false and requests reverse
					// landscape, and a second click returns to normal landscape.
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
					boolean isNormal = preferences.getBoolean("normal_landscape_mode", true); // Is the device not upside down?
					boolean orientation = !isNormal;
					preferences.edit().putBoolean("normal_landscape_mode", orientation).apply();
					if(orientation) {
						getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					}else{
						getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
					}

					return true;
				}
			});
		}

		if(key.equals(TUTORIAL_MODE)) {
			preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// The five "has shown" flags are set to the opposite of the new value, so
					// turning tutorial mode on marks every tutorial as unseen and turning it off
					// marks them all as seen.
					Boolean tutorialModeEnabled = (Boolean) newValue;
					setShownVitalsTrackingTutorial(!tutorialModeEnabled);
					setShownTcccDocumentTutorial(!tutorialModeEnabled);
					setShownPatientArchiveTutorial(!tutorialModeEnabled);
					setShownMedCardTutorial(!tutorialModeEnabled);
					setShownFunctionBarTutorial(!tutorialModeEnabled);

					return true;
				}
			});
		}

		// The two options block each other, but the check is made only when handlers are wired in
		// onCreate. If altitude mode was stored as on at that time, every later change to this
		// option is refused with a toast until the screen is recreated.
		if (key.equals(SEND_PATIENTS_TO_BATWATCH)) {
			if(getPreferenceManager().getSharedPreferences().getBoolean(BATWATCH_ALTITUDE_MODE, false)) {
				preference.setOnPreferenceChangeListener((pref, newVal) -> {
					Toast.makeText(getActivity(), "Turn off the BatWatch altitude mode before setting this option", Toast.LENGTH_SHORT).show();
					return false;
				});
			}
		}

		// The default here is true, so when the send option has never been stored, the
		// altitude-mode option is locked.
		if (key.equals(BATWATCH_ALTITUDE_MODE)) {
			if(getPreferenceManager().getSharedPreferences().getBoolean(SEND_PATIENTS_TO_BATWATCH, true)) {
				preference.setOnPreferenceChangeListener((pref, newVal) -> {
					Toast.makeText(getActivity(), "Turn off sending patient vitals before setting this option", Toast.LENGTH_SHORT).show();
					return false;
				});
			}
		}

		if(SHOW_BRIGHTNESS_SETTING.equals(preference.getKey())) {
			preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// The checkbox change is accepted only when system-settings write permission
					// is available; otherwise it is refused and onActivityResult sets the final
					// value after the user returns.
					return checkPermissionsAndChangeBrightness();
				}
			});
		}

		if(key.equals(DELETE_ANALYTICS)) {
			preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// Confirming deletes the direct children of the analytics directory and then
					// the directory itself; the click returns false so the preference does not
					// treat it as handled.
					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
					builder.setTitle("Delete Analytics")

							.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									File analyticsFile = new File(Environment.getExternalStorageDirectory(), "Zalrovia/.Analytics");
									if (analyticsFile.isDirectory()) {
										String[] children = analyticsFile.list();
										for (int i = 0; i < children.length; i++) {
											new File(analyticsFile, children[i]).delete();
										}
									}
									analyticsFile.delete();
								}
							})
							.setNegativeButton("Cancel", null).show();
					return false;
				}
			});
		}

		if(key.equals(SEND_ANALYTICS)) {
			preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// Zips every entry of the analytics directory into analytics.zip beside it and
					// offers the archive through an ACTION_SEND intent.
					File analyticsDirectory = new File(Environment.getExternalStorageDirectory(), "Zalrovia/.Analytics");
					String analyticsZipPath = new File(Environment.getExternalStorageDirectory(), "Zalrovia/analytics.zip").getAbsolutePath();

					try {
						String[] analyticsFiles = analyticsDirectory.list();
						// list() returns null when the directory is missing or unreadable, and
						// that case is turned into an IOException so it ends in the same "No
						// Analytics" toast.
						if (analyticsFiles == null)
							throw new IOException("No analytics directory");
						zip(analyticsDirectory, analyticsFiles, analyticsZipPath);

						Uri uri;
						File analyticsZip = new File(analyticsZipPath);
						Uri tempUri = Uri.fromFile(analyticsZip);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
							uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", analyticsZip);
						} else {
							uri = tempUri;
						}

						Intent emailIntent = new Intent();
						emailIntent.setAction(Intent.ACTION_SEND);
						// Add the attachment by specifying a reference to our custom ContentProvider
						// and the specific file of interest
						emailIntent.putExtra(Intent.EXTRA_STREAM, uri);

						emailIntent.setType("text/plain");

						startActivity(emailIntent);

					} catch (IOException e) {
						e.printStackTrace();
						Toast.makeText(getActivity(), "No Analytics", Toast.LENGTH_SHORT).show();
					}

					return false;
				}
			});
		}

		if (key.equals(REQUIRE_LOGIN_PASSWORD)) {
			// Sets the initial summary and enables the password and recovery-question preferences
			// only when login is required; findPreference assumes both preferences are on the same
			// screen.
			loginSignupCommands.getUser().subscribe(user -> {
				if (user.getPassword().getRequireLogin()) {
					preference.setSummary("- Yes");
					findPreference(CHANGE_PASSWORD).setEnabled(true);
					findPreference(CHANGE_RECOVERY_QUESTION).setEnabled(true);
				} else {
					preference.setSummary("- No");
					findPreference(CHANGE_PASSWORD).setEnabled(false);
					findPreference(CHANGE_RECOVERY_QUESTION).setEnabled(false);
				}
			});

			preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// Four cases. Required with no password: turn the requirement off at once.
					// Required with a password: verify it, then ask for confirmation. Not required
					// with no password: create one, then turn it on. Not required with a password:
					// turn it on at once. The updatePassword call at the end runs straight away,
					// before any dialog finishes; changes made later in dialogs are saved by their
					// own calls.
					loginSignupCommands.getUser().subscribe(user -> {
						Password password = user.getPassword();
						if (password.getRequireLogin()) {
							if (password.getLoginPassword().equals("")) {
								password.setRequireLogin(false);
								PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
										.putBoolean(REQUIRE_LOGIN_PASSWORD, false).apply();
								findPreference(CHANGE_PASSWORD).setEnabled(false);
								findPreference(CHANGE_RECOVERY_QUESTION).setEnabled(false);
								preference.setSummary("- No");
							} else {
								showEnterPasswordDialog(new PasswordEnteredListener() {
									@Override
									public void onPasswordEntered() {
										showNoPasswordConfirmationDialog(password, preference);
									}
								});
							}
						} else {
							if (password.getLoginPassword().equals("")) {
								showEnterDoublePasswordDialog(new PasswordEnteredListener() {
									@Override
									public void onPasswordEntered() {
										// The user is fetched again instead of reusing password,
										// so the flag is set on the object read after the new
										// password was stored by the double-password dialog.
										loginSignupCommands.getUser().subscribe(user -> {
											Password newPassword = user.getPassword();
											newPassword.setRequireLogin(true);
											loginSignupCommands.updatePassword(newPassword);
											PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
													.putBoolean(REQUIRE_LOGIN_PASSWORD, true).apply();
											findPreference(CHANGE_PASSWORD).setEnabled(true);
											findPreference(CHANGE_RECOVERY_QUESTION).setEnabled(true);
											preference.setSummary("- Yes");
										});
									}
								});
							} else {
								password.setRequireLogin(true);
								PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
										.putBoolean(REQUIRE_LOGIN_PASSWORD, true).apply();
								findPreference(CHANGE_PASSWORD).setEnabled(true);
								findPreference(CHANGE_RECOVERY_QUESTION).setEnabled(true);
								preference.setSummary("- Yes");
							}
						}
						loginSignupCommands.updatePassword(password);
					});
					return true;
				}
			});
		}

		if(key.equals(CHANGE_PASSWORD)) {
			preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					loginSignupCommands.getUser().subscribe(user -> {
						// With no password set the new-password dialog opens directly; otherwise
						// the current password must be entered first. A null listener means
						// nothing runs after the new password is saved.
						if (user.getPassword().getLoginPassword().equals("")) {
							showEnterDoublePasswordDialog(null);
						} else {
							showEnterPasswordDialog(new PasswordEnteredListener() {
								@Override
								public void onPasswordEntered() {
									showEnterDoublePasswordDialog(null);
								}
							});
						}
					});
					return false;
				}
			});
		}

		if (key.equals(CHANGE_RECOVERY_QUESTION)) {
			preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference1) {
					loginSignupCommands.getUser().subscribe(user -> {
						// Same gate as changing the password: the recovery-question dialog opens
						// at once only when no password is set.
						if (user.getPassword().getLoginPassword().equals("")) {
							showRecoveryQuestionDialog();
						} else {
							showEnterPasswordDialog(new PasswordEnteredListener() {
								@Override
								public void onPasswordEntered() {
									showRecoveryQuestionDialog();
								}
							});
						}
					});
					return false;
				}
			});
		}

		if(CHANGE_NAME.equals(preference.getKey())) {
			preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// The dialog is built before the gate and shown either at once or after a
					// correct password, depending on the require-login flag rather than on whether
					// a password exists. An empty name is ignored; a new User keeps the existing
					// last-four value and password.
					loginSignupCommands.getUser().subscribe(user -> {
						EditTextPopUpKeyboard nameEditText = new EditTextPopUpKeyboard(getActivity());
						nameEditText.setText(user.getName());
						AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
								.setTitle("Change Name...")
								.setView(nameEditText)
								.setPositiveButton("Save", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										if (!nameEditText.getText().toString().isEmpty()) {
											User newUser = new User(nameEditText.getText().toString(), user.getSs(), user.getPassword());
											loginSignupCommands.updateUser(newUser);
										}
									}
								})
								.setNegativeButton("Cancel", null)
								.create();
						if (!user.getPassword().getRequireLogin()) {
							alertDialog.show();
						} else {
							showEnterPasswordDialog(new PasswordEnteredListener() {
								@Override
								public void onPasswordEntered() {
									alertDialog.show();
								}
							});
						}
					});

					return false;
				}
			});
		}

		if(CHANGE_LAST4.equals(preference.getKey())) {
			preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference1) {

					loginSignupCommands.getUser().subscribe(user -> {
						EditTextPopUpKeyboard lastFourEditText = new EditTextPopUpKeyboard(getActivity());
						lastFourEditText.setText(user.getSs().getLastFour());

						if (!user.getPassword().getRequireLogin()) {
							// The number pad is opened with the current last four and a length
							// argument of 4, and only an input of exactly four characters is
							// saved; any other length shows a toast and changes nothing.
							Dialogs.showNumPadNoSlash(getActivity(), user.getSs().getLastFour(), "Change Last 4...", 4).subscribe(input -> {
								if (input.length() == 4) {
									User newUser = new User(user.getName(), new SocialSecurity(input), user.getPassword());
									loginSignupCommands.updateUser(newUser);
								} else {
									Toast.makeText(getActivity(), "You must put in the last 4 digits of the SSN", Toast.LENGTH_SHORT).show();
								}
							});
						} else {
							showEnterPasswordDialog(new PasswordEnteredListener() {
								@Override
								public void onPasswordEntered() {
									// Same input and save rules as the branch without login, run
									// only after the password check passes.
									Dialogs.showNumPadNoSlash(getActivity(), user.getSs().getLastFour(), "Change Last 4...", 4).subscribe(input -> {
										if (input.length() == 4) {
											User newUser = new User(user.getName(), new SocialSecurity(input), user.getPassword());
											loginSignupCommands.updateUser(newUser);
										} else {
											Toast.makeText(getActivity(), "You must put in the last 4 digits of the SSN", Toast.LENGTH_SHORT).show();
										}
									});
								}
							});
						}
					});
					return false;
				}
			});
		}

		if (COT_PORT.equals(preference.getKey())) {
			preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					// Accepts only integer text of at least 1024; for example "80" is refused and
					// "8087" is accepted, while empty or non-numeric text is refused with a toast.
					String portString = (String) newValue;
					if (portString.length() == 0) {
						makeToast("You must enter a valid port");
						return false;
					}
					try {
						Integer port = Integer.parseInt(portString);
						if (port < 1024) {
							makeToast("Port cannot be less than 1024");
							return false;
						}
					} catch (NumberFormatException e) {
						makeToast("You must enter a valid number");
						return false;
					}

					return true;
				}
			});
		}

		if(key.equals(VITAL_DISPLAY)) {
			preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					// Each display dialog is opened through its Kotlin helper, and subscribe()
					// with no handlers means anything the dialog emits is ignored here.
					TrackedVitalsHeaderSettingsDialogKt.showTrackedVitalsHeaderSettingsDialog(getActivity(), io).subscribe();
					return false;
				}
			});
		}

		if(key.equals(VITAL_DISPLAY_GRID)) {
			preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference)
				{
					TrackedVitalsHeaderSettingsDialogKt.showCondensedTrackedVitalsHeaderSettingsDialog(getActivity(), io).subscribe();
					return false;
				}
			});
		}

		if (TCCC_VITAL_DISPLAY.equals(preference.getKey())) {
			preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					// The document dialog is given the current row headers from io rather than io
					// itself.
					ShowDocumentVitalsHeadersDialogKt.showDocumentVitalsHeadersDialog(getActivity(), io.getDD1380VitalsRowHeaders()).subscribe();
					return false;
				}
			});
		}

		if(TOOLBAR_DISPLAY.equals(preference.getKey())) {
			preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					ToolbarSettingsDialogKt.showToolbarSettingsDialog(getActivity(), zalroviaIO).subscribe();
					return false;
				}
			});
		}

		if (NOTICES_DISPLAY.equals(preference.getKey())) {
			preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					NoticesDialogKt.showNoticesRowDialog(getActivity(), io).subscribe();
					return false;
				}
			});
		}

		if(MASTER_QUADRANT_DISPLAY.equals(preference.getKey())) {
			preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
				@Override
				public boolean onPreferenceClick(Preference preference) {
					MasterQuadrantsDialogKt.showMasterQuadrantDialog(getActivity(), io).subscribe();

					return false;
				}
			});
		}
	}

	/**
	 * Takes a snapshot of the twelve display flags from io; the argument order must match the
	 * PatientVitalHeaders constructor's parameter order.
	 */
	public PatientVitalHeaders getVitalHeaders() {
		return new PatientVitalHeaders(io.isShowHeartRate(),
										io.isShowOxygenSaturation(),
										io.isShowRespirationRate(),
										io.isShowBloodPressure(),
										io.isShowEtco2(),
										io.isShowNoticesRow(),
										io.isShowActiveTime(),
										io.isShowTcccButton(),
										io.isShowTrendsRow(),
										io.isShowHandoffRow(),
										io.isShowHeaderIcons(),
										io.isShowHeaderText());
	}

	/**
	 * Writes each named file as a flat entry named after the part after the last '/'. Data is
	 * copied in BUFFER_SIZE chunks, so a 25000-byte file is read as 10000, 10000 and 5000 bytes.
	 * An existing zip at the target path is truncated, and the inner and outer finally blocks
	 * close each input and the output even when a copy fails.
	 */
	public void zip(File directory, String[] fileNames, String zipFileName) throws IOException {

		BufferedInputStream origin = null;
		ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFileName)));
		try {
			byte data[] = new byte[BUFFER_SIZE];

			for (int i = 0; i < fileNames.length; i++) {
				FileInputStream fi = new FileInputStream(directory.getAbsolutePath() + "/" + fileNames[i]);
				origin = new BufferedInputStream(fi, BUFFER_SIZE);
				try {
					ZipEntry entry = new ZipEntry(fileNames[i].substring(fileNames[i].lastIndexOf("/") + 1));
					out.putNextEntry(entry);
					int count;
					while ((count = origin.read(data, 0, BUFFER_SIZE)) != -1) {
						out.write(data, 0, count);
					}
				} finally {
					origin.close();
				}
			}
		} finally {
			out.close();
		}
	}

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used when opening the write settings screen
        if(requestCode == 100) {
			// Runs after returning from the system write-settings screen and sets the stored flag
			// and the checkbox to whether permission is now granted, because the change listener
			// refused the original toggle.
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity() );
			if(!Settings.System.canWrite(getActivity())) {
				sharedPreferences.edit().putBoolean(SHOW_BRIGHTNESS_SETTING, false).apply();
				((CheckBoxPreference) findPreference(SHOW_BRIGHTNESS_SETTING)).setChecked(sharedPreferences.getBoolean(SHOW_BRIGHTNESS_SETTING, false));
			} else {
				sharedPreferences.edit().putBoolean(SHOW_BRIGHTNESS_SETTING, true).apply();
				((CheckBoxPreference) findPreference(SHOW_BRIGHTNESS_SETTING)).setChecked(sharedPreferences.getBoolean(SHOW_BRIGHTNESS_SETTING, false));
			}
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean checkPermissionsAndChangeBrightness() {
        // Below API 23 no runtime grant is needed, so the change is always accepted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(getActivity())) {
                return true;
            } else {
                showSettingsMessageDialog();
                return false;
            }
        }
        return true;
    }

	public void showSettingsMessageDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Allow Settings")
				.setMessage("You need to enable Settings permissions for Zalrovia")
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					Intent intent = new Intent();
					intent.setAction(Settings.ACTION_MANAGE_WRITE_SETTINGS);
					// Request code 100 must match the check in onActivityResult for the checkbox
					// to be updated afterwards.
					startActivityForResult(intent, 100);
				});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * The positive button gets a null listener at build time and a real one in the show listener,
	 * so a wrong password keeps the dialog open. Empty input is ignored without a message, and on
	 * a plain-text match with the stored login password the listener runs before the dismiss.
	 */
	public void showEnterPasswordDialog(PasswordEnteredListener listener) {
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.password_dialog_view, null, false);
		EditText passwordEditText = (EditText) v.findViewById(R.id.password_edit_text);
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
									.setTitle("Enter Password")
									.setView(v)
									.setPositiveButton("Continue", null)
									.setNegativeButton("Cancel", (dialogInterface, i) -> {
									})
									.create();

		alertDialog.setOnShowListener((dialogInterface) -> {

				Button confirmButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
				confirmButton.setOnClickListener((view) -> {

					if (!passwordEditText.getText().toString().equals("")) {
						loginSignupCommands.getUser().subscribe((user) -> {
							if (user.getPassword().getLoginPassword().equals(passwordEditText.getText().toString())) {
								if (listener != null) listener.onPasswordEntered();

								dialogInterface.dismiss();
							} else {
								Toast.makeText(getActivity(), "Incorrect Password", Toast.LENGTH_SHORT).show();
							}
						});
					}
				});
			});
		alertDialog.show();
	}

	/**
	 * Requires non-empty, matching entries. The new password is stored through
	 * updatePassword(String) and also encrypted to a file; if encryption fails only a toast is
	 * shown, and the listener and dismiss still run.
	 */
	public void showEnterDoublePasswordDialog(PasswordEnteredListener listener) {
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.password_reset_dialog_view, null, false);
		EditText passwordEditText = (EditText) v.findViewById(R.id.password_edit_text);
		// IME_ACTION_NEXT moves focus to the confirmation field from the keyboard, and
		// IME_FLAG_NO_EXTRACT_UI stops the full-screen text editor that landscape keyboards would
		// otherwise open.
		passwordEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_NEXT);
		EditText passwordConfirmationEditText = (EditText) v.findViewById(R.id.password_confirmation_edit_text);
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
									.setTitle("Enter New Password and Confirm It")
									.setView(v)
									.setPositiveButton("Continue", null)
									.setNegativeButton("Cancel", (dialogInterface, i) -> {
									})
									.create();

			alertDialog.setOnShowListener((dialogInterface) -> {

				Button confirmButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
				confirmButton.setOnClickListener((view) -> {

					String passwordString = passwordEditText.getText().toString();
					String confirmationString = passwordConfirmationEditText.getText().toString();
					if (!passwordString.equals("")) {
						if (passwordString.equals(confirmationString)) {
							loginSignupCommands.updatePassword(passwordString);

							try {
								encrypt(passwordString);
								Toast.makeText(getActivity(), "Password changed", Toast.LENGTH_SHORT).show();
							} catch (Exception e) {
								Toast.makeText(getActivity(), "Error: password file could not be written,", Toast.LENGTH_SHORT).show();
							}

							if (listener != null) listener.onPasswordEntered();
							dialogInterface.dismiss();
						} else {
							Toast.makeText(getActivity(), "Password do not match", Toast.LENGTH_SHORT).show();
						}
					} else {
						Toast.makeText(getActivity(), "Please enter a valid password", Toast.LENGTH_SHORT).show();
					}
				});
			});
			alertDialog.show();
	}

	public void showNoPasswordConfirmationDialog(final Password password, final Preference preference) {
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
										.setTitle("")
										.setMessage("Continuing without a password will potentially " +
													"leave Zalrovia available to undesired users. If you decide" +
													" to continue, you can setup a login password later in " +
													"Settings > Login Settings.")
										.setPositiveButton("Continue", (dialogInterface, i) -> {
											// Turning the requirement off is recorded in three
											// places: updateRequirePassword, the Password object
											// saved through updatePassword, and the
											// shared-preference flag; the literal keys used below
											// equal CHANGE_PASSWORD and CHANGE_RECOVERY_QUESTION.
											loginSignupCommands.updateRequirePassword(false);
											password.setRequireLogin(false);
											loginSignupCommands.updatePassword(password);
											PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
													.putBoolean(REQUIRE_LOGIN_PASSWORD, false).apply();
											findPreference("change_password").setEnabled(false);
											findPreference("change_recovery_question").setEnabled(false);
											preference.setSummary("- No");
										})
										.setNegativeButton("Cancel", (dialogInterface, i) -> {
										})
										.create();

		alertDialog.show();
	}

	/**
	 * The spinner is filled from the recovery-question string array, and the selected item's text
	 * is saved as the question. An empty answer keeps the dialog open with a toast.
	 */
	public void showRecoveryQuestionDialog() {
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.recovery_question_dialog_view, null, false);
		Spinner spinner = (Spinner) v.findViewById(R.id.recovery_quesition_spinner);
		ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(),
															R.layout.spinner_item,
															getActivity().getResources().getStringArray(R.array.recovery_question_spinner_items));
		EditText recoveryAnswer = (EditText) v.findViewById(R.id.signup_recovery_answer_edit_text);

		spinner.setAdapter(adapter);
		AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
									.setTitle("Change Recovery Question")
									.setView(v)
									.setPositiveButton("Continue", null)
									.setNegativeButton("Cancel", (dialogInterface, i) -> {
									})
									.create();

		alertDialog.setOnShowListener((dialogInterface) -> {
				Button confirmButton = ((AlertDialog) dialogInterface).getButton(AlertDialog.BUTTON_POSITIVE);
				confirmButton.setOnClickListener((view) -> {

					String answer = recoveryAnswer.getText().toString();
					if (!answer.equals("")) {
						loginSignupCommands.getUser().subscribe((user) -> {
							Password password = user.getPassword();
							// The question and answer are set on the stored Password object and
							// saved together through updatePassword before the dialog closes.
							password.setRecoveryQuestion((String) spinner.getSelectedItem());
							password.setRecoveryAnswer(answer);
							loginSignupCommands.updatePassword(password);

							dialogInterface.dismiss();
						});
					} else {
						Toast.makeText(getActivity(), "Please enter an answer", Toast.LENGTH_SHORT).show();
					}
				});
			});
		alertDialog.show();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Releasing frees the media resources; setting the field to null makes any pending
		// sound-preview pause skip the released player.
		player.release();
		player = null;
		makeToast("Settings Saved");
	}
	
	private void makeToast(String s){
		// Uses the application context so the toast does not depend on the activity's window
		// staying alive.
		Toast.makeText(getActivity().getApplicationContext()	, s, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Each tutorial setter writes one boolean; the tutorial-mode handler calls all five with the
	 * inverse of the new mode.
	 */
	public void setShownFunctionBarTutorial(boolean flag) {
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
				.putBoolean(HAS_SHOWN_FUNCTION_BAR_TUTORIAL, flag)
				.apply();
	}

	public void setShownMedCardTutorial(boolean flag) {
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
				.putBoolean(HAS_SHOWN_MED_CARD_TUTORIAL, flag)
				.apply();
	}

	public void setShownPatientArchiveTutorial(boolean flag) {
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
				.putBoolean(HAS_SHOWN_PATIENT_ARCHIVE_TUTORIAL, flag)
				.apply();
	}

	public void setShownTcccDocumentTutorial(boolean flag) {
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
				.putBoolean(HAS_SHOWN_TCCC_DOCUMENT_TUTORIAL, flag)
				.apply();
	}

	public void setShownVitalsTrackingTutorial(boolean flag) {
		PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
				.putBoolean(HAS_SHOWN_VITALS_TRACKING_TUTORIAL, flag)
				.apply();
	}

	// Encrypts the password with the public key the signup uses and writes it to the same file
	private void encrypt(String password) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidKeySpecException {
		FileOutputStream fos2 = null;
        // The encrypted file goes in the app's external cache directory and is overwritten on each
        // password change.
        String path = getActivity().getApplicationContext().getExternalCacheDir().toString();

        // The public key is built from an embedded Base64 X.509 SubjectPublicKeyInfo encoding, so
        // only encryption is possible on this side.
        PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzQpjjnKfu1iyjeKa487w8SXQ7OR66dAWQRzQFnRlh/++MTHo/nZzVcr3p+Nl9OGNRSzvtdO51KR2quo9XMHTLAC05cdrVMEo9Kkx6vxWvOX1nuAis9EHVrVmvcpRvO1QP8dA/cqjuMeUUnHCjqKf2C37lBRBr2XXk15VANQoalpNQgKKtz2XlXA/lHVX9jUo7Gk8xi5tohxXacI/1XpqkagrnCuzR2MtMFejjYdAnGZs1zWgEGXriwarWsl4RUDiIS6yui8NnTeTRPih8/WbTb/ews3F1xFXj+UAg/IRUwkgUGUiDXXyF23JmoAZFyGAa1qIpToPdvk9YzLYyn5bjwIDAQAB", Base64.DEFAULT)));
        // "RSA" with no mode or padding takes the provider's defaults; the cipher is applied to
        // the buffered bytes as one block when the stream is closed.
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);

        fos2 = new FileOutputStream(path + "/encrypted_password.bd");
        CipherOutputStream cos = new CipherOutputStream(fos2, cipher);

        try {
            // getBytes() uses the platform default charset, and closing the stream in finally
            // completes the encryption and closes the underlying file stream.
            cos.write(password.getBytes());
            cos.flush();
        } finally {
            cos.close();
        }

	}
	
	/**
	 * Callback run only after a password check or a new-password entry has succeeded, which lets
	 * the dialogs be chained.
	 */
	private interface PasswordEnteredListener {
		void onPasswordEntered();
	}
}

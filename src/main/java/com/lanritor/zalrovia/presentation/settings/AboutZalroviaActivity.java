/*
 * Shows an About screen with the versions of five libraries. Each version is read when the
 * activity is created and written into its own TextView, and the activity closes when the action
 * bar's home button is pressed.
 */
package com.lanritor.zalrovia.presentation.settings;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MenuItem;
import android.widget.TextView;

import com.lanritor.zalrovia.R;

public class AboutZalroviaActivity extends Activity {

  @Override
  @Nullable
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_about);

    // Turns the action bar home icon into an up arrow. Selecting it arrives in
    // onOptionsItemSelected as android.R.id.home.
    getActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_36dp);
    getActionBar().setHomeButtonEnabled(true);
    getActionBar().setDisplayHomeAsUpEnabled(true);

    TextView commandsLibraryText = (TextView) findViewById(R.id.commands_library);
    TextView dd1380LibraryText = (TextView) findViewById(R.id.dd1380_library);
    TextView encryptionLibraryText = (TextView) findViewById(R.id.encryption_library);
    TextView exportLibraryView = (TextView) findViewById(R.id.export_library);
    TextView patientLibraryText = (TextView) findViewById(R.id.patient_library);

    // Each version is read by creating that library's Strings object and calling getVersion, so no
    // version text is written into this screen.
    String commandsLibraryVersion = new camera.batman.dd1380commandslibrary.command.Strings()
        .getVersion();
    String dd1380LibraryVersion = new zalrovia.batman.dd1380library.Strings().getVersion();
    String encryptionLibraryVersion = new zalrovia.batman.encryptionlibrary.Strings().getVersion();
    String exportLibraryVersion = new zalrovia.batman.exportlibrary.Strings().getVersion();
    String patientLibraryVersion = new zalrovia.batman.patientlibrary.Strings().getVersion();

    // Each label is a fixed prefix joined to the returned string. A null version would print as
    // the word null.
    commandsLibraryText.setText("DD1380CommandsLibrary version: " + commandsLibraryVersion);
    dd1380LibraryText.setText("DD1380Library version: " + dd1380LibraryVersion);
    encryptionLibraryText.setText("EncryptionLibrary version: " + encryptionLibraryVersion);
    exportLibraryView.setText("ExportLibrary version: " + exportLibraryVersion);
    patientLibraryText.setText("PatientLibrary version: " + patientLibraryVersion);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Home finishes the activity and returns to the screen beneath it. Any other item goes to
      // the default handling.
      case android.R.id.home:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }
}

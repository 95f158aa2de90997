/*
 * Collects the signup details in a Conductor controller: name, last four SSN digits, callsign, and
 * an optional password with a recovery question and answer. The next button, also triggered by the
 * done action on the recovery answer, checks the required fields and stores the callsign in shared
 * preferences. With a password it RSA-encrypts that password to a file and hands a full User to
 * the injected view model. With a blank password it asks for confirmation, then saves name and SSN
 * and marks passwords as not required. Both success paths open the main activity and finish the
 * signup activity.
 */
package com.lanritor.zalrovia.presentation.loginandsignup.SignupViews;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import zalrovia.batman.dd1380library.dd1380.valueobject.SocialSecurity;

import com.lanritor.zalrovia.R;
import com.lanritor.zalrovia.di.ZalroviaApplication;
import com.lanritor.zalrovia.di.DaggerLoginAndSignupComponent;
import com.lanritor.zalrovia.di.LoginAndSignupModule;
import com.lanritor.zalrovia.domain.entity.User;
import com.lanritor.zalrovia.domain.valueobject.Password;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaActivity;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupActivity;
import com.lanritor.zalrovia.presentation.loginandsignup.LoginAndSignupViewModel;
import com.lanritor.zalrovia.presentation.misc.Dialogs;
import com.lanritor.zalrovia.view.misc.EditTextPopUpKeyboard;
import com.bluelinelabs.conductor.Controller;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.inject.Inject;

public class SignupInformationView extends Controller {
    //to inject dependencies
    @Inject
    LoginAndSignupViewModel viewModel;
    /**
     * Absolute path of the external cache directory, set at the end of onCreateView; encrypt
     * writes encrypted_password.bd inside it. It stays null when the application reports no
     * external cache directory.
     */
    private String passwordDirectory;
    /**
     * Deferred work for the no-password path. It is rebuilt on each next click with a blank
     * password and runs only when the user presses Continue in
     * showSelectedContinueWithoutPasswordDialog; Cancel leaves it unused until the next click
     * replaces it.
     */
    private Runnable continueWithoutPasswordAction;

    @Override
    @NonNull
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Builds a component from the application's component plus a module holding this
        // controller's router, the application and the activity, then fills viewModel; the click
        // handlers below use viewModel, so this has to happen before they can run.
        ZalroviaApplication zalroviaApplication = (ZalroviaApplication) getApplicationContext();
        DaggerLoginAndSignupComponent.builder()
                .applicationComponent(zalroviaApplication.getApplicationComponent())
                .loginAndSignupModule(new LoginAndSignupModule(getRouter(), zalroviaApplication, getActivity()))
                .build()
                .inject(this);
        //inflate view
        View view = inflater.inflate(R.layout.sigup_information_view, container, false);

        //find views
        EditTextPopUpKeyboard signup_callsign_edit_text = view.findViewById(R.id.signup_callsign_edit_text);
        EditTextPopUpKeyboard first_name_edit_text = view.findViewById(R.id.first_name_edit_text);
        EditTextPopUpKeyboard last_name_edit_text = view.findViewById(R.id.last_name_edit_text);
        EditText last_four = view.findViewById(com.lanritor.zalrovia.R.id.last_four);
        EditTextPopUpKeyboard signup_password_edit_text = view.findViewById(R.id.signup_password_edit_text);
        EditTextPopUpKeyboard signup_password_confirmation_edit_text = view.findViewById(R.id.signup_password_confirmation_edit_text);
        Spinner recovery_question_spinner = view.findViewById(R.id.recovery_quesition_spinner);
        EditTextPopUpKeyboard signup_recovery_answer_edit_text = view.findViewById(R.id.signup_recovery_answer_edit_text);
        ImageButton signup_next_button = view.findViewById(R.id.signup_next_button);

        //no extract UI (fullscreen) keyboard and navigate to the next field on these edit texts
        signup_callsign_edit_text.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NAVIGATE_NEXT);
        first_name_edit_text.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NAVIGATE_NEXT);
        last_name_edit_text.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NAVIGATE_NEXT);
        signup_password_edit_text.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NAVIGATE_NEXT);

        //num pad pop up for last four
        last_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                    // Opens a numeric pad seeded with the field's current text and capped at four
                    // characters; the entered value arrives asynchronously through the
                    // subscription.
                    Dialogs.showNumPadNoSlash(getActivity(), last_four.getText().toString(), "Last 4", 4).subscribe(
                            num -> {
                                // Only an exact four-character entry is accepted. For example,
                                // entering 12 shows the toast and reopens the pad, seeded again
                                // with the old text because the field was not updated.
                                if(num.length() == 4){
                                    last_four.setText(num);
                                }else{
                                    Toast.makeText(getActivity(),"You must put in the last 4 digits of the SSN",Toast.LENGTH_SHORT).show();
                                    last_four.performClick();
                                }

                            });

            }
        });


        //get the array of recovery questions the user has to pick from
        Resources resources = getActivity().getResources();
        // The spinner choices come from a string array resource, and the selected item's text is
        // what the Password stores as the recovery question.
        String[] recoveryQuestions = resources.getStringArray(R.array.recovery_question_spinner_items);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_item, recoveryQuestions);
        //add the recovery questions as items to the spinner
        recovery_question_spinner.setAdapter(adapter);

        // Pre-fills the callsign saved by an earlier signup, or an empty string when none is
        // stored.
        signup_callsign_edit_text.setText(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("callsign", ""));

        //so when the user clicks done the information will be verified
        signup_recovery_answer_edit_text.setOnEditorActionListener((textView, actionId, event) -> {
            signup_next_button.performClick();
            // Returning false leaves the event unconsumed, so the default editor action still runs
            // after the next button's checks.
            return false;
        });

        //after filling in optional information click next button to continue
        signup_next_button.setOnClickListener(v -> {
            // The keyboard is hidden only when some view holds focus, because the window token is
            // taken from that view.
            View imm_view = getActivity().getCurrentFocus();
            if (imm_view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE); //hide keyboard if up
                imm.hideSoftInputFromWindow(imm_view.getWindowToken(), 0);
            }
            //get the text the user has inputted in all the fields
            String user_password = signup_password_edit_text.getText().toString();
            String user_password_confirmation = signup_password_confirmation_edit_text.getText().toString();
            String user_recovery_answer = signup_recovery_answer_edit_text.getText().toString();
            String selected_question = recovery_question_spinner.getSelectedItem().toString();
            String first = first_name_edit_text.getText().toString();
            String last = last_name_edit_text.getText().toString();
            String ssn = last_four.getText().toString();
            // Only first name, last name and the SSN digits are required; callsign and password
            // may be empty. Any empty required field stops here with a dialog, and nothing is
            // saved.
            if(first.equals("") || last.equals("") || ssn.equals("")){
                showRequiredDialog();
            }else {

                //store the callsign in the preferences
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("callsign", signup_callsign_edit_text.getText().toString()).apply();
                //if the password is not empty and password and confirmation password are the same
                if (!user_password.equals("") && user_password.equals(user_password_confirmation)) {
                    //call the login and signup view model to set the user information
                    Password userPassword = new Password(user_password, selected_question, user_recovery_answer, true);

                    // Encryption failures are only printed. The user is still saved and the main
                    // activity still opens, so signup continues even when no encrypted file was
                    // written.
                    try {
                        encrypt(user_password);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    } catch (NoSuchPaddingException e) {
                        e.printStackTrace();
                    } catch (InvalidKeyException e) {
                        e.printStackTrace();
                    } catch (InvalidKeySpecException e) {
                        e.printStackTrace();
                    }


                    // Built from the field's current text, which the num pad sets only once
                    // exactly four characters are entered.
                    SocialSecurity socialSecurity = new SocialSecurity(last_four.getText().toString());
                    // The display name is first and last joined by one space; for example, Sam and
                    // Reed give "Sam Reed".
                    viewModel.updateUser(new User(first+" "+last,socialSecurity, userPassword));

                    //go to zalrovia
                    LoginAndSignupActivity activity = (LoginAndSignupActivity) getActivity();
                    // Starting the main activity and finishing this one takes the signup screens
                    // off the back stack.
                    Intent zalrovia = new Intent(activity, ZalroviaActivity.class);
                    activity.startActivity(zalrovia);
                    activity.finish();

                }else if (user_password.equals("")) {
                    //user is not using a password
                    continueWithoutPasswordAction = () -> {
                        //store the callsign in the preferences
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("callsign", signup_callsign_edit_text.getText().toString()).apply();

                        //update the password state
                        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("require_password", false).apply();

                        // Uses the name and ssn captured at click time, not the fields' text at
                        // the moment the dialog is confirmed.
                        viewModel.updateNameAndSocialSecurity(first + " " + last, new SocialSecurity(ssn));
                    };
                    // A blank password reaches this branch whatever the confirmation holds. A
                    // non-blank password that differs from its confirmation, such as abc against
                    // abd, falls to the mismatch toast instead.
                    showSelectedContinueWithoutPasswordDialog();
                }else {
                    //passwords did not match
                    Toast.makeText(getActivity(), "Passwords do not match.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        File externalCacheDir = zalroviaApplication.getExternalCacheDir();
        if (externalCacheDir != null) {
            passwordDirectory = externalCacheDir.toString();
        }
        return view;
    }

    //when the user chooses not to have a password update the user and password models
    private void showSelectedContinueWithoutPasswordDialog() {
        // Password with empty text, question and answer and the last flag false; it is saved only
        // when Continue is pressed.
        Password empty = new Password("","","",false);

        // Continue runs the stored action first, so the callsign, require_password=false and the
        // name and SSN are written before the empty password is passed to the view model.
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity()) //
                .setTitle("") //
                .setMessage("Continuing without a password will leave ZALROVIA unencrypted. Password can be setup at anytime in Settings > Login Settings.") //
                .setPositiveButton("Continue", (dialogInterface, i) -> {
                    //update password not using password
                    continueWithoutPasswordAction.run();
                    viewModel.updatePassword(empty);

                    // Same navigation as the password path: open the main activity and finish the
                    // signup activity.
                    LoginAndSignupActivity activity = (LoginAndSignupActivity) getActivity();
                    Intent zalrovia = new Intent(activity, ZalroviaActivity.class);
                    activity.startActivity(zalrovia);
                    activity.finish();
                })//
                .setNegativeButton("Cancel", (dialogInterface, i) -> {
                });
        alert.create().show();
    }

    /**
     * Shown when first name, last name or the SSN digits are empty. Ok only dismisses it, and the
     * fields keep their text.
     */
    private void showRequiredDialog(){
        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity()) //
                .setTitle("Fields Required") //
                .setMessage("First name, last name, and last 4 of SSN are required for the DD1380.") //
                .setPositiveButton("Ok", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                });
        alert.create().show();
    }

    // Encrypt the password using a Public Key and write it to the password directory
    private void encrypt(String password) throws IOException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeySpecException, InvalidKeyException {
        // The output file is opened before the key is parsed, so it is created or truncated even
        // if a later step throws.
        FileOutputStream fos = new FileOutputStream( passwordDirectory + "/encrypted_password.bd");
        // Decodes a Base64 X.509-encoded public key held in the code. Only the public half is
        // present, so the file can be decrypted only where the matching private key is held.
        byte[] encodedPublicKey = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAzQpjjnKfu1iyjeKa487w8SXQ7OR66dAWQRzQFnRlh/++MTHo/nZzVcr3p+Nl9OGNRSzvtdO51KR2quo9XMHTLAC05cdrVMEo9Kkx6vxWvOX1nuAis9EHVrVmvcpRvO1QP8dA/cqjuMeUUnHCjqKf2C37lBRBr2XXk15VANQoalpNQgKKtz2XlXA/lHVX9jUo7Gk8xi5tohxXacI/1XpqkagrnCuzR2MtMFejjYdAnGZs1zWgEGXriwarWsl4RUDiIS6yui8NnTeTRPih8/WbTb/ews3F1xFXj+UAg/IRUwkgUGUiDXXyF23JmoAZFyGAa1qIpToPdvk9YzLYyn5bjwIDAQAB", Base64.DEFAULT);
        X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(encodedPublicKey);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey pubKey = (RSAPublicKey) keyFactory.generatePublic(publicKeySpec);
        // With the bare "RSA" name, the mode and padding are the provider's defaults.
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);

        CipherOutputStream cipherOutputStream = new CipherOutputStream(fos, cipher);
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        byte[] passwordBytes = password.getBytes();
        cipherOutputStream.write(passwordBytes);
        cipherOutputStream.flush();
        // Closing runs the cipher's final step, which is when RSA produces its output block, and
        // it also closes the file stream.
        cipherOutputStream.close();
    } // encrypt
}

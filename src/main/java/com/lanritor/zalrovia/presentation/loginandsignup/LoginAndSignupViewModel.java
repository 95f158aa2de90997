/*
 * Stands between the screens and the command and navigation layers. Navigation calls pass straight
 * through, reads return Singles from LoginSignupCommands, and writes return nothing because the
 * commands subscribe internally. It also relays quit requests: an event sent on selectedQuit is
 * re-emitted on the main thread through onShowQuitWindow.
 */
package com.lanritor.zalrovia.presentation.loginandsignup;

import zalrovia.batman.dd1380library.dd1380.valueobject.SocialSecurity;

import com.lanritor.zalrovia.domain.entity.User;
import com.lanritor.zalrovia.domain.valueobject.Password;
import com.lanritor.zalrovia.presentation.Optional;
import com.lanritor.zalrovia.presentation.zalrovia.ZalroviaQuitDialog;
import com.bluelinelabs.conductor.Controller;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;

public class LoginAndSignupViewModel {

    /**
     * A PublishSubject only delivers to current subscribers, so a quit event sent before the
     * activity subscribes is lost.
     */
    private PublishSubject<Optional> showQuitWindowSubject = PublishSubject.create();
    private PublishSubject<Optional> selectedQuitSubject = PublishSubject.create();
    private ZalroviaQuitDialog zalroviaQuitDialog;
    LoginSignupCommands loginSignupCommands;
    LoginAndSignupNavigation navigation;

    public LoginAndSignupViewModel(ZalroviaQuitDialog zalroviaQuitDialog, LoginSignupCommands loginSignupCommands,
                                   LoginAndSignupNavigation navigation) {
        this.zalroviaQuitDialog = zalroviaQuitDialog;
        this.loginSignupCommands = loginSignupCommands;
        this.navigation = navigation;

        // Subscribed once in the constructor and kept for the view model's life. observeOn puts
        // the relay on the main thread, so the activity's dialog code runs on the UI thread.
        selectedQuitSubject.observeOn(AndroidSchedulers.mainThread())
                .doOnNext(optional -> showQuitWindowSubject.onNext(optional))
                .subscribe();
    }

    public Observable<Optional> onShowQuitWindow(){

        // Returned as an Observable, so subscribers can listen but cannot push events.
        return showQuitWindowSubject;
    }

    /**
     * Returned as the subject itself, so callers such as the menu handler can call onNext on it.
     */
    public PublishSubject<Optional> selectedQuit() { return selectedQuitSubject;}

    public void pop(Controller controller){

        navigation.pop(controller);
    }

    public void showSignupInformationView(){
        navigation.showSignupInformationView();
    }

    public void showLoginPasswordView(){
        navigation.showLoginPasswordView();
    }

    public void showRecoveryQuestionView(){
        navigation.showRecoveryQuestionView();
    }

    public void showPasswordResetView(){
        navigation.showPasswordResetView();
    }

    public Single<User> getUser(){
      return loginSignupCommands.getUser();
    }

    /**
     * Like every update method here, it returns at once; the write finishes asynchronously inside
     * LoginSignupCommands.
     */
    public void updateUser(User user){
        loginSignupCommands.updateUser(user);
    }

    public void updateNameAndSocialSecurity(String name, SocialSecurity ss){
        loginSignupCommands.updateNameAndSocialSecurity(name,ss);
    }

    public void updatePassword(Password password){
        loginSignupCommands.updatePassword(password);
    }

    public void updatePassword(String password){
        loginSignupCommands.updatePassword(password);
    }

    public Single<String> getRecoveryQuestion(){
        return loginSignupCommands.getRecoveryQuestion();
    }
    public Single<String> getRecoveryAnswer(){
        return loginSignupCommands.getRecoveryAnswer();
    }

}
